/*
 * Shows the left-hand column of a filter screen, one SelectConditionModel per row, displaying its
 * name. The selected state is kept on each model, not in the adapter. A selected row gets a
 * gray_f5 background and the others get white.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuopool.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectConditionModel;

public class CrmXianSuoPoolShaiXuanListLeftAdapter extends MyBaseAdapter<SelectConditionModel> {
	
	public CrmXianSuoPoolShaiXuanListLeftAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		// The holder is created only with a new inflated view and is stored as its tag, so
		// recycled views skip the findViewById lookup.
		final MyViewHodler hodler;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_crm_shaixuan_left, parent,false);
			hodler = new MyViewHodler();
			
			hodler.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(hodler);
		}else {
			hodler = (MyViewHodler) convertView.getTag();
		}
		
		
		SelectConditionModel shaixuanLeftModel = getItem(position);
		
		hodler.name.setText(shaixuanLeftModel.getName());
		
		// Both branches set the background so that recycled rows lose an earlier selection colour.
		if (shaixuanLeftModel.isSelected()) {
			hodler.name.setBackgroundResource(R.color.gray_f5);
		}else {
			hodler.name.setBackgroundResource(R.color.white);
		}
		
		return convertView;
	}
	
	/**
	 * 若没有默认被选中的，则把第一个设置为默认被选中的
	 */
	public void setDefaultSelected(){
		// The loop does not stop at the first match; it only records whether any item is selected.
		// When several are selected they are left as they are.
		boolean hasSelected = false;
		for (SelectConditionModel filter : list) {
			if(filter.isSelected()){
				hasSelected = true;
			}
		}
		if(!hasSelected){
			//若没有被选中的，则第一个变为默认被选中的
			if(list.size()>0){
				list.get(0).setSelected(true);
			}
		}
	}
	
	public class  MyViewHodler{
		TextView name;//名称
	}
}

/*
 * Shows the right-hand column of a filter screen, one FilterModel per row, displaying its label.
 * Each model carries its own selected flag. Selected rows get crm_blue text and a visible check
 * icon, while the others are black with the icon hidden. getSelected and setDefaultSelected read
 * and change those flags on the adapter's list.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuopool.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.FilterModel;

public class CrmXianSuoPoolShaiXuanListRightAdapter extends MyBaseAdapter<FilterModel> {
	
	public CrmXianSuoPoolShaiXuanListRightAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		// The holder is built only when a view is inflated and is then kept as the view's tag, so
		// reused views skip the lookups.
		final MyViewHodler hodler;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_crm_shaixuan_right, parent,false);
			hodler = new MyViewHodler();
			hodler.iv_selected = (ImageView)convertView.findViewById(R.id.iv_selected);
			hodler.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(hodler);
		}else {
			hodler = (MyViewHodler) convertView.getTag();
		}
		
		FilterModel filter = getItem(position);
		hodler.name.setText(filter.getLabel());
		
		// Colour and icon are set in both branches so that a recycled row drops any earlier
		// highlight.
		if (filter.isSelected()) {
			hodler.name.setTextColor(mContext.getResources().getColor(
					R.color.crm_blue));
			hodler.iv_selected.setVisibility(View.VISIBLE);
		}else {
			hodler.name.setTextColor(mContext.getResources().getColor(R.color.black));
			hodler.iv_selected.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}
	
	/**
	 * 获取已选中的对象
	 */
	public FilterModel getSelected() {
		// Returns the first selected model in list order, or null when none is selected or the
		// list is empty.
		for (FilterModel filter : list) {
			if(filter.isSelected()){
				return filter;
			}
		}
		return null;
	}
	
	/**
	 * 若没有默认被选中的，则把第一个设置为默认被选中的
	 */
	public void setDefaultSelected(){
		// Scans the whole list; if any item is already selected, nothing changes.
		boolean hasSelected = false;
		for (FilterModel filter : list) {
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
		ImageView iv_selected;
		TextView name;//名称
	}
}

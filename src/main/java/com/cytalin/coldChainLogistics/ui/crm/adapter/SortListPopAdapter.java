/*
 * Lists sort options in a popup and marks the one at the stored index with a selected title and a
 * visible check image.
 */
package com.cytalin.coldChainLogistics.ui.crm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.tools.FunctionItem;

/**
 * 排序列表适配器
 */
public class SortListPopAdapter extends MyBaseAdapter<FunctionItem> {
	/**
	 * Position of the marked option. It starts at 0, so the first option shows as selected until
	 * setSelect is called.
	 */
	private int index;
	
	public SortListPopAdapter(Context context) {
		super(context);
	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		FunctionItem type = getItem(position);
		convertView=convertView==null?mInflater.inflate(R.layout.sort_list_pop_item,null):convertView;
		TextView tvTitle=ViewHolder.get(convertView, R.id.tv_board_type);
		ImageView iv_selected=ViewHolder.get(convertView, R.id.iv_selected);
		tvTitle.setText(type.getText());
		if(index==position){
			tvTitle.setSelected(true);
			iv_selected.setVisibility(View.VISIBLE);
		}else{
			tvTitle.setSelected(false);
			iv_selected.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	/**
	 * Only stores the position, so rows change when they are next bound, for example after
	 * notifyDataSetChanged.
	 */
	public void setSelect(int position){
		index=position;
	}

	
	
}

/*
 * Binds FunctionItem rows to a layout with a label, an optional icon and an optional count badge,
 * using the list and inflater held by MyBaseAdapter.
 */
package com.cytalin.coldChainLogistics.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.tools.FunctionItem;

public class FunctionAdapter extends MyBaseAdapter<FunctionItem> {

	public FunctionAdapter(Context context) {
		super(context);
	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when one is given; otherwise it inflates a new one without
		// attaching it to the parent.
		if(convertView == null){
			convertView=mInflater.inflate(R.layout.task_function_item, parent,false);
		}
		TextView text=ViewHolder.get(convertView, R.id.text);
		ImageView icon=ViewHolder.get(convertView, R.id.icon);
		TextView tv_count=ViewHolder.get(convertView, R.id.tv_count);
		FunctionItem item=getItem(position);
		text.setText(item.getText());
		// A drawable of -1 means no icon; GONE also removes the icon's space from the row.
		if(item.getDrawable() != -1){
			icon.setImageResource(item.getDrawable());
			icon.setVisibility(View.VISIBLE);
		}else{
			// The else branches are needed because a recycled row keeps the visibility left by its
			// previous item.
			icon.setVisibility(View.GONE);
		}
		if(item.isShowCircle()){
			tv_count.setVisibility(View.VISIBLE);
			tv_count.setText(item.getCicleValue());
		}else{
			tv_count.setVisibility(View.GONE);
		}
		return convertView;
	}

}

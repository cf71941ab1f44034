/*
 * Shows each CrmLianXiRenBaseinfo as a title and value pair in a two-text row, inflating a new row
 * only when no recycled view is offered.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmLianXiRenBaseinfo;

public class CrmXianSuoBaseInfoAdapter extends MyBaseAdapter<CrmLianXiRenBaseinfo> {

	public CrmXianSuoBaseInfoAdapter(Context context) {
		super(context);
	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.crmlianxiren_detail_info_list, null);
		}
		
		// The public title and value fields are read directly and overwrite whatever a recycled
		// row showed before.
		CrmLianXiRenBaseinfo info = getItem(position);
		TextView text_lianxiren_name = (TextView) ViewHolder.get(convertView, R.id.text_lianxiren_name);
		TextView text_lianxiren      = (TextView) ViewHolder.get(convertView, R.id.text_lianxiren);
		
		text_lianxiren_name.setText(info.title);
		text_lianxiren.setText(info.value);
		
		return convertView;
	}

}

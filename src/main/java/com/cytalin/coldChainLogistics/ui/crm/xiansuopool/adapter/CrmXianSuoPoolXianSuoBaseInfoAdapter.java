/*
 * Shows a lead's basic information as title and value pairs, one CrmLianXiRenBaseinfo per row.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuopool.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmLianXiRenBaseinfo;

public class CrmXianSuoPoolXianSuoBaseInfoAdapter extends MyBaseAdapter<CrmLianXiRenBaseinfo> {
	
	public CrmXianSuoPoolXianSuoBaseInfoAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflation happens only when there is no recycled view to reuse.
			convertView = mInflater.inflate( R.layout.crm_xiansuopool_lianxiren_detail_baseinfo_list, null);
		}
		
		CrmLianXiRenBaseinfo info = getItem(position);
		
		TextView	text_lianxiren_name = (TextView)ViewHolder.get(convertView, R.id.text_lianxiren_name);
		TextView	text_lianxiren = (TextView)ViewHolder.get(convertView, R.id.text_lianxiren);

		// title and value are read as fields directly, and the same two TextViews are refilled on
		// every bind, so recycled rows show only the current item.
		text_lianxiren_name.setText(info.title);
		text_lianxiren.setText(info.value);
		
		return convertView;
	}
}

/*
 * Shows a lead's contact methods, one CrmClueContacType per row. The contact type name is the
 * label and the contact description is the value.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuopool.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.response.XianSuoDetailResponse;

public class CrmXianSuoPoolXianSuoContactInfoAdapter extends MyBaseAdapter<XianSuoDetailResponse.CrmClueContacType> {
	
	public CrmXianSuoPoolXianSuoContactInfoAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates with a null parent only when no reused view is given. Otherwise the
			// existing row is refilled.
			convertView = mInflater.inflate( R.layout.crm_xiansuopool_lianxiren_detail_lxrinfo_list, null);
		}
		
		XianSuoDetailResponse.CrmClueContacType crmContactType = getItem(position);
		
		TextView	text_lianxiren_name = (TextView)ViewHolder.get(convertView, R.id.text_lianxiren_name);
		TextView	text_lianxiren = (TextView)ViewHolder.get(convertView, R.id.text_lianxiren);

		// Both texts are set on every bind, so a recycled row never keeps the previous item's type
		// or description.
		text_lianxiren_name.setText(crmContactType.getContactTypeName());
		text_lianxiren.setText(crmContactType.getContactDesc());
		
		return convertView;
	}
}

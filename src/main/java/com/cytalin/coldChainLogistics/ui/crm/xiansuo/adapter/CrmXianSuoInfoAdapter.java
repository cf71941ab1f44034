/*
 * Lists the clue's contact methods, one row per CrmClueContacType, showing the contact type name
 * beside its description. A row is inflated only when no recycled view is offered.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.response.XianSuoDetailResponse;

public class CrmXianSuoInfoAdapter extends MyBaseAdapter<XianSuoDetailResponse.CrmClueContacType> {

	public CrmXianSuoInfoAdapter(Context context) {
		super(context);
	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.crmlianxiren_detail_lxrinfo_list, null);
		}
		
		// The type name goes in the label text and the description in the value text, replacing
		// any previous item's values.
		XianSuoDetailResponse.CrmClueContacType crmContactType = getItem(position);
		TextView text_lianxiren_name = (TextView) ViewHolder.get(convertView, R.id.text_lianxiren_name);
		TextView text_lianxiren      = (TextView) ViewHolder.get(convertView, R.id.text_lianxiren);
		
		text_lianxiren_name.setText(crmContactType.getContactTypeName());
		text_lianxiren.setText(crmContactType.getContactDesc());
		
		return convertView;
	}

}

/*
 * Shows one row per address of a lead, with the fixed label 地址 and a single line built from
 * province, city, district and street.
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

public class CrmXianSuoPoolXianSuoAddressInfoAdapter extends MyBaseAdapter<XianSuoDetailResponse.CrmClueAddress> {
	
	public CrmXianSuoPoolXianSuoAddressInfoAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates with a null parent only when no recycled view is given.
			convertView = mInflater.inflate( R.layout.crm_xiansuopool_lianxiren_detail_addinfo_list, null);
		}
		
		XianSuoDetailResponse.CrmClueAddress crmClueAddress = getItem(position);
		
		TextView	text_address_name = (TextView)ViewHolder.get(convertView, R.id.text_address_name);
		TextView	text_address = (TextView)ViewHolder.get(convertView, R.id.text_address);

		text_address_name.setText("地址");
		// The four parts are concatenated with no separator. For example, 广东省, 深圳市, 南山区 and X路1号
		// give 广东省深圳市南山区X路1号.
		text_address.setText(crmClueAddress.getProvinceName()+crmClueAddress.getCityName()+crmClueAddress.getDistrictName()+crmClueAddress.getStreet());
		
		return convertView;
	}
}

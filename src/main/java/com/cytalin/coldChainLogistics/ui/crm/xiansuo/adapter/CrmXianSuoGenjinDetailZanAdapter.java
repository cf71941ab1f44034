/*
 * Supplies one row view per ThumbList item from the like-list layout, inflating a new row only
 * when the list offers no recycled view.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.response.CrmXianSuoGenjinDetailResponse;

public class CrmXianSuoGenjinDetailZanAdapter extends MyBaseAdapter<CrmXianSuoGenjinDetailResponse.ThumbList> {

	public CrmXianSuoGenjinDetailZanAdapter(Context context) {
		super(context);
	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null){
			// The parent is used only for layout params; the view is left unattached because the
			// list attaches returned rows itself.
			convertView = mInflater.inflate(R.layout.crmcusgenjin_detail_zan_list_item, parent,false);
		}
		
		TextView text_name = (TextView) ViewHolder.get(convertView, R.id.text_name);
		ImageView new_friend = (ImageView) ViewHolder.get(convertView, R.id.new_friend);
		
		return convertView;
	}

}

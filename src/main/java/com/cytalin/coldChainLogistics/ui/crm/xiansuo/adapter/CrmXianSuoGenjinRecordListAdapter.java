/*
 * Renders follow-up records, one row per FollowUpList item, showing title, creation time, content
 * and follow type label. A location line holding the full address appears only when that address
 * is non-empty.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmCusGenjinList;

public class CrmXianSuoGenjinRecordListAdapter extends MyBaseAdapter<CrmCusGenjinList.FollowUpList> {

	public CrmXianSuoGenjinRecordListAdapter(Context context) {
		super(context);
	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null){
			// Inflation happens only for a fresh row; a recycled one keeps its views and is
			// rewritten below.
			convertView = mInflater.inflate(R.layout.crm_xiansuopool_xiansuo_genjin_record_item, null);
		}
		
		CrmCusGenjinList.FollowUpList list = getItem(position);
		TextView tv_genjin_name = (TextView) ViewHolder.get(convertView, R.id.tv_genjin_name);
		TextView tv_genjin_time = (TextView) ViewHolder.get(convertView, R.id.tv_genjin_time);
		TextView tv_genjin_content = (TextView) ViewHolder.get(convertView, R.id.tv_genjin_content);
		TextView tv_genjin_type = (TextView) ViewHolder.get(convertView, R.id.tv_genjin_type);
		LinearLayout linear_xiansuopool_xiansuo_genjin_location = (LinearLayout) ViewHolder.get(convertView, R.id.linear_xiansuopool_xiansuo_genjin_location);
		TextView tv_xiansuo_genjin_location = (TextView) ViewHolder.get(convertView, R.id.tv_xiansuo_genjin_location);
		// Both branches set the visibility, because a recycled row would otherwise keep the
		// previous record's address line visible.
		if(!StringUtils.isEmpty(list.getFullAddress())){
			tv_xiansuo_genjin_location.setText(list.getFullAddress());
			linear_xiansuopool_xiansuo_genjin_location.setVisibility(View.VISIBLE);
		}else{
			// GONE also removes the line's space, so records without an address show no blank gap.
			linear_xiansuopool_xiansuo_genjin_location.setVisibility(View.GONE);
		}
		tv_genjin_name.setText(list.getTitle());
		tv_genjin_time.setText(list.getCreateTime());
		tv_genjin_content.setText(list.getContent());
		tv_genjin_type.setText(list.getFollowTypeLabel());

		return convertView;
	}

}

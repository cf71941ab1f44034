/*
 * Turns each follow-up record into a list row showing its title, contact name, creation time,
 * content and follow type label, plus a location line that appears only when the record has a full
 * address. Rows are reused, so every bind overwrites all text and resets the location row's
 * visibility.
 */
package com.cytalin.coldChainLogistics.ui.crm.shangji.adapter;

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

/**
 * @category 商机-跟进记录列表适配器
 */
public class CrmShangJiGenjinListAdapter extends
		MyBaseAdapter<CrmCusGenjinList.FollowUpList> {

	public CrmShangJiGenjinListAdapter(Context context) {
		super(context);
	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with a null root, so this call gives the layout's root no parent layout
			// params.
			convertView = mInflater.inflate(R.layout.crm_genjin_record_item, null);

		}
		CrmCusGenjinList.FollowUpList followUpRecord = getItem(position);

		TextView tv_genjin_name = ViewHolder.get(convertView, R.id.tv_genjin_name);
		TextView tv_genjin_people = ViewHolder.get(convertView, R.id.tv_genjin_people);
		TextView tv_genjin_time = ViewHolder.get(convertView, R.id.tv_genjin_time);
		TextView tv_genjin_content = ViewHolder.get(convertView, R.id.tv_genjin_content);
		TextView tv_call_phone = ViewHolder.get(convertView, R.id.tv_call_phone);
		
		LinearLayout linear_genjin_location = ViewHolder.get(convertView, R.id.linear_genjin_location);
		TextView tv_genjin_loaction = ViewHolder.get(convertView, R.id.tv_genjin_loaction);
		
		
		tv_genjin_name.setText(followUpRecord.getTitle());
		tv_genjin_people.setText(followUpRecord.getContactName());
		tv_genjin_time.setText(followUpRecord.getCreateTime());
		tv_genjin_content.setText(followUpRecord.getContent());
		// tv_call_phone shows the record's follow type label, not a number taken from the record.
		tv_call_phone.setText(followUpRecord.getFollowTypeLabel());		
		
		if (!StringUtils.isEmpty(followUpRecord.getFullAddress())) {
			linear_genjin_location.setVisibility(View.VISIBLE);
			tv_genjin_loaction.setText(followUpRecord.getFullAddress());
		}else {
			// Hiding is needed on reuse, since a recycled row may still show the previous record's
			// address; an empty address takes this branch.
			linear_genjin_location.setVisibility(View.GONE);
		}
		return convertView;
	}

}

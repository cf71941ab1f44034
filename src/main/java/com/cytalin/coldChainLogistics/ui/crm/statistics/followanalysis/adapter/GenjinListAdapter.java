/*
 * Binds each row of the follow-up list from a FollowUpEntity. Title, contact name, creation time,
 * content and follow type label go into fixed text fields. A location block appears only when the
 * record has a full address. Rows share one layout and are reused when the list recycles them.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.followanalysis.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.FollowUpEntity;

/**
 * 类名：跟进列表
 */
public class GenjinListAdapter extends MyBaseAdapter<FollowUpEntity> {

	public GenjinListAdapter(Context context) {
		super(context);
	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is, so every field below must be overwritten on each bind to
		// avoid showing the previous record's data.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.crm_custpool_genjin_record_item, null);
		}
		FollowUpEntity followUp = getItem(position);

		// Each child view is fetched by id through ViewHolder.get on every bind, not kept in this
		// method between calls.
		TextView tv_genjin_name = (TextView) ViewHolder.get(convertView, R.id.tv_genjin_name);
		TextView tv_genjin_people = (TextView) ViewHolder.get(convertView, R.id.tv_genjin_people);
		TextView tv_genjin_time = (TextView) ViewHolder.get(convertView, R.id.tv_genjin_time);
		TextView tv_genjin_content = (TextView) ViewHolder.get(convertView, R.id.tv_genjin_content);
		TextView tv_call_phone = (TextView) ViewHolder.get(convertView, R.id.tv_call_phone);
		LinearLayout linear_genjin_location = (LinearLayout) ViewHolder.get(convertView, R.id.linear_genjin_location);
		TextView tv_genjin_loaction = (TextView) ViewHolder.get(convertView, R.id.tv_genjin_loaction);

		tv_genjin_name.setText(followUp.getTitle());
		tv_genjin_people.setText(followUp.getContactName());
		tv_genjin_time.setText(followUp.getCreateTime());
		tv_genjin_content.setText(followUp.getContent());
		tv_call_phone.setText(followUp.getFollowTypeLabel());
		// Visibility is set in both branches, because a recycled row may still show the location
		// block left over from an earlier record that had an address.
		if (!StringUtils.isEmpty(followUp.getFullAddress())) {
			linear_genjin_location.setVisibility(View.VISIBLE);
			tv_genjin_loaction.setText(followUp.getFullAddress());
		}
		else {
			linear_genjin_location.setVisibility(View.GONE);
		}

		return convertView;
	}
}

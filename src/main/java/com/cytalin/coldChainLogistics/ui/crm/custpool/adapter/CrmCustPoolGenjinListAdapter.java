/*
 * Renders follow-up record rows from crm_custpool_genjin_record_item. Title, contact name,
 * creation time, content and follow-type label are filled directly from each FollowUpList item.
 * The location block is the only conditional part: it shows the full address when one is present
 * and is hidden otherwise. Rows are recycled, and child views are found through ViewHolder.get.
 */
package com.cytalin.coldChainLogistics.ui.crm.custpool.adapter;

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
 * @Description: 跟进记录适配器
 */
public class CrmCustPoolGenjinListAdapter extends MyBaseAdapter<CrmCusGenjinList.FollowUpList> {
	

	public CrmCustPoolGenjinListAdapter(Context context) {
		super(context);
	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// Inflated with a null parent, so layout params declared on the item's root are not
			// applied.
			convertView = mInflater.inflate(R.layout.crm_custpool_genjin_record_item, null);
		}
		CrmCusGenjinList.FollowUpList list = getItem(position);
		TextView tv_genjin_name = ViewHolder.get(convertView, R.id.tv_genjin_name);
		TextView tv_genjin_people = ViewHolder.get(convertView, R.id.tv_genjin_people);
		TextView tv_genjin_time = ViewHolder.get(convertView, R.id.tv_genjin_time);
		TextView tv_genjin_content = ViewHolder.get(convertView, R.id.tv_genjin_content);
		TextView tv_call_phone = ViewHolder.get(convertView, R.id.tv_call_phone);
		LinearLayout linear_genjin_location = ViewHolder.get(convertView, R.id.linear_genjin_location);
		TextView tv_genjin_loaction = ViewHolder.get(convertView, R.id.tv_genjin_loaction);

		tv_genjin_name.setText(list.getTitle());
		tv_genjin_people.setText(list.getContactName());
		tv_genjin_time.setText(list.getCreateTime());
		tv_genjin_content.setText(list.getContent());
		// The follow-type label is written into the view named tv_call_phone.
		tv_call_phone.setText(list.getFollowTypeLabel());

		// Visibility is set in both branches, so a recycled row that showed an address hides the
		// block when the new record has none. The text is updated only when the block is shown.
		if(!StringUtils.isEmpty(list.getFullAddress())){
			linear_genjin_location.setVisibility(View.VISIBLE);
			tv_genjin_loaction.setText(list.getFullAddress());
		}else{
			linear_genjin_location.setVisibility(View.GONE);
		}


		return convertView;
	}


}

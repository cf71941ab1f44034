/*
 * Builds each follow-up plan row: text views get the plan's card name, show time, follow-up label,
 * week name and day name, and a grid inside the row lists the plan's card users through a nested
 * item adapter.
 */
package com.cytalin.coldChainLogistics.ui.crm.shangji.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.crm.response.CrmCusGenjinTaskListResponse;

/**
 * 商机-跟进计划列表展示适配器
 */
public class CrmShangJiGenjinTaskListAdapter extends
		MyBaseAdapter<CrmCusGenjinTaskListResponse.TaskInfoList> {

	public CrmShangJiGenjinTaskListAdapter(Context context) {
		super(context);
	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.cumcuslist_genjintask_list_item, null);
		}
		CrmCusGenjinTaskListResponse.TaskInfoList taskInfoList = getItem(position);

		TextView text_name = ViewHolder.get(convertView, R.id.text_name);
		TextView text_time = ViewHolder.get(convertView, R.id.text_time);
		TextView text_type = ViewHolder.get(convertView, R.id.text_type);
		GridView gridview = ViewHolder.get(convertView, R.id.gridview);
		TextView text_date = ViewHolder.get(convertView, R.id.text_date);
		TextView text_week = ViewHolder.get(convertView, R.id.text_week);

		// A fresh item adapter is made on every bind, so a recycled row's grid never keeps the
		// users of the plan it showed before.
		CrmShangJiGenjinTaskListItemAdapter adapter = new CrmShangJiGenjinTaskListItemAdapter(
				mContext);

		gridview.setAdapter(adapter);
		// Click, press and enabled states are turned off so the grid itself does not respond to
		// touches or show a pressed look.
		gridview.setClickable(false);
		gridview.setPressed(false);
		gridview.setEnabled(false);
		adapter.addData(taskInfoList.cardUserList);
		
		text_name.setText(taskInfoList.cardName);
		text_time.setText(taskInfoList.showTime);
		text_type.setText(taskInfoList.followupLabel);
		text_week.setText(taskInfoList.weekName);
		text_date.setText(taskInfoList.dayName);

		return convertView;
	}

}

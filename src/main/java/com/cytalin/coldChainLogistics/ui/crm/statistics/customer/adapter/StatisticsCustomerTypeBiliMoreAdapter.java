/*
 * Renders each follow-type proportion entry as one list row showing its count, proportion and
 * type, with the row backgrounds alternating between two colors.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.customer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ColorUtil;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.FollowTypeProportionList;

public class StatisticsCustomerTypeBiliMoreAdapter extends MyBaseAdapter<FollowTypeProportionList>{

	public StatisticsCustomerTypeBiliMoreAdapter(Context context) {
		super(context);
	}

	@SuppressWarnings("unchecked")
	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; a new one is inflated without attaching it to the
		// parent, since the list attaches it itself.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.statisticscustomerstatusmore_adapter, parent, false);
		}
		FollowTypeProportionList datalist = getItem(position);
		TextView text_count = ViewHolder.get(convertView, R.id.text_count);
		TextView text_bili = ViewHolder.get(convertView, R.id.text_bili);
		TextView text_status = ViewHolder.get(convertView, R.id.text_status);
		text_count.setText(datalist.getFollowTypeCount());
		text_bili.setText(datalist.getFollowTypeProportion());
		text_status.setText(datalist.getFollowType());
		// Even positions get gray_fa and odd ones white, so position 0 is gray, 1 white, 2 gray.
		// Both branches set a color because a recycled row still carries the background from its
		// previous position.
		if (position % 2 == 0) {
			convertView.setBackgroundColor(ColorUtil.getColorById(mContext, R.color.gray_fa));
		} else {
			convertView.setBackgroundColor(ColorUtil.getColorById(mContext, R.color.white));
		}
		return convertView;
	}

}

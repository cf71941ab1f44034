/*
 * Lists customer-name search results, one row per entry showing its customerName, and reuses a
 * recycled row's tagged holder instead of looking the text view up again.
 */
package com.cytalin.coldChainLogistics.ui.crm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmDanweiCheckNameModel;

public class CrmDanweiSearchAdapter extends MyBaseAdapter<CrmDanweiCheckNameModel.DanWeiCheckName> {

	public CrmDanweiSearchAdapter(Context mContext) {
		super(mContext);	
	}

	/**
	 * getView is overridden directly, so rows are built here rather than through convertToView. A
	 * new row stores its holder as the view tag, and the else branch reads it back when the row is
	 * recycled.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyViewHodler viewHolder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.adapter_crm_danwei_search, null);
			viewHolder = new MyViewHodler();
			viewHolder.customer_name = (TextView) convertView.findViewById(R.id.customer_name);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MyViewHodler) convertView.getTag();
		}
		CrmDanweiCheckNameModel.DanWeiCheckName object = getItem(position);

		viewHolder.customer_name.setText(object.customerName);
		return convertView;
	}

	public class MyViewHodler {
		TextView customer_name;
	}
	@Override
	public View convertToView(int position, View view, ViewGroup parent) {
		return null;
	}

}

/*
 * Turns each statistics entity into a list row, inflating item_xiansuo_view only when no recycled
 * view is offered and caching its child views in a holder kept as the view's tag. Each row shows
 * the contact name, the customer name and the status label, and both icons are hidden on every
 * bind.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.crmallanalysis.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsXiansuoEntity;

public class StatisticsXianSuoListAdapter extends MyBaseAdapter<StatisticsXiansuoEntity> {

	public StatisticsXianSuoListAdapter(Context context) {
		super(context);

	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		MyViewHodler hodler;
		// A null convertView means there is no recycled row, so the layout is inflated and its
		// views are looked up once. Otherwise the holder saved in the tag is reused, which saves
		// the findViewById calls.
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.item_xiansuo_view, null);
			hodler = new MyViewHodler();
			hodler.tv_customer_name = (TextView)convertView.findViewById(R.id.tv_customer_name);
			hodler.dealStatus = (TextView)convertView.findViewById(R.id.dealStatus);
			hodler.select = (ImageView)convertView.findViewById(R.id.select);
			hodler.followImg = (ImageView)convertView.findViewById(R.id.followImg);
			hodler.tv_xiansuo_name = (TextView)convertView.findViewById(R.id.tv_xiansuo_name);
			convertView.setTag(hodler);
		} else {
			hodler = (MyViewHodler) convertView.getTag();
		}
		
		StatisticsXiansuoEntity xiansuoEntity = getItem(position);
		
		// Visibility is set on every bind so a recycled row never keeps icon state from another
		// item. select is GONE and takes no space, while followImg is INVISIBLE and keeps its
		// space.
		hodler.select.setVisibility(View.GONE);
		hodler.followImg.setVisibility(View.INVISIBLE);
		hodler.tv_xiansuo_name.setText(xiansuoEntity.getContactName());
		hodler.tv_customer_name.setText(xiansuoEntity.getCustomerName());
		hodler.dealStatus.setText(xiansuoEntity.getStatusLabel());
		
		return convertView;
	}

	/**
	 * Caches a row's child views; its fields are filled only in the inflate branch.
	 */
	private final static class MyViewHodler {
		ImageView select;
		TextView tv_xiansuo_name;
		TextView tv_customer_name;
		ImageView followImg;
		TextView dealStatus;
	}
	
}

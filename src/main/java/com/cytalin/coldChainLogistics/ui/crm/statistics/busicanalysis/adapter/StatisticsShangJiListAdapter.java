/*
 * Binds opportunity entities into item_shangji_view rows showing the title, customer name and
 * sales stage name. The row's views are found once and kept in a holder stored as the row's tag,
 * so recycled rows skip the lookups.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.busicanalysis.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsShangjiEntity;

public class StatisticsShangJiListAdapter extends MyBaseAdapter<StatisticsShangjiEntity>{

	public StatisticsShangJiListAdapter(Context context) {
		super(context);
	}

	@Override
	public View convertToView(int position, View contentView, ViewGroup viewGroup) {
		MyViewHodler hodler;
		if (contentView==null) {
			contentView=View.inflate(mContext, R.layout.item_shangji_view, null);
			hodler=new MyViewHodler();
			hodler.customer_name=(TextView) contentView.findViewById(R.id.customer_name);
			hodler.dealStatus=(TextView) contentView.findViewById(R.id.dealStatus);
			hodler.select=(ImageView) contentView.findViewById(R.id.select);
			hodler.followImg=(ImageView) contentView.findViewById(R.id.followImg);
			hodler.address=(TextView) contentView.findViewById(R.id.address);
			contentView.setTag(hodler);
		}else {
			hodler=(MyViewHodler) contentView.getTag();
		}
		// Set on every bind so recycled rows also hide the follow image. The select image is
		// looked up but not changed here.
		hodler.followImg.setVisibility(View.INVISIBLE);
		StatisticsShangjiEntity model=getItem(position);
		// The view with id address gets the customer name, and customer_name gets the title.
		hodler.address.setText(model.getCustomerName());
		hodler.customer_name.setText(model.getTitle());
		hodler.dealStatus.setText(model.getSaleStageName());
		return contentView;
	}
	
	public class MyViewHodler{
		ImageView select,followImg;
		TextView customer_name,dealStatus,address;
	}
}

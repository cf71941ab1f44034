/*
 * Binds sales-stage summary rows showing the stage, count, count share and price, with alternating
 * backgrounds. Rows are inflated against the parent without attaching, and the child views are
 * fetched through ViewHolder.get on each bind rather than through a holder class.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.busicanalysis.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ColorUtil;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsShangjiSaleStageEntity;

/**
 * 商机销售阶段更多界面列表适配器
 */
public class StatisticsShangjiSaleStageMoreAdapter extends MyBaseAdapter<StatisticsShangjiSaleStageEntity> {

	public StatisticsShangjiSaleStageMoreAdapter(Context context) {
		super(context);
	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing parent with false gives the row layout parameters from the list while the
			// adapter still returns it unattached.
			convertView = mInflater.inflate(R.layout.statistics_shangji_salestage_more_item, parent, false);
		}
		
		StatisticsShangjiSaleStageEntity datalist = getItem(position);
		
		TextView tv_salestage_name = (TextView) ViewHolder.get(convertView, R.id.tv_salestage_name);
		TextView tv_salestage_count = (TextView) ViewHolder.get(convertView, R.id.tv_salestage_count);
		TextView tv_salestage_rate = (TextView) ViewHolder.get(convertView, R.id.tv_salestage_rate);
		TextView tv_salestage_price = (TextView) ViewHolder.get(convertView, R.id.tv_salestage_price);
		
		tv_salestage_name.setText(datalist.getSaleStage());
		tv_salestage_count.setText(datalist.getTotalCount());
		// A percent sign is appended to the share, so 25 is shown as 25%.
		tv_salestage_rate.setText(datalist.getTotalCountProportion() + "%");
		tv_salestage_price.setText(datalist.getPrice());
		
		// Even positions get gray_fa and odd ones white; both branches set a colour because
		// recycled rows keep their old one.
		if (position % 2 == 0) {
			convertView.setBackgroundColor(ColorUtil.getColorById(mContext, R.color.gray_fa));
		} else {
			convertView.setBackgroundColor(ColorUtil.getColorById(mContext, R.color.white));
		}
		return convertView;
	}

}

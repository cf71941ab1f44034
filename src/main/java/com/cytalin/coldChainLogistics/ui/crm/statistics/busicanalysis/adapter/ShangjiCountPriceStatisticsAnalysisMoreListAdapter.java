/*
 * Binds opportunity total-price statistics rows with three columns: time, count and total price.
 * On first use, convertToView inflates the row and keeps the three text views in a holder stored
 * as the row's tag; recycled rows reuse that holder. Rows alternate background colour by position.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.busicanalysis.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ColorUtil;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsShangjiCountPriceEntity;

/**
 * 商机总价统计列表适配器
 */
public class ShangjiCountPriceStatisticsAnalysisMoreListAdapter extends MyBaseAdapter<StatisticsShangjiCountPriceEntity>
 {

	public ShangjiCountPriceStatisticsAnalysisMoreListAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		ShangjiCountPriceHolder countPriceHolder = null;
		// A null convertView is inflated and its holder is attached as the tag; a recycled row
		// returns that holder through getTag.
		if (convertView == null) {
			countPriceHolder = new ShangjiCountPriceHolder();
			convertView = mInflater.inflate(R.layout.statistics_shangjicountprice_more_analysis_item, null);
			countPriceHolder.tv_column_shangjicountprice_time = (TextView) convertView.findViewById(R.id.tv_column_shangjicountprice_time);
			countPriceHolder.tv_column_shangjicountprice_count = (TextView) convertView.findViewById(R.id.tv_column_shangjicountprice_count);
			countPriceHolder.tv_column_shangjicountprice_price = (TextView) convertView.findViewById(R.id.tv_column_shangjicountprice_price);
			convertView.setTag(countPriceHolder);
		} else {
			countPriceHolder = (ShangjiCountPriceHolder) convertView.getTag();
		}
		StatisticsShangjiCountPriceEntity analysisEntity = getItem(position);

		// All three texts are reset on every bind so a recycled row does not show values from its
		// previous item.
		countPriceHolder.tv_column_shangjicountprice_time.setText(analysisEntity.getBusiTime());
		countPriceHolder.tv_column_shangjicountprice_count.setText(analysisEntity.getBusiCount());
		countPriceHolder.tv_column_shangjicountprice_price.setText(analysisEntity.getBusiPrice());
		// Both branches set a colour because recycled rows keep their old background: even
		// positions get gray_fa and odd ones white.
		if (position % 2 == 0) {
			convertView.setBackgroundColor(ColorUtil.getColorById(mContext, R.color.gray_fa));
		} else {
			convertView.setBackgroundColor(ColorUtil.getColorById(mContext, R.color.white));
		}
		return convertView;
	}

	private static final class ShangjiCountPriceHolder {
		// 时间
		TextView tv_column_shangjicountprice_time;
		// 总数
		TextView tv_column_shangjicountprice_count;
		// 总价
		TextView tv_column_shangjicountprice_price;
	}
}

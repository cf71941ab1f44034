/*
 * Binds new-opportunity statistics rows for a list view, each with one time label and one count.
 * On first use, convertToView inflates the row and stores a holder with its two text views as the
 * row's tag; recycled rows reuse that holder, and every row is striped by position.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.busicanalysis.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ColorUtil;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsShangjiAddEntity;

/**
 * 新商机统计列表适配器
 */
public class ShangjiAddStatisticsAnalysisMoreListAdapter extends MyBaseAdapter<StatisticsShangjiAddEntity> {

	public ShangjiAddStatisticsAnalysisMoreListAdapter(Context context) {
		super(context);
	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		LianxirenHolderView lianxirenHolderView = null;
		// A null convertView means there is no recycled row to reuse; otherwise its tag is the
		// holder that was set when it was inflated.
		if (convertView == null) {
			lianxirenHolderView = new LianxirenHolderView();
			convertView = mInflater.inflate(R.layout.newlianxiren_statistics_analysis_item, null);
			lianxirenHolderView.tv_column_time = (TextView) convertView.findViewById(R.id.tv_column_time);
			lianxirenHolderView.tv_column_value = (TextView) convertView.findViewById(R.id.tv_column_value);

			convertView.setTag(lianxirenHolderView);
		} else {
			lianxirenHolderView = (LianxirenHolderView) convertView.getTag();
		}
		StatisticsShangjiAddEntity analysisEntity = getItem(position);
		lianxirenHolderView.tv_column_time.setText(analysisEntity.getTotalTime());
		lianxirenHolderView.tv_column_value.setText(analysisEntity.getTotalCount());
		// Both branches set a colour because a recycled row keeps its old background. Position 0
		// is gray_fa, 1 is white, 2 is gray_fa again.
		if (position % 2 == 0) {
			convertView.setBackgroundColor(ColorUtil.getColorById(mContext, R.color.gray_fa));
		} else {
			convertView.setBackgroundColor(ColorUtil.getColorById(mContext, R.color.white));
		}
		return convertView;
	}

	private static final class LianxirenHolderView {
		// 时间
		TextView tv_column_time;
		// 数值
		TextView tv_column_value;
	}

}

/*
 * Adapter that shows each CrmGenjinTotalEntity as a two-column row, with its date value from
 * getYmd in the first cell and its follow total count in the second, on alternating row
 * backgrounds.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.followanalysis.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ColorUtil;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CrmGenjinTotalEntity;

public class GenjinTotalStatisticsAnalysisMoreListAdapter extends MyBaseAdapter<CrmGenjinTotalEntity> {
	public GenjinTotalStatisticsAnalysisMoreListAdapter(Context context){
		super(context);
	}
	@Override
	public View convertToView(int position, View convertView,
			ViewGroup parent) {
		// A row is inflated only when no recycled view is given; its TextViews are cached in a
		// holder set as the tag, which later binds read back to skip findViewById.
		LianxirenHolderView lianxirenHolderView = null;
		if (convertView == null) {
			lianxirenHolderView = new LianxirenHolderView();
			convertView = mInflater.inflate(R.layout.newlianxiren_statistics_analysis_item, null);
			
			lianxirenHolderView.tv_column_time = (TextView)convertView.findViewById(R.id.tv_column_time);
			lianxirenHolderView.tv_column_value = (TextView)convertView.findViewById(R.id.tv_column_value);
			convertView.setTag(lianxirenHolderView);
		} else {
			lianxirenHolderView = (LianxirenHolderView) convertView.getTag();
		}
		CrmGenjinTotalEntity analysisEntity = getItem(position);
		
		lianxirenHolderView.tv_column_time.setText(analysisEntity.getYmd());
		lianxirenHolderView.tv_column_value.setText(analysisEntity.getFollowTotalCount());
		
		// Rows alternate between gray_fa at even positions and white at odd ones; setting both
		// colours stops a recycled row from keeping a stale background.
		if (position % 2 == 0) {
			convertView.setBackgroundColor(ColorUtil.getColorById(mContext, R.color.gray_fa));
		} else {
			convertView.setBackgroundColor(ColorUtil.getColorById(mContext, R.color.white));
		}
		return convertView;
	}

	private final static class LianxirenHolderView {
		TextView tv_column_time; 
		TextView tv_column_value; 
	}
}

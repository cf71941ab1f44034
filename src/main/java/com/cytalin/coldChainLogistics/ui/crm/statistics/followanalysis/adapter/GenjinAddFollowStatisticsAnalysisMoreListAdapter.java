/*
 * Adapter that shows each CrmGenjinAddFollowEntityAnalysisEntity as a two-column row, with its
 * total time in the first cell and its follow count in the second, on alternating row backgrounds.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.followanalysis.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ColorUtil;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CrmGenjinAddFollowEntityAnalysisEntity;

public class GenjinAddFollowStatisticsAnalysisMoreListAdapter extends MyBaseAdapter<CrmGenjinAddFollowEntityAnalysisEntity> {
	public GenjinAddFollowStatisticsAnalysisMoreListAdapter(Context context){
		super(context);
	}
	@Override
	public View convertToView(int position, View convertView,
			ViewGroup parent) {
		// A row is inflated only when no view is recycled; its two TextViews are then cached in a
		// holder stored as the view's tag, and recycled rows read that tag back instead of
		// searching for the views again.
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
		CrmGenjinAddFollowEntityAnalysisEntity analysisEntity = getItem(position);
		
		lianxirenHolderView.tv_column_time.setText(analysisEntity.getTotalTime());
		lianxirenHolderView.tv_column_value.setText(analysisEntity.getCountFollow());
		
		// Even positions get gray_fa and odd ones white, so rows 0, 2 and 4 are gray. Both
		// branches set a colour because a recycled view would otherwise keep its previous
		// background.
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

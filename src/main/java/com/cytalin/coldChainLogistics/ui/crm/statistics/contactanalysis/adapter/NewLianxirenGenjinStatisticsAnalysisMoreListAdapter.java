/*
 * Binds contact follow-up statistics to two-column rows showing a time label and the count of
 * added contact follow-ups, with alternating row shading. Row views are inflated once, and their
 * two text views are cached in a tag holder for reuse.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.contactanalysis.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ColorUtil;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CrmContactAddFollowAnalysisEntity;

/**
 * 联系人跟进统计列表适配器
 */
public class NewLianxirenGenjinStatisticsAnalysisMoreListAdapter extends MyBaseAdapter<CrmContactAddFollowAnalysisEntity> {

    public NewLianxirenGenjinStatisticsAnalysisMoreListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        LianxirenHolderView lianxirenHolderView;
        if (convertView == null) {
            lianxirenHolderView = new LianxirenHolderView();
            convertView = mInflater.inflate(R.layout.newlianxiren_statistics_analysis_item, null);
            lianxirenHolderView.tv_column_time = (TextView) convertView.findViewById(R.id.tv_column_time);
            lianxirenHolderView.tv_column_value = (TextView) convertView.findViewById(R.id.tv_column_value);
            convertView.setTag(lianxirenHolderView);
        } else {
            lianxirenHolderView = (LianxirenHolderView) convertView.getTag();
        }
        CrmContactAddFollowAnalysisEntity analysisEntity = getItem(position);
        lianxirenHolderView.tv_column_time.setText(analysisEntity.getTime());
        lianxirenHolderView.tv_column_value.setText(analysisEntity.getAddContactFollowupCount());

        // Shading depends only on position and is set in both branches, since recycled views keep
        // their old color. Positions 0, 2 and 4 get gray_fa, and positions 1, 3 and 5 get white.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(ColorUtil.getColorById(mContext, R.color.gray_fa));
        } else {
            convertView.setBackgroundColor(ColorUtil.getColorById(mContext, R.color.white));
        }
        return convertView;
    }

    /**
     * Caches the time and value text views so recycled rows skip the view lookups.
     */
    private static final class LianxirenHolderView {
        TextView tv_column_time;
        TextView tv_column_value;
    }
}

/*
 * Lists follow-up counts per time period, one row per entity, with the time label in the time
 * column view and the count in the value column view. A LianxirenHolderView is created and stored
 * in the row tag on first inflation, then recovered from the tag for recycled rows. Rows alternate
 * between gray_fa on even positions and white on odd ones.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuoactanalysis.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ColorUtil;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.XiansuoAddFollowAnalysisEntity;

/**
 * @desription 线索跟进统计，按时间列出跟进次数
 */

public class XiansuoAddFollowStatisticsAnalysisMoreListAdapter extends MyBaseAdapter<XiansuoAddFollowAnalysisEntity> {


    public XiansuoAddFollowStatisticsAnalysisMoreListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        LianxirenHolderView holder = null;
        if (convertView == null) {
            holder = new LianxirenHolderView();
            convertView = mInflater.inflate(R.layout.newlianxiren_statistics_analysis_item, null);
            holder.tv_column_time = (TextView) convertView.findViewById(R.id.tv_column_time);
            holder.tv_column_value = (TextView) convertView.findViewById(R.id.tv_column_value);
            convertView.setTag(holder);
        } else {
            holder = (LianxirenHolderView) convertView.getTag();
        }
        // Row order is exactly the order of the adapter's items; nothing is sorted or filtered
        // here.
        XiansuoAddFollowAnalysisEntity analysisEntity = getItem(position);
        holder.tv_column_time.setText(analysisEntity.getTimeString());
        holder.tv_column_value.setText(analysisEntity.getFollowupCount());
        // Each branch sets a color explicitly so a recycled row does not keep the background of
        // the position it last showed; position 4 gets gray_fa and position 5 white.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(ColorUtil.getColorById(mContext,
                    R.color.gray_fa));
        } else {
            convertView.setBackgroundColor(ColorUtil.getColorById(mContext,
                    R.color.white));
        }

        return convertView;
    }

    /**
     * Caches the time and value text views so rebinding a recycled row avoids repeated
     * findViewById calls.
     */
    private static final class LianxirenHolderView {
        /**
         * 时间
         */
        TextView tv_column_time;

        /**
         * 值
         */
        TextView tv_column_value;
    }
}

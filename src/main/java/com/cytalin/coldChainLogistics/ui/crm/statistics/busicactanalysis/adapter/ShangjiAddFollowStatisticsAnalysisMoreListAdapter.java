/*
 * Binds new-follow-up statistics rows to a two-column list item showing a time label and a
 * follow-up count, with alternating row shading. Each row view is inflated once, and its two text
 * views are cached in a holder stored as the view's tag for reuse.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.busicactanalysis.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ColorUtil;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.ShangjiAddFollowAnalysisEntity;

/**
 *   新增跟进统计分析列表 adapter
 */
public class ShangjiAddFollowStatisticsAnalysisMoreListAdapter extends MyBaseAdapter<ShangjiAddFollowAnalysisEntity>
{

    /**
     * Keeps the looked-up text views so a recycled row skips findViewById.
     */
    private static final class LianxirenHolderView
    {
        TextView tv_column_time;//时间
        TextView tv_column_value;//柱状体值
    }

    public ShangjiAddFollowStatisticsAnalysisMoreListAdapter(Context mContext)
    {
        super(mContext);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent)
    {
        // A null convertView means no recycled row is available, so a new one is inflated and
        // tagged. Otherwise the holder is read back from the tag that was set when that row was
        // created.
        LianxirenHolderView holderView = null;
        if(convertView == null){
            holderView = new LianxirenHolderView();
            convertView = mInflater.inflate(R.layout.newlianxiren_statistics_analysis_item, null);
            
            holderView.tv_column_time = (TextView) convertView.findViewById(R.id.tv_column_time);
            holderView.tv_column_value = (TextView) convertView.findViewById(R.id.tv_column_value);
            
            convertView.setTag(holderView);
        }else{
            holderView = (LianxirenHolderView) convertView.getTag();
        }
        
        ShangjiAddFollowAnalysisEntity addFollowEntity = getItem(position);
        
        holderView.tv_column_time.setText(addFollowEntity.getTimeString());
        holderView.tv_column_value.setText(addFollowEntity.getFollowupCount());
        
        // Even positions get gray_fa and odd ones white, so rows 0, 1, 2 shade gray, white, gray.
        // Both branches set a color because a recycled view still has the color from its last
        // position.
        if (position % 2 == 0)
        {
            convertView.setBackgroundColor(ColorUtil.getColorById(mContext, R.color.gray_fa));
        }
        else
        {
            convertView.setBackgroundColor(ColorUtil.getColorById(mContext, R.color.white));
        }

        return convertView;
    }
}

/*
 * Binds new-contact statistics to two-column rows showing a time label and the added-customer
 * count, with alternating row shading. It uses the same item layout and binding steps as the
 * follow-up statistics adapter. It differs only in the entity type and the count shown.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.contactanalysis.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ColorUtil;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CrmContactAnalysisEntity;

/**
 * 新增联系人统计列表适配器
 */
public class NewLianxirenStatisticsAnalysisMoreListAdapter extends MyBaseAdapter<CrmContactAnalysisEntity> {

    public NewLianxirenStatisticsAnalysisMoreListAdapter(Context context) {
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
        CrmContactAnalysisEntity analysisEntity = getItem(position);
        lianxirenHolderView.tv_column_time.setText(analysisEntity.getTime());
        lianxirenHolderView.tv_column_value.setText(analysisEntity.getAddCustCount());

        // Even positions get gray_fa and odd ones get white. Both cases are assigned because a
        // recycled row would otherwise keep its previous color.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(ColorUtil.getColorById(mContext, R.color.gray_fa));
        } else {
            convertView.setBackgroundColor(ColorUtil.getColorById(mContext, R.color.white));
        }
        return convertView;
    }

    /**
     * Caches the two text views of a row so that reuse avoids findViewById.
     */
    private static final class LianxirenHolderView {
        TextView tv_column_time;
        TextView tv_column_value;
    }
}

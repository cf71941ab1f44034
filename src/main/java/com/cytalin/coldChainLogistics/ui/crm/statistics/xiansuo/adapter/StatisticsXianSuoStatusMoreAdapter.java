/*
 * Lists follow-state statistics one XianSuoStateList per row, showing the count, the proportion
 * text and the state name. Rows alternate between two background colours.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ColorUtil;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.model.XianSuoStateList;

public class StatisticsXianSuoStatusMoreAdapter extends MyBaseAdapter<XianSuoStateList> {
    public StatisticsXianSuoStatusMoreAdapter(Context context) {
        super(context);
    }
    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // StatisticsXianSuoTypeBiliMoreAdapter inflates this same row layout, so both rely on
            // the ids text_count, text_bili and text_status.
            convertView = mInflater.inflate(R.layout.statisticscustomerstatusmore_adapter, parent, false);
        }
        XianSuoStateList datalist = getItem(position);
        // 设置数据
        TextView text_count = ViewHolder.get(convertView, R.id.text_count);
        TextView text_bili = ViewHolder.get(convertView, R.id.text_bili);
        TextView text_status = ViewHolder.get(convertView, R.id.text_status);
        text_count.setText(datalist.getTotalCount());
        // The proportion is shown exactly as it arrives in the item's string; nothing is
        // calculated here.
        text_bili.setText(datalist.getFollowStateProportion());
        text_status.setText(datalist.getFollowState());
        // The stripe colour is set on every bind so recycled rows don't keep an old colour. Even
        // rows are gray_fa and odd rows are white.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(ColorUtil.getColorById(mContext,R.color.gray_fa));
        } else {
            convertView.setBackgroundColor(ColorUtil.getColorById(mContext,R.color.white));
        }
        return convertView;
    }
}

/*
 * Builds each row of a list of follow-up totals, one XianSuoFollowUpList per row. It reuses or
 * inflates a two-column row, writes the item's time and count text, and alternates the background
 * colour by position.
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
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.model.XianSuoFollowUpList;

public class StatisticNewXianSuoMoreAdapter extends MyBaseAdapter<XianSuoFollowUpList> {
    public StatisticNewXianSuoMoreAdapter(Context context) {
        super(context);
    }
    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // With attachToRoot set to false, the row takes layout params from the list's parent,
            // but the list itself adds the row to the view tree.
            convertView = mInflater.inflate(R.layout.statisticcustomer_more_item, parent, false);
        }
        XianSuoFollowUpList datalist = getItem(position);
        // 设置数据
        TextView text_time = ViewHolder.get(convertView, R.id.text_time);
        TextView text_count = ViewHolder.get(convertView, R.id.text_count);
        text_time.setText(datalist.getTotalTime());
        text_count.setText(datalist.getTotalCount());

        // Both branches set a colour because a recycled row keeps the last colour it was given.
        // Rows 0, 2 and 4 get gray_fa; rows 1 and 3 get white.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(ColorUtil.getColorById(mContext,R.color.gray_fa));
        } else {
            convertView.setBackgroundColor(ColorUtil.getColorById(mContext,R.color.white));
        }
        return convertView;
    }
}

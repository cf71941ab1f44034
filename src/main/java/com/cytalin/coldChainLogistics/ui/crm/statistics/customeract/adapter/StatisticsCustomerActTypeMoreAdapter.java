/*
 * Binds follow-up totals per time period to striped rows, each showing the period's time text and
 * its follow-up count.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.customeract.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ColorUtil;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.FollowupAmountList;

/**
 * 跟进统计
 */
public class StatisticsCustomerActTypeMoreAdapter extends MyBaseAdapter<FollowupAmountList> {
    public StatisticsCustomerActTypeMoreAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.statisticcustomer_more_item, parent, false);
        }
        FollowupAmountList datalist = getItem(position);
        TextView text_time = ViewHolder.get(convertView, R.id.text_time);
        TextView text_count = ViewHolder.get(convertView, R.id.text_count);

        // Each row shows the entry's period label and count as supplied, with no formatting here.
        text_time.setText(datalist.getTimeString());
        text_count.setText(datalist.getFollowupCount());
        // Stripes by parity: position 0 gets gray_fa, position 1 white and position 2 gray_fa
        // again; setting a color in both branches overrides whatever a recycled row had.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(ColorUtil.getColorById(mContext, R.color.gray_fa));
        } else {
            convertView.setBackgroundColor(ColorUtil.getColorById(mContext, R.color.white));
        }
        return convertView;
    }
}

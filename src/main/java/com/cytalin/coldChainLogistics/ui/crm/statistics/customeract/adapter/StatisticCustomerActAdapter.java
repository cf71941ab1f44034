/*
 * Binds follow-up ranking entries to list rows, showing each entry's rank, customer name and
 * follow-up count. Row views are reused through a holder kept in the view tag, so the three
 * lookups happen once per inflated row.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.customeract.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.FollowupBeforeTwentyList;

/**
 * 客户跟进排行
 */
public class StatisticCustomerActAdapter extends MyBaseAdapter<FollowupBeforeTwentyList> {
    public StatisticCustomerActAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        FollowRankViewHolder rankViewHolder = null;
        // Only a fresh row gets its views looked up; a recycled row must carry the holder set in
        // this branch, as the cast in the else branch expects.
        if (convertView == null) {
            rankViewHolder = new FollowRankViewHolder();
            convertView = mInflater.inflate(R.layout.statisticcustomer_act_item, null);
            rankViewHolder.text_number = (TextView) convertView.findViewById(R.id.text_number);
            rankViewHolder.text_name = (TextView) convertView.findViewById(R.id.text_name);
            rankViewHolder.text_count = (TextView) convertView.findViewById(R.id.text_count);
            convertView.setTag(rankViewHolder);
        } else {
            rankViewHolder = (FollowRankViewHolder) convertView.getTag();
        }

        FollowupBeforeTwentyList twentyList = getItem(position);
        // Rank is the one-based list position, so the entry at position 0 shows 1 and the order
        // comes from the list as supplied.
        rankViewHolder.text_number.setText(String.valueOf(position + 1));
        rankViewHolder.text_name.setText(twentyList.getCustomerName());
        rankViewHolder.text_count.setText(twentyList.getFollowupCount());

        return convertView;
    }

    private static final class FollowRankViewHolder {
        TextView text_number, text_name, text_count;
    }
}

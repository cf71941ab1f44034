/*
 * Shows a numbered ranking of customers by follow-up count, one row per entity, with each row's
 * number taken from its list position. The first time a row is inflated, convertToView stores a
 * SHangjiGenjinTwentityHolder in its tag and reuses that holder for recycled views. Each bind then
 * sets the rank, the customer name and the follow-up count.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuoactanalysis.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsShangjiGenjinTwentyEntity;

/**
 * @desription 线索后台统计-主管获取前20名客户跟进
 */

public class StatisticsXiansuoGenjinTwentyRankListAdapter extends MyBaseAdapter<StatisticsShangjiGenjinTwentyEntity> {


    public StatisticsXiansuoGenjinTwentyRankListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        SHangjiGenjinTwentityHolder holder = null;
        if (convertView == null) {
            holder = new SHangjiGenjinTwentityHolder();
            convertView = mInflater.inflate(R.layout.statistics_shangji_genjin_twentity_item, null);
            // 名次
            holder.tv_shangji_genjin_rank_num = (TextView) convertView
                    .findViewById(R.id.tv_shangji_genjin_rank_num);

            // 客户名
            holder.tv_shangji_genjin_rank_name = (TextView) convertView
                    .findViewById(R.id.tv_shangji_genjin_rank_name);
            holder.tv_shangji_genjin_rank_count = (TextView) convertView
                    .findViewById(R.id.tv_shangji_genjin_rank_count);
            convertView.setTag(holder);
        } else {
            holder = (SHangjiGenjinTwentityHolder) convertView.getTag();
        }

        StatisticsShangjiGenjinTwentyEntity twentyEntity = getItem(position);
        // The rank is position plus one for every row, with no medal icons, so the entities must
        // arrive already sorted; position 0 shows "1" and position 19 shows "20".
        holder.tv_shangji_genjin_rank_num.setText((position + 1) + "");
        holder.tv_shangji_genjin_rank_name.setText(twentyEntity.getCustomerName());
        holder.tv_shangji_genjin_rank_count.setText(twentyEntity.getFollowupCount());
        return convertView;

    }

    /**
     * Holds the three text views found at inflation. The else branch of convertToView casts the
     * row tag back to this type, so every recycled row passed in must carry this holder as its
     * tag.
     */
    private static final class SHangjiGenjinTwentityHolder {
        /**
         * 名次
         */
        TextView tv_shangji_genjin_rank_num;

        /**
         * 名字
         */
        TextView tv_shangji_genjin_rank_name;

        /**
         * 跟进总次数
         */
        TextView tv_shangji_genjin_rank_count;

    }
}

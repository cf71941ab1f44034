/*
 * Fills one row per follow-up record entity with its title, creator name, creation time, content
 * and follow-type label. A row layout is inflated only when no recycled view is passed. Each child
 * view is found through ViewHolder.get on every bind, so this class keeps no holder of its own.
 * The location section of the row layout is hidden for every row.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuoactanalysis.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsXiansuoAddFollowGenjinEntity;

/**
 * @desription 线索统计-跟进记录列表
 */

public class StatisticsXiansuoGenjinListAdapter extends MyBaseAdapter<StatisticsXiansuoAddFollowGenjinEntity> {


    public StatisticsXiansuoGenjinListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.crm_custpool_genjin_record_item, null);
        }
        StatisticsXiansuoAddFollowGenjinEntity followEntity = getItem(position);
        TextView tv_genjin_name = ViewHolder.get(convertView, R.id.tv_genjin_name);
        TextView tv_genjin_people = ViewHolder.get(convertView, R.id.tv_genjin_people);
        TextView tv_genjin_time = ViewHolder.get(convertView, R.id.tv_genjin_time);
        TextView tv_genjin_content = ViewHolder.get(convertView, R.id.tv_genjin_content);
        // The view with id tv_call_phone is given the follow type label, not a phone number.
        TextView tv_call_phone = ViewHolder.get(convertView, R.id.tv_call_phone);

        LinearLayout linear_genjin_location = ViewHolder.get(convertView, R.id.linear_genjin_location);
        final TextView tv_genjin_loaction = ViewHolder.get(convertView, R.id.tv_genjin_loaction);
        tv_genjin_name.setText(followEntity.getTitle());
        tv_genjin_people.setText(followEntity.getCreateUserName());
        tv_genjin_time.setText(followEntity.getCreateTime());
        tv_genjin_content.setText(followEntity.getContent());
        tv_call_phone.setText(followEntity.getFollowTypeLabel());
        // Hidden unconditionally, so no location is ever shown in this list, whatever the entity
        // holds.
        linear_genjin_location.setVisibility(View.GONE);
        return convertView;

    }
}

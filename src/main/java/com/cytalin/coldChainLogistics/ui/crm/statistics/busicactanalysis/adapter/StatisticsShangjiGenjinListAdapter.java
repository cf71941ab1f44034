/*
 * Binds follow-up records to a row showing the title, the user name, the creation time, the
 * content and the follow-up type name. Rows are inflated once and reused, and their child views
 * are looked up through the ViewHolder utility. The layout's location section is hidden on every
 * row.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.busicactanalysis.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.ShangjiFollowEntity;

/**
 *   跟进列表 adapter
 */
public class StatisticsShangjiGenjinListAdapter extends MyBaseAdapter<ShangjiFollowEntity>{

    public StatisticsShangjiGenjinListAdapter(Context mContext)
    {
        super(mContext);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            // The row layout comes from the customer-pool follow-up record item, so it has more
            // views than this list fills.
            convertView = mInflater.inflate(R.layout.crm_custpool_genjin_record_item, null);
        }
        ShangjiFollowEntity followEntity = getItem(position);
        TextView tv_genjin_name = (TextView) ViewHolder.get(convertView, R.id.tv_genjin_name);
        TextView tv_genjin_people = (TextView) ViewHolder.get(convertView, R.id.tv_genjin_people);
        TextView tv_genjin_time = (TextView) ViewHolder.get(convertView, R.id.tv_genjin_time);
        TextView tv_genjin_content = (TextView) ViewHolder.get(convertView, R.id.tv_genjin_content);
        TextView tv_call_phone = (TextView) ViewHolder.get(convertView, R.id.tv_call_phone);

        // The location container is looked up only so it can be hidden. The tv_genjin_location
        // view it holds is looked up but never given text.
        LinearLayout linear_genjin_location = (LinearLayout) ViewHolder.get(convertView, R.id.linear_genjin_location);
        TextView tv_genjin_location = (TextView) ViewHolder.get(convertView, R.id.tv_genjin_loaction);

        tv_genjin_name.setText(followEntity.getTitle());
        tv_genjin_people.setText(followEntity.getUserName());
        tv_genjin_time.setText(followEntity.getCreateTime());
        tv_genjin_content.setText(followEntity.getContent());
        // The follow-up type name goes into the view with the tv_call_phone id.
        tv_call_phone.setText(followEntity.getFollowupTypeName());
        // Set to GONE on every bind, so no row, new or reused, shows the location block.
        linear_genjin_location.setVisibility(View.GONE);
        return convertView;
    }
}

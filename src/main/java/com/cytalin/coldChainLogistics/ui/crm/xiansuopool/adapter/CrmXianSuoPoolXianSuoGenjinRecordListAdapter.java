/*
 * Binds each follow-up record of a CrmCusGenjinList into a
 * crm_xiansuopool_xiansuo_genjin_record_item row. It fills in the title, creation time, content
 * and follow-type label, and shows the location strip only when the record carries an address. A
 * row is inflated once and then reused whenever the list hands back a convertView.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuopool.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmCusGenjinList;

public class CrmXianSuoPoolXianSuoGenjinRecordListAdapter extends MyBaseAdapter<CrmCusGenjinList.FollowUpList> {
    public CrmXianSuoPoolXianSuoGenjinRecordListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so every view below must be rewritten on each bind; a
        // field set in only one branch would keep the previous record's value.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.crm_xiansuopool_xiansuo_genjin_record_item, null);
        }
        CrmCusGenjinList.FollowUpList followUpList = getItem(position);
        TextView tv_genjin_name = ViewHolder.get(convertView, R.id.tv_genjin_name);//跟进人名称
        TextView tv_genjin_time = ViewHolder.get(convertView, R.id.tv_genjin_time);//跟进时间
        TextView tv_genjin_content = ViewHolder.get(convertView, R.id.tv_genjin_content);//跟进描述
        TextView tv_genjin_type = ViewHolder.get(convertView, R.id.tv_genjin_type);//标签
        LinearLayout linear_xiansuopool_xiansuo_genjin_location = ViewHolder.get(convertView, R.id.linear_xiansuopool_xiansuo_genjin_location);//定位控件
        TextView tv_xiansuo_genjin_location = ViewHolder.get(convertView, R.id.tv_xiansuo_genjin_location);//定位地址
        // Both branches set visibility because a recycled row may still show an earlier record's
        // location. For a record with an empty address the whole strip is hidden, and the old
        // address text stays in the hidden view.
        if (!StringUtils.isEmpty(followUpList.getFullAddress())) {
            tv_xiansuo_genjin_location.setText(followUpList.getFullAddress());
            linear_xiansuopool_xiansuo_genjin_location.setVisibility(View.VISIBLE);
        } else {
            linear_xiansuopool_xiansuo_genjin_location.setVisibility(View.GONE);
        }
        tv_genjin_name.setText(followUpList.getTitle());
        tv_genjin_time.setText(followUpList.getCreateTime());
        tv_genjin_content.setText(followUpList.getContent());
        tv_genjin_type.setText(followUpList.getFollowTypeLabel());

        return convertView;
    }
}

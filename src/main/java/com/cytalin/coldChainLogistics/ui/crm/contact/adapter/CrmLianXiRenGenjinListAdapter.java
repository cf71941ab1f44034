/*
 * Binds follow-up records to list rows, filling each row from one CrmCusGenjinList.FollowUpList:
 * title, contact name, creation time, content and follow-type label. A location row appears only
 * when the record has a full address. Rows are inflated once and then reused through convertView,
 * with child views fetched through ViewHolder.get on every bind.
 */
package com.cytalin.coldChainLogistics.ui.crm.contact.adapter;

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

public class CrmLianXiRenGenjinListAdapter extends MyBaseAdapter<CrmCusGenjinList.FollowUpList> {

    public CrmLianXiRenGenjinListAdapter(Context context) {
        super(context);

    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates with a null parent only when no recycled row is offered; otherwise the old
            // row is rebound below.
            convertView = mInflater.inflate(R.layout.crm_custpool_genjin_record_item, null);
        }
        CrmCusGenjinList.FollowUpList list = getItem(position);
        TextView tv_genjin_name  = (TextView)ViewHolder.get(convertView,R.id.tv_genjin_name);
        TextView tv_genjin_people  = (TextView)ViewHolder.get(convertView,R.id.tv_genjin_people);
        TextView tv_genjin_time  = (TextView)ViewHolder.get(convertView,R.id.tv_genjin_time);
        TextView tv_genjin_content  = (TextView)ViewHolder.get(convertView,R.id.tv_genjin_content);
        TextView tv_call_phone  = (TextView)ViewHolder.get(convertView,R.id.tv_call_phone);
        LinearLayout linear_genjin_location  = (LinearLayout) ViewHolder.get(convertView,R.id.linear_genjin_location);
        TextView tv_genjin_loaction  = (TextView) ViewHolder.get(convertView,R.id.tv_genjin_loaction);
        tv_genjin_name.setText(list.getTitle());
        tv_genjin_people.setText(list.getContactName());
        tv_genjin_time.setText(list.getCreateTime());
        tv_genjin_content.setText(list.getContent());
        // The follow-type label goes into the view whose id is tv_call_phone.
        tv_call_phone.setText(list.getFollowTypeLabel());
        if(!StringUtils.isEmpty(list.getFullAddress())){
            linear_genjin_location.setVisibility(View.VISIBLE);
            tv_genjin_loaction.setText(list.getFullAddress());
        }else{
            linear_genjin_location.setVisibility(View.GONE);
        }

        return convertView;
    }
}

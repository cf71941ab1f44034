/*
 * Shows one row per organisation, with its name and a count of join applications. There is no
 * click handling.
 */
package com.cytalin.coldChainLogistics.ui.organ.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.organ.bean.OrganApply;

public class OrganApplyListAdapter extends MyBaseAdapter<OrganApply> {

    public OrganApplyListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.organ_count_list_item, null);
        }
        TextView tv_approval_organ_name = ViewHolder.get(convertView, R.id.tv_approval_organ_name);
        final TextView tv_add_organ_count = ViewHolder.get(convertView, R.id.tv_add_organ_count);
        final OrganApply organ = getItem(position);
        tv_approval_organ_name.setText(organ.getOrganName());
        // String concatenation turns the count into text, whatever its type. Passing an int to
        // setText would be read as a string resource id.
        tv_add_organ_count.setText(organ.getCount()+"");
        return convertView;
    }


}

/*
 * Binds each child organisation to a row showing its name and a head count, taken as the size of
 * its member list with the suffix "人" appended.
 */
package com.cytalin.coldChainLogistics.ui.organ.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.organ.bean.OrganInfo;

/**
 * <p/>
 * 机构子菜单列表
 */
@SuppressLint("InflateParams")
public class OrganChildListAdapter extends MyBaseAdapter<OrganInfo> {

    public OrganChildListAdapter(Context context) {
        super(context);
    }


    @Override
    public View convertToView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.organ_child_manage_item, null);
        }
        final TextView tv_organ_name = ViewHolder.get(convertView, R.id.tv_organ_name);
        TextView tv_organ_child_mem_count = ViewHolder.get(convertView, R.id.tv_organ_child_mem_count);
        final OrganInfo organ = getItem(position);
        tv_organ_name.setText(organ.getOrganName());
        // The count is the size of the member list, so an organisation with 3 members shows "3人".
        tv_organ_child_mem_count.setText(organ.getMemberList().size() + "人");
        return convertView;
    }

}

/*
 * Shows a contact's basic information as title and value pairs, one CrmLianXiRenBaseinfo per row,
 * in a recycled row layout.
 */
package com.cytalin.coldChainLogistics.ui.crm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmLianXiRenBaseinfo;

/**
 * 客户的联系人信息
 */
public class CrmCusLianXiRenBaseInfoAdapter extends MyBaseAdapter<CrmLianXiRenBaseinfo> {


    public CrmCusLianXiRenBaseInfoAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View convertToView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = mInflater.inflate(R.layout.crmlianxiren_detail_info_list, null);
        }
        CrmLianXiRenBaseinfo   entity = getItem(position);

        TextView text_lianxiren_name = (TextView) ViewHolder.get(view, R.id.text_lianxiren_name);
        TextView text_lianxiren = (TextView) ViewHolder.get(view, R.id.text_lianxiren);

        // Titles and values come straight from the item, so the list's order and labels are set by
        // whoever builds the items.
        text_lianxiren_name.setText(entity.title);
        text_lianxiren.setText(entity.value);

        return view;
    }

}

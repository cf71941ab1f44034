/*
 * Lists a contact's ways of being reached. Each row shows the contact type's name beside its
 * description, for example a type label next to a number or handle.
 */
package com.cytalin.coldChainLogistics.ui.crm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.crm.model.ContactItemBaseModel;

/**
 * 联系人 联系方式
 */
public class CrmCusLianXiRenInfoAdapter extends MyBaseAdapter<ContactItemBaseModel.CrmContactType> {


    public CrmCusLianXiRenInfoAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View convertToView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = mInflater.inflate(R.layout.crmlianxiren_detail_lxrinfo_list, null);
        }
        ContactItemBaseModel.CrmContactType  crmContactType = getItem(position);

        TextView text_lianxiren_name = (TextView) ViewHolder.get(view, R.id.text_lianxiren_name);
        TextView text_lianxiren = (TextView) ViewHolder.get(view, R.id.text_lianxiren);
        // Both fields are overwritten on each bind, so a recycled row never keeps the previous
        // contact type's text.
        text_lianxiren_name.setText(crmContactType.contactTypeName);
        text_lianxiren.setText(crmContactType.contactDesc);
        return view;
    }

}

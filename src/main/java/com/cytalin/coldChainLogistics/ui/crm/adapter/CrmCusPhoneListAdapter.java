/*
 * Lists phone contacts, each CallEntity shown as a name above its phone number in a recycled row
 * layout.
 */
package com.cytalin.coldChainLogistics.ui.crm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.crm.model.CallEntity;

public class CrmCusPhoneListAdapter extends MyBaseAdapter<CallEntity> {

    public CrmCusPhoneListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View convertToView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = mInflater.inflate(R.layout.crm_cus_phonelist_item, null);
        }
        CallEntity callEntity = getItem(position);

        TextView text_name = (TextView) ViewHolder.get(view, R.id.text_name);
        TextView text_phoneNumber = (TextView) ViewHolder.get(view, R.id.text_phoneNumber);

        // Name and number are set together on every bind, so a recycled row always shows a
        // matching pair.
        text_name.setText(callEntity.name);
        text_phoneNumber.setText(callEntity.phoneNumber);

        return view;
    }
}

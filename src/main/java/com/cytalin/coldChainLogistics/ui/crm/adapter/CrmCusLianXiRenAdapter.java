/*
 * Inflates a contact row layout for each position and looks up its two text views by id. Items are
 * typed as Object and no item data is written, so rows show whatever the layout itself defines.
 */
package com.cytalin.coldChainLogistics.ui.crm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;

public class CrmCusLianXiRenAdapter extends MyBaseAdapter<Object> {

    public CrmCusLianXiRenAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View convertToView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = mInflater.inflate(R.layout.activity_crm_cus_lianxiren_list, parent, false);
        }

        TextView text_lianxiren_name = (TextView) ViewHolder.get(view, R.id.text_lianxiren_name);
        TextView text_lianxiren = (TextView) ViewHolder.get(view, R.id.text_lianxiren);

        return view;
    }
}

/*
 * Lists the contacts of a unit, showing only each contact's name in a single text view.
 */
package com.cytalin.coldChainLogistics.ui.crm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.crm.model.DanweiItemModel;

public class CrmCusListAdapter extends MyBaseAdapter<DanweiItemModel.CrmCusContact> {

    public CrmCusListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View convertToView(final int position, View view, ViewGroup parent) {
        // The item is read before the view check; order does not matter here, since binding
        // happens after inflation either way.
        DanweiItemModel.CrmCusContact entity = getItem(position);

        if (view == null) {
            view = mInflater.inflate(R.layout.crmcuslist_item, null);
        }

        TextView text_name = (TextView) ViewHolder.get(view, R.id.text_name);
        text_name.setText(entity.contactName);

        return view;
    }
}

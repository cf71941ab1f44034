/*
 * Binds visit records to list rows, showing each record's customer name and address, and limits
 * the list to its first five records however many the base adapter holds.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.customeract.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CustVisitList;

/**
 * 拜访的adapter，最多显示5条
 */
public class StatictisCustomerActBaiFangAdapter extends MyBaseAdapter<CustVisitList> {
    public StatictisCustomerActBaiFangAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // Caps the row count: a list of 3 gives 3 rows and a list of 12 gives 5, so only positions
        // 0 to 4 are ever bound.
        if (list.size() <= 5) {
            return list.size();
        }
        return 5;
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates against the parent without attaching it, so the row takes its layout
            // parameters from the list; recycled rows skip this step.
            convertView = mInflater.inflate(R.layout.customer_baifang_item, parent, false);
        }
        TextView text_customer_name = ViewHolder.get(convertView, R.id.text_customer_name);
        TextView text_customer_genjin_name = ViewHolder.get(convertView, R.id.text_customer_genjin_name);
        CustVisitList custVisitList = getItem(position);
        text_customer_name.setText(custVisitList.getCustomerName());
        text_customer_genjin_name.setText(custVisitList.getAddress());
        return convertView;
    }
}

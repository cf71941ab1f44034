/*
 * Renders a PropertyInfo list as label and value rows for a form, one row per property, inflating
 * a row only when no view is passed in for reuse.
 */
package com.cytalin.coldChainLogistics.ui.attendance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.PropertyInfo;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;

public class FormItemListAdapter extends MyBaseAdapter<PropertyInfo> {

    public FormItemListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.reportitem, parent, false);
        }
        final PropertyInfo reportItem = getItem(position);
        TextView tv_card_report_item_attr = (TextView) ViewHolder.get(convertView,
                R.id.tv_card_report_item_attr);
        TextView tv_card_report_item_value = (TextView) ViewHolder.get(convertView,
                R.id.tv_card_report_item_value);

        // The label gets a trailing colon, so a label of Amount shows as "Amount:" beside its
        // value.
        tv_card_report_item_attr.setText(reportItem.getLabel() + ":");
        tv_card_report_item_value.setText(reportItem.getValue());
        return convertView;
    }

}

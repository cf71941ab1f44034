/*
 * Renders AddCustDataList rows, a time and a new-customer count each, in the
 * statisticcustomer_more_item layout, with alternating backgrounds. The new-customer analysis
 * screen uses it, and reads getItem(position).getTime() from it to open the day detail.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.customer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ColorUtil;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.AddCustDataList;

public class StatisticNewCustomerMoreAdapter extends MyBaseAdapter<AddCustDataList> {

    /**
     * 构造函数
     *
     * @param context
     */
    public StatisticNewCustomerMoreAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated only when the list supplies no recycled view, and it is not
            // attached to parent.
            convertView = mInflater.inflate(R.layout.statisticcustomer_more_item, parent, false);
        }

        AddCustDataList datalist = getItem(position);
        TextView text_time = ViewHolder.get(convertView, R.id.text_time);
        TextView text_count = ViewHolder.get(convertView, R.id.text_count);

        text_time.setText(datalist.getTime());
        text_count.setText(datalist.getAddCustCount());

        // Colours alternate by position, gray_fa for even and white for odd. They are set on every
        // bind because recycled rows keep their old background.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(ColorUtil.getColorById(mContext, R.color.gray_fa));
        } else {
            convertView.setBackgroundColor(ColorUtil.getColorById(mContext, R.color.white));
        }
        return convertView;
    }
}

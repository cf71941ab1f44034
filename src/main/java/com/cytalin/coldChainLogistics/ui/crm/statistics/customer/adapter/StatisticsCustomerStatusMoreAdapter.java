/*
 * Renders CustStateDataList rows with a state's name, count and ratio in the
 * statisticscustomerstatusmore_adapter layout, with alternating backgrounds. The layout is shared
 * with the industry ratio adapter, and only the fields read from the model differ.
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
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CustStateDataList;

public class StatisticsCustomerStatusMoreAdapter extends MyBaseAdapter<CustStateDataList> {

    /**
     * 构造函数
     *
     * @param context
     */
    public StatisticsCustomerStatusMoreAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when the list offers no recycled view, without attaching
            // it to parent.
            convertView = mInflater.inflate(R.layout.statisticscustomerstatusmore_adapter, parent, false);
        }

        CustStateDataList datalist = getItem(position);
        TextView text_count = ViewHolder.get(convertView, R.id.text_count);
        TextView text_bili = ViewHolder.get(convertView, R.id.text_bili);
        TextView text_status = ViewHolder.get(convertView, R.id.text_status);

        text_count.setText(datalist.getStateCount());
        text_bili.setText(datalist.getStateCountRatio());
        text_status.setText(datalist.getStateName());

        // Even positions get gray_fa and odd ones white. The colour is set on every bind because
        // recycled rows keep their previous background.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(ColorUtil.getColorById(mContext, R.color.gray_fa));
        } else {
            convertView.setBackgroundColor(ColorUtil.getColorById(mContext, R.color.white));
        }
        return convertView;
    }
}

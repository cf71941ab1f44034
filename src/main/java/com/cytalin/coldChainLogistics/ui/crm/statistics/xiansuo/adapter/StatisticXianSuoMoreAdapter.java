/*
 * Turns each XianSuoFollowUpList into a striped row of the statisticcustomer_more_item layout,
 * with its total time and total count. This is the same row building as
 * StatisticNewXianSuoMoreAdapter.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ColorUtil;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.model.XianSuoFollowUpList;

public class StatisticXianSuoMoreAdapter extends MyBaseAdapter<XianSuoFollowUpList> {
    public StatisticXianSuoMoreAdapter(Context context) {
        super(context);
    }
    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A view is inflated only when the list has no row to recycle. Otherwise the old row's
            // text views are overwritten below.
            convertView = mInflater.inflate(R.layout.statisticcustomer_more_item, parent, false);
        }
        XianSuoFollowUpList datalist = getItem(position);
        // 设置数据
        TextView text_time = ViewHolder.get(convertView, R.id.text_time);
        TextView text_count = ViewHolder.get(convertView, R.id.text_count);
        text_time.setText(datalist.getTotalTime());
        text_count.setText(datalist.getTotalCount());

        // An even position gives gray_fa and an odd one gives white. Setting the colour in both
        // cases stops a recycled row from showing its previous stripe.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(ColorUtil.getColorById(mContext,R.color.gray_fa));
        } else {
            convertView.setBackgroundColor(ColorUtil.getColorById(mContext,R.color.white));
        }
        return convertView;
    }
}

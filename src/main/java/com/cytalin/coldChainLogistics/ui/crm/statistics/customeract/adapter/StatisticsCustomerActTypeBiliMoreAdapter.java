/*
 * Binds follow-type proportion entries to table-like rows showing the type, its count and its
 * share, with the rows striped in alternating background colors.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.customeract.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ColorUtil;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.FollowTypeProportionList;

public class StatisticsCustomerActTypeBiliMoreAdapter extends MyBaseAdapter<FollowTypeProportionList> {
    public StatisticsCustomerActTypeBiliMoreAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflation happens only for a new row; the three text views are fetched again on
            // every bind.
            convertView = mInflater.inflate(R.layout.statisticscustomerstatusmore_adapter, parent, false);
        }
        FollowTypeProportionList datalist = getItem(position);
        TextView text_count = ViewHolder.get(convertView, R.id.text_count);
        TextView text_bili = ViewHolder.get(convertView, R.id.text_bili);
        TextView text_status = ViewHolder.get(convertView, R.id.text_status);

        text_count.setText(datalist.getFollowTypeCount());
        text_bili.setText(datalist.getFollowTypeProportion());
        text_status.setText(datalist.getFollowType());
        // Even positions get gray_fa and odd ones white, so position 0 is gray and position 1
        // white; both branches set a color because a recycled row keeps the color from its last
        // position.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(ColorUtil.getColorById(mContext, R.color.gray_fa));
        } else {
            convertView.setBackgroundColor(ColorUtil.getColorById(mContext, R.color.white));
        }
        return convertView;
    }
}

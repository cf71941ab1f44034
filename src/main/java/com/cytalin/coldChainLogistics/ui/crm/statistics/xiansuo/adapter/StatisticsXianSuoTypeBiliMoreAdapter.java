/*
 * Lists follow-type proportions one FollowTypeProportionList per row. Each row shows the type
 * count, the proportion and the type name in the three-column layout shared with the follow-state
 * list, with alternating row colours.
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
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.FollowTypeProportionList;

public class StatisticsXianSuoTypeBiliMoreAdapter extends MyBaseAdapter<FollowTypeProportionList> {
    public StatisticsXianSuoTypeBiliMoreAdapter(Context context) {
        super(context);
    }
    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.statisticscustomerstatusmore_adapter, parent, false);
        }
        FollowTypeProportionList datalist = getItem(position);
        // 设置数据
        TextView text_count = ViewHolder.get(convertView, R.id.text_count);
        TextView text_bili = ViewHolder.get(convertView, R.id.text_bili);
        TextView text_status = ViewHolder.get(convertView, R.id.text_status);
        // Because the layout is shared, text_count gets the type count and text_status below gets
        // the follow type, not a state.
        text_count.setText(datalist.getFollowTypeCount());
        text_bili.setText(datalist.getFollowTypeProportion());
        text_status.setText(datalist.getFollowType());
        // Rows 0, 2 and so on are gray_fa and odd rows are white. Both branches are needed because
        // the list reuses row views.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(ColorUtil.getColorById(mContext,R.color.gray_fa));
        } else {
            convertView.setBackgroundColor(ColorUtil.getColorById(mContext,R.color.white));
        }
        return convertView;
    }
}

/*
 * Binds follow-type statistics entities to rows, each showing a type's name, its count and its
 * proportion as a percentage, with alternating row backgrounds. A row is inflated only when no
 * recycled view is given, and the three text views are looked up through ViewHolder.get on every
 * bind.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuoactanalysis.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ColorUtil;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsShangjiFollowTypeEntity;

/**
 * @desription 跟进方式统计
 */

public class StatisticsXiansuoFollowTypeMoreAdapter extends MyBaseAdapter<StatisticsShangjiFollowTypeEntity> {
    public StatisticsXiansuoFollowTypeMoreAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.statisticscustomerstatusmore_adapter, parent, false);
        }
        StatisticsShangjiFollowTypeEntity datalist = getItem(position);

        TextView text_count = ViewHolder.get(convertView, R.id.text_count);
        TextView text_bili = ViewHolder.get(convertView, R.id.text_bili);
        TextView text_status = ViewHolder.get(convertView, R.id.text_status);

        text_count.setText(datalist.getFollowTypeCount());
        // The proportion is shown as returned with a percent sign appended, so a value of 12.5
        // displays as "12.5%".
        text_bili.setText(datalist.getFollowTypeProportion() + "%");
        text_status.setText(datalist.getFollowType());
        // Both branches set a color because recycled rows keep their old background; position 0
        // gets gray_fa, 1 white, 2 gray_fa again.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(ColorUtil.getColorById(mContext,
                    R.color.gray_fa));
        } else {
            convertView.setBackgroundColor(ColorUtil.getColorById(mContext,
                    R.color.white));
        }
        return convertView;

    }


}

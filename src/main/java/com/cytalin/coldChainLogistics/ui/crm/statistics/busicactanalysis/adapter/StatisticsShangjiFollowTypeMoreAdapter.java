/*
 * Binds follow-type share rows, each showing a count, a percentage and a type label, with
 * alternating gray and white backgrounds. Rows are inflated once and then reused, and their text
 * views are looked up through the ViewHolder utility.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.busicactanalysis.adapter;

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
 *  跟进类型占比 adapter
 */
public class StatisticsShangjiFollowTypeMoreAdapter extends MyBaseAdapter<StatisticsShangjiFollowTypeEntity>
{

    public StatisticsShangjiFollowTypeMoreAdapter(Context mContext)
    {
        super(mContext);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent)
    {
        // Inflating with the parent and attachToRoot false lets the item's root layout parameters
        // apply without adding the view to the list itself.
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.statisticscustomerstatusmore_adapter, parent, false);
        }

        StatisticsShangjiFollowTypeEntity datalist = getItem(position);

        TextView text_count = (TextView) ViewHolder.get(convertView, R.id.text_count);
        TextView text_bili = (TextView) ViewHolder.get(convertView, R.id.text_bili);
        TextView text_status = (TextView) ViewHolder.get(convertView, R.id.text_status);

        text_count.setText(datalist.getFollowTypeCount());
        // The proportion value is shown with a "%" appended, so a value of 25 displays as "25%".
        text_bili.setText(datalist.getFollowTypeProportion() + "%");
        text_status.setText(datalist.getFollowType());

        // Both colors are set explicitly so a reused row does not keep the shading of its previous
        // position.
        if (position % 2 == 0)
        {
            convertView.setBackgroundColor(ColorUtil.getColorById(mContext, R.color.gray_fa));
        }
        else
        {
            convertView.setBackgroundColor(ColorUtil.getColorById(mContext, R.color.white));
        }

        return convertView;
    }

}

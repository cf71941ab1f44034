/*
 * Renders scheduled follow-up tasks from TaskInfoList items. Each row shows the card name, time,
 * follow-up label, weekday and day texts. A grid of the task's card users is filled by
 * CrmShangJiGenjinTaskListItemAdapter. The grid gets a fresh inner adapter on each bind, so a
 * recycled row shows only the current task's users.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.crm.shangji.adapter.CrmShangJiGenjinTaskListItemAdapter;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.model.TaskInfoList;

public class CrmXianSuoGenjinTaskListAdapter extends MyBaseAdapter<TaskInfoList> {

    public CrmXianSuoGenjinTaskListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.cumcuslist_genjintask_list_item, null);
        }
        TaskInfoList taskInfoList = getItem(position);

        TextView text_name = (TextView) ViewHolder.get(convertView, R.id.text_name);
        TextView text_time = (TextView) ViewHolder.get(convertView, R.id.text_time);
        TextView text_type = (TextView) ViewHolder.get(convertView, R.id.text_type);

        GridView gridview = (GridView) ViewHolder.get(convertView, R.id.gridview);

        TextView text_date = (TextView) ViewHolder.get(convertView, R.id.text_date);

        TextView text_week = (TextView) ViewHolder.get(convertView, R.id.text_week);

        // A new inner adapter is created per bind instead of reusing the old one, so users from
        // the task this row showed before never remain.
        CrmShangJiGenjinTaskListItemAdapter adapter = new CrmShangJiGenjinTaskListItemAdapter(mContext);
        gridview.setAdapter(adapter);
        // Click, pressed and enabled states are all turned off so the grid itself does not react
        // to taps.
        gridview.setClickable(false);
        gridview.setPressed(false);
        gridview.setEnabled(false);

        // Users are added after the adapter is attached to the grid.
        adapter.addData(taskInfoList.cardUserList);

        text_name.setText(taskInfoList.cardName);
        text_time.setText(taskInfoList.showTime);
        text_type.setText(taskInfoList.followupLabel);
        text_week.setText(taskInfoList.weekName);
        text_date.setText(taskInfoList.dayName);

        return convertView;
    }
}

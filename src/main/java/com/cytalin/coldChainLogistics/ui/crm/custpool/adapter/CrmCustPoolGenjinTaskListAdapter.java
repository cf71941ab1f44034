/*
 * Renders follow-up task rows showing the name, show time, follow-up label, weekday name and a day
 * value derived from showTime. Each row also holds a nested grid of the task's people, filled by a
 * CrmCustPoolCusGenjinTaskListItemAdapter. The bottom divider is hidden on the last row.
 */
package com.cytalin.coldChainLogistics.ui.crm.custpool.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.library.customview.GridViewForScrollView;
import com.cytalin.coldChainLogistics.ui.crm.response.CrmCusGenjinTaskListResponse;

/**
 * @Description: 我的跟进任务记录适配器
 */
public class CrmCustPoolGenjinTaskListAdapter extends MyBaseAdapter<CrmCusGenjinTaskListResponse.TaskInfoList> {


    public CrmCustPoolGenjinTaskListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.crm_custpool_genjintask_list_item, null);
        }
        CrmCusGenjinTaskListResponse.TaskInfoList taskInfoList = getItem(position);
        TextView text_name = ViewHolder.get(convertView, R.id.text_name);
        TextView text_time = ViewHolder.get(convertView, R.id.text_time);
        TextView text_type = ViewHolder.get(convertView, R.id.text_type);

        TextView tv_custpool_genjin_date = ViewHolder.get(convertView, R.id.tv_custpool_genjin_date);
        TextView tv_custpool_genjin_week = ViewHolder.get(convertView, R.id.tv_custpool_genjin_week);
        View view_custpool_genjin_bottom_line = ViewHolder.get(convertView, R.id.view_custpool_genjin_bottom_line);

        GridViewForScrollView gridview = ViewHolder.get(convertView, R.id.gridview);
        // A fresh adapter is built and attached on every bind, so a recycled row's grid never
        // keeps the previous task's people.
        CrmCustPoolCusGenjinTaskListItemAdapter adapter = new CrmCustPoolCusGenjinTaskListItemAdapter(mContext);
        gridview.setAdapter(adapter);

        adapter.clear();
        // Clearing first and then adding this task's cardUserList gives the grid exactly the
        // people of the current item.
        adapter.addData(taskInfoList.cardUserList);

        text_name.setText(taskInfoList.cardName);
        text_time.setText(taskInfoList.showTime);
        text_type.setText(taskInfoList.followupLabel);
        tv_custpool_genjin_week.setText(taskInfoList.weekName);
        // Passes showTime to CalendarUtil.StringFormat with the pattern "dd", so the date badge
        // shows only the day part of the same time shown in text_time.
        tv_custpool_genjin_date.setText(CalendarUtil.StringFormat(taskInfoList.showTime, "dd"));

        // the last item has no bottom divider
        if (position == getCount() - 1) {
            // getCount() is read on each bind, so when items are appended the former last row
            // shows its line again once it is rebound. With 5 items, only position 4 hides it.
            view_custpool_genjin_bottom_line.setVisibility(View.GONE);
        } else {
            // Restored explicitly so a recycled view that was the last row gets its divider back.
            view_custpool_genjin_bottom_line.setVisibility(View.VISIBLE);
        }

        return convertView;
    }


}

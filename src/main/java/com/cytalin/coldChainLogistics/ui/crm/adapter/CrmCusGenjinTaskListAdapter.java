/*
 * Lists follow-up tasks. Each row shows a card name, time, follow-up label and a grid of related
 * users. Consecutive rows on the same day share one date header: each bind compares the item's
 * showTime with the previous item's, reduced by CalendarUtil.stringByDate, and shows the day and
 * week only when they differ. The user grid gets a fresh CrmCusGenjinTaskListItemAdapter on each
 * bind.
 */
package com.cytalin.coldChainLogistics.ui.crm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.library.customview.GridViewForScrollView;
import com.cytalin.coldChainLogistics.ui.crm.response.CrmCusGenjinTaskListResponse;

/**
 * 跟进列表 adapter
 *
 */
public class CrmCusGenjinTaskListAdapter extends MyBaseAdapter<CrmCusGenjinTaskListResponse.TaskInfoList> {


    public CrmCusGenjinTaskListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View convertToView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = mInflater.inflate(R.layout.cumcuslist_genjintask_list_item,null);
        }

        CrmCusGenjinTaskListResponse.TaskInfoList entity = getItem(position);
        // The previous item is read to decide the date header. It is used only when non-null. When
        // it is null, endShowTime stays empty and the else branch shows the header.
        CrmCusGenjinTaskListResponse.TaskInfoList preEntity = getItem(position - 1);

        TextView text_name = (TextView) ViewHolder.get(view, R.id.text_name);
        TextView text_time = (TextView) ViewHolder.get(view, R.id.text_time);
        TextView text_type = (TextView) ViewHolder.get(view, R.id.text_type);
        TextView text_date = (TextView) ViewHolder.get(view, R.id.text_date);
        TextView text_week = (TextView) ViewHolder.get(view, R.id.text_week);


        GridViewForScrollView gridview = (GridViewForScrollView) ViewHolder.get(view, R.id.gridview);

        // A new inner adapter is created and attached on every bind, so the grid never keeps users
        // from the item this recycled row showed before. addData then fills it with this entity's
        // cardUserList.
        CrmCusGenjinTaskListItemAdapter listItemAdapter = new CrmCusGenjinTaskListItemAdapter(mContext);
        gridview.setAdapter(listItemAdapter);

        listItemAdapter.addData(entity.cardUserList);
        text_name.setText(entity.cardName);
        text_time.setText(entity.showTime);
        text_type.setText(entity.followupLabel);


        //与上一条日期不同时显示日期和星期, 否则隐藏
        String startShowTime = entity.showTime;
        String endShowTime = "";

        if (preEntity != null) {
            endShowTime = preEntity.showTime;
        }
        // The header can only be collapsed when both times are present. If either is empty, the
        // else branch always shows the day and week.
        if (!StringUtils.isEmpty(startShowTime) && !StringUtils.isEmpty(endShowTime)) {
            text_date.setText(entity.dayName);
            text_week.setText(entity.weekName);

            // Both times are reduced to date strings before comparing, so two tasks at different
            // hours on the same day match. This hides the header on the second row.
            String text_date_Str = CalendarUtil.stringByDate(startShowTime);
            String pre_text_date_Str = CalendarUtil.stringByDate(endShowTime);

            if (!text_date_Str.equals(pre_text_date_Str)) {
                text_date.setVisibility(View.VISIBLE);
                text_week.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the header's space, so rows with and without a
                // visible date stay aligned.
                text_date.setVisibility(View.INVISIBLE);
                text_week.setVisibility(View.INVISIBLE);
            }


        } else {
            // Text and visibility are both set here because a recycled row may have had its header
            // hidden by an earlier bind.
            text_date.setText(entity.dayName);
            text_week.setText(entity.weekName);
            text_date.setVisibility(View.VISIBLE);
            text_week.setVisibility(View.VISIBLE);
        }

        return view;
    }

}

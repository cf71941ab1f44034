/*
 * Shows a full-screen time-filter popup: a fixed-height list of FilterModel choices plus a row
 * with start and end time fields. Tapping a choice whose value is "a4" keeps the popup open,
 * reveals the time row and remembers that choice; any other choice hides the row and closes
 * through closeAndReturn at once. Each time field opens a SelectDateDialog. Once both times are
 * set, the remembered choice is returned, and callers can then read the range with getStartTime
 * and getEndTime. As in the constructor, setListener needs initView to have assigned the views and
 * adapter first.
 */
package com.cytalin.coldChainLogistics.ui.crm.cust.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.BasePopWindow;
import com.cytalin.coldChainLogistics.base.SelectDateDialog;
import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.ui.crm.cust.adapter.CrmCustGenjinFilterTimeAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.FilterModel;

import java.util.List;

public class CrmCustGenjinTimePopView extends BasePopWindow {
    private LinearLayout linear_listview;
    private LinearLayout linearSetTime;
    private CrmCustGenjinFilterTimeAdapter CrmCusGenjinFilterTimeAdapter;
    private List<FilterModel> list;
    private TextView tvStartTime, tvEndTime;
    private String startTime, endTime;
    private FilterModel customType;//自定义：两个时间都选好后返回它

    public CrmCustGenjinTimePopView(Context context, List<FilterModel> list) {
        super(context, R.layout.crm_filter_time_layout);
        setListener();
        this.list = list;
    }

    @Override
    public void initView(View view) {
        linear_listview = (LinearLayout) view.findViewById(R.id.linear_listview);

        ListView listview_filter = (ListView) view.findViewById(R.id.listview_filter);

        // Fixed list height of 225dp in pixels plus 3 pixels.
        listview_filter.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 225) + 3));

        CrmCusGenjinFilterTimeAdapter = new CrmCustGenjinFilterTimeAdapter(mContext);
        listview_filter.setAdapter(CrmCusGenjinFilterTimeAdapter);

        linearSetTime = (LinearLayout) view.findViewById(R.id.linear_set_time);
        tvStartTime = (TextView) view.findViewById(R.id.tv_starttime);
        tvEndTime = (TextView) view.findViewById(R.id.tv_endtime);

    }

    public void setFilterValue(FilterModel sortType) {
        CrmCusGenjinFilterTimeAdapter.clear();
        CrmCusGenjinFilterTimeAdapter.setSortType(sortType);
        CrmCusGenjinFilterTimeAdapter.addData(list);
    }

    private void setListener() {

        linear_listview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        CrmCusGenjinFilterTimeAdapter.setFilterItemClickListener(new CrmCustGenjinFilterTimeAdapter.FilterItemClickListener() {
            @Override
            public void itemClick(FilterModel sortType) {
                // The adapter gets the tapped choice before the branch, so its state follows the
                // tap even when the popup stays open.
                CrmCusGenjinFilterTimeAdapter.setSortType(sortType);
                if ("a4".equals(sortType.getValue())) {
                    linearSetTime.setVisibility(View.VISIBLE);
                    customType = sortType;
                } else {
                    linearSetTime.setVisibility(View.GONE);
                    closeAndReturn(sortType);
                }
            }
        });

        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectDateDialog startTimeDialog = new SelectDateDialog(mContext, "开始时间");
                startTimeDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object data) {
                        // A non-empty pick is reformatted as yyyy-MM-dd HH:mm, stored and shown;
                        // an empty result leaves the earlier start time and its text untouched.
                        String time = (String) data;
                        if (!StringUtils.isEmpty(time)) {
                            startTime = CalendarUtil.StringFormat(time, "yyyy-MM-dd HH:mm");
                            tvStartTime.setText(startTime);
                            // The popup closes only once the end time also holds a value, so
                            // picking start first and then end finishes in the end-time callback.
                            if (!StringUtils.isEmpty(endTime)) closeAndReturn(customType);
                        }
                    }
                });
            }
        });

        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectDateDialog startTimeDialog = new SelectDateDialog(mContext, "结束时间");
                startTimeDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object data) {
                        String time = (String) data;
                        if (!StringUtils.isEmpty(time)) {
                            endTime = CalendarUtil.StringFormat(time, "yyyy-MM-dd HH:mm");
                            tvEndTime.setText(endTime);
                            // Mirrors the start-time callback: whichever bound is picked second
                            // triggers the return of the remembered choice.
                            if (!StringUtils.isEmpty(startTime)) closeAndReturn(customType);
                        }
                    }
                });
            }
        });

    }

    /**
     * Holds the last formatted start time, or null if none has been picked yet.
     */
    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    @Override
    public void setLayoutParam() {
        // Covers the whole screen with a transparent background and takes neither focus nor
        // outside touches.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        setFocusable(false);
        setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.TRANSPARENT));
    }


}

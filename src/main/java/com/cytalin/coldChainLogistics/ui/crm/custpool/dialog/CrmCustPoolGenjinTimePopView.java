/*
 * Full-screen time-filter popup that returns a preset FilterModel as soon as it is tapped. For the
 * option valued a4, it instead reveals start and end time fields and returns that option once both
 * times are picked. Each time is chosen in a SelectDateDialog and reformatted to yyyy-MM-dd HH:mm,
 * and stays in a field the caller reads through getStartTime and getEndTime. Options go to the
 * constructor and are loaded by setFilterValue.
 */
package com.cytalin.coldChainLogistics.ui.crm.custpool.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.cytalin.coldChainLogistics.ui.crm.custpool.adapter.CrmCustPoolGenjinFilterTimeAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.FilterModel;

import java.util.List;

/**
 * 功能：客户池时间筛选框
 */
public class CrmCustPoolGenjinTimePopView extends BasePopWindow {
    /**
     * linearSetTime holds the start and end time fields; it is shown only after the a4 option is
     * tapped.
     */
    private LinearLayout linear_listview, linearSetTime;
    private CrmCustPoolGenjinFilterTimeAdapter CrmCusGenjinFilterTimeAdapter;
    private List<FilterModel> list;
    private TextView tvStartTime, tvEndTime;
    /**
     * Both values persist between picks. Whichever time is picked second, once both are non-empty,
     * triggers the return of customType.
     */
    private String startTime, endTime;
    private FilterModel customType;//自定义：两个时间都选好后返回它

    public CrmCustPoolGenjinTimePopView(Context context, List<FilterModel> list) {
        super(context, R.layout.crm_filter_time_layout);
        // setListener needs the views and the adapter from initView, and it also wires the two
        // time fields. The options list is assigned only after it returns.
        this.setListener();
        this.list = list;
    }

    @Override
    public void initView(View view) {
        linear_listview = (LinearLayout) view.findViewById(R.id.linear_listview);
        ListView listview_filter = (ListView) view.findViewById(R.id.listview_filter);
        // Height is 45 * 5 = 225 dp converted to pixels, plus 3 px.
        listview_filter.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 45 * 5) + 3));

        CrmCusGenjinFilterTimeAdapter = new CrmCustPoolGenjinFilterTimeAdapter(mContext);
        listview_filter.setAdapter(CrmCusGenjinFilterTimeAdapter);
        linearSetTime = (LinearLayout) view.findViewById(R.id.linear_set_time);
        tvStartTime = (TextView) view.findViewById(R.id.tv_starttime);
        tvEndTime = (TextView) view.findViewById(R.id.tv_endtime);
    }

    /**
     * Clears the adapter, passes it the current choice, then appends the stored options, so each
     * call starts from an empty list.
     */
    public void setFilterValue(FilterModel sortType) {
        CrmCusGenjinFilterTimeAdapter.clear();
        CrmCusGenjinFilterTimeAdapter.setSortType(sortType);
        CrmCusGenjinFilterTimeAdapter.addData(list);
    }

    private void setListener() {
        linear_listview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });

        CrmCusGenjinFilterTimeAdapter.setFilterItemClickListener(new CrmCustPoolGenjinFilterTimeAdapter.FilterItemClickListener() {
            @Override
            public void itemClick(FilterModel sortType) {
                // The adapter receives the tapped option before the branch, so this happens both
                // for a4 and for every preset.
                CrmCusGenjinFilterTimeAdapter.setSortType(sortType);
                // "a4" shows the custom start/end time inputs instead of closing
                if ("a4".equals(sortType.getValue())) {
                    // Only the a4 option is kept in customType. Any other value hides the time
                    // fields and returns at once, even if times were entered earlier.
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
            public void onClick(View v) {
                SelectDateDialog startTimeDialog = new SelectDateDialog(mContext, "开始时间");
                startTimeDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object value) {
                        String time = (String) value;
                        // An empty dialog result leaves startTime unchanged. Example: if the end
                        // time is already set, picking a start closes with customType; if the end
                        // time is still empty, the popup stays open until it is picked.
                        if (!StringUtils.isEmpty(time)) {
                            // CalendarUtil.StringFormat rewrites the picked value into the
                            // yyyy-MM-dd HH:mm pattern that the field displays and getStartTime
                            // returns.
                            startTime = CalendarUtil.StringFormat(time, "yyyy-MM-dd HH:mm");
                            tvStartTime.setText(startTime);
                            if (!StringUtils.isEmpty(endTime)) closeAndReturn(customType);
                        }
                    }
                });

            }
        });

        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectDateDialog startTimeDialog = new SelectDateDialog(mContext, "结束时间");
                startTimeDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object value) {
                        String time = (String) value;
                        // The end picker mirrors the start picker: an empty result changes
                        // nothing, and a non-empty one is reformatted to the same pattern.
                        if (!StringUtils.isEmpty(time)) {
                            endTime = CalendarUtil.StringFormat(time, "yyyy-MM-dd HH:mm");
                            tvEndTime.setText(endTime);
                            // Returns only when a start time already exists; otherwise the popup
                            // waits for the start to be picked.
                            if (!StringUtils.isEmpty(startTime)) closeAndReturn(customType);
                        }
                    }
                });

            }
        });
    }

    /**
     * Stays null until a start time is picked, and is not cleared when a preset option is returned
     * later.
     */
    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    @Override
    public void setLayoutParam() {
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // The window ignores outside touches, takes no focus, and uses a transparent background
        // across the whole screen.
        setOutsideTouchable(false);
        setFocusable(false);
        this.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.TRANSPARENT));
    }
}

/*
 * Shows a full-screen pop-up listing follow-up time filters and returns the chosen FilterModel
 * through closeAndReturn. Picking an ordinary item closes the pop-up at once. Picking the item
 * whose value is "a4" instead shows a start/end row, and the pop-up closes only after both times
 * have been picked through SelectDateDialog. The picked times stay in startTime and endTime, which
 * callers read through getStartTime and getEndTime once the result arrives. setFilterValue refills
 * the list and marks the current choice before each showing.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuopool.dialog;

import android.content.Context;
import android.view.View;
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
import com.cytalin.coldChainLogistics.ui.crm.model.FilterModel;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.adapter.CrmXianSuoPoolGenjinFilterTimeAdapter;

import java.util.List;

public class CrmXianSuoPoolGenjinTimePopView extends BasePopWindow {
    private CrmXianSuoPoolGenjinFilterTimeAdapter CrmCusGenjinFilterTimeAdapter;
    private LinearLayout linear_listview;
    private LinearLayout linearSetTime;
    private TextView tvStartTime;
    private TextView tvEndTime;

    /**
     * Both times are kept across showings, so once one is set, picking the other closes the pop-up
     * straight away.
     */
    private String startTime;
    private String endTime;
    private FilterModel customType;//自定义：两个时间都选好后返回它
    private List<FilterModel> list;

    public CrmXianSuoPoolGenjinTimePopView(Context context, List<FilterModel> list) {
        super(context, R.layout.crm_filter_time_layout);
        //设置监听器
        setListener();
        // setListener already uses the views and adapter built in initView, so those fields must
        // be set before this point; the list itself is read only later, by setFilterValue.
        this.list = list;
    }

    @Override
    public void initView(View view) {
        linear_listview = (LinearLayout) view.findViewById(R.id.linear_listview);
        ListView listview_filter = (ListView) view.findViewById(R.id.listview_filter);
        // The list gets a fixed height of 225 dp converted to pixels plus 3 px, whatever the
        // number of items the adapter holds.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 225) + 3);
        listview_filter.setLayoutParams(params);
        CrmCusGenjinFilterTimeAdapter = new CrmXianSuoPoolGenjinFilterTimeAdapter(mContext);
        listview_filter.setAdapter(CrmCusGenjinFilterTimeAdapter);

        //设置时间
        linearSetTime = (LinearLayout) view.findViewById(R.id.linear_set_time);
        tvStartTime = (TextView) view.findViewById(R.id.tv_starttime);
        tvEndTime = (TextView) view.findViewById(R.id.tv_endtime);
    }

    /**
     * Clears the adapter, marks sortType as the current choice, then re-adds every item from the
     * list given to the constructor.
     */
    public void setFilterValue(FilterModel sortType) {
        CrmCusGenjinFilterTimeAdapter.clear();
        CrmCusGenjinFilterTimeAdapter.setSortType(sortType);
        CrmCusGenjinFilterTimeAdapter.addData(list);
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        //设置PopuWindow的View的事件
        linear_listview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                close();
            }
        });

        CrmCusGenjinFilterTimeAdapter.setFilterItemClickListener(new CrmXianSuoPoolGenjinFilterTimeAdapter.FilterItemClickListener() {
            @Override
            public void itemClick(FilterModel sortType) {
                CrmCusGenjinFilterTimeAdapter.setSortType(sortType);
                // Example: tapping the "a4" item keeps the pop-up open with the time row shown and
                // remembers the item in customType; any other item hides the row and returns that
                // item immediately.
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
            public void onClick(View v) {
                final SelectDateDialog startTimeDialog = new SelectDateDialog(mContext, "开始时间");
                startTimeDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object value) {
                        String time = (String) value;
                        // An empty pick is ignored; after a real pick, the pop-up stays open while
                        // endTime is still empty and otherwise closes, returning customType.
                        if (!StringUtils.isEmpty(time)) {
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
                final SelectDateDialog startTimeDialog = new SelectDateDialog(mContext, "结束时间");
                startTimeDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object value) {
                        String time = (String) value;
                        // The same rule mirrored: the pop-up closes only when startTime is also
                        // set.
                        if (!StringUtils.isEmpty(time)) {
                            endTime = CalendarUtil.StringFormat(time, "yyyy-MM-dd HH:mm");
                            tvEndTime.setText(endTime);
                            if (!StringUtils.isEmpty(startTime)) closeAndReturn(customType);
                        }
                    }
                });
            }
        });
    }

    /**
     * Both getters return the formatted strings, or null for a time that was never picked.
     */
    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    @Override
    public void setLayoutParam() {
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(false);
        this.setFocusable(false);
        this.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.TRANSPARENT));
    }
}

/*
 * Shows a full-screen popup that lists time filter options taken from the caller's FilterModel
 * list, plus a hidden row for choosing a custom start and end time. setFilterValue loads the
 * options and marks the current one. Tapping an ordinary option closes the popup and returns it.
 * Tapping the option whose value is "a4" reveals the time row and keeps that option. Dates picked
 * in SelectDateDialog are stored as "yyyy-MM-dd HH:mm" strings; once both exist the popup returns
 * the kept option, and callers read the range through getStartTime and getEndTime.
 */
package com.cytalin.coldChainLogistics.ui.crm.shangji.dialog;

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
import com.cytalin.coldChainLogistics.ui.crm.cust.adapter.CrmCustGenjinFilterTimeAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.FilterModel;

import java.util.List;

public class CrmShangJiGenjinTimePopView extends BasePopWindow {
    private LinearLayout linear_listview;
    private LinearLayout linearSetTime;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private CrmCustGenjinFilterTimeAdapter CrmCusGenjinFilterTimeAdapter;
    private String startTime;
    private String endTime;
    /**
     * Only assigned when the "a4" option is tapped, so it is null until then; it is the value
     * returned once both custom times have been picked.
     */
    private FilterModel customType;//自定义：两个时间都选好后返回它
    /**
     * Only read by setFilterValue, which reloads these options into the adapter on each call.
     */
    private List<FilterModel> list;

    /**
     * setListener runs right after super and uses linear_listview, the adapter and the time views,
     * so initView must have assigned them by then; list is stored afterwards, which works because
     * only setFilterValue reads it.
     */
    public CrmShangJiGenjinTimePopView(Context context,List<FilterModel> list) {
        super(context, R.layout.crm_filter_time_layout);
        setListener();
        this.list=list;
    }

    @Override
    public void initView(View parentView) {

        linear_listview = (LinearLayout) parentView.findViewById(R.id.linear_listview);
        ListView listview_filter = (ListView) parentView.findViewById(R.id.listview_filter);

        // Fixes the list height at 225dp converted to pixels plus 3 px instead of letting it wrap
        // its content.
        listview_filter.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(mContext, 225) + 3));

        CrmCusGenjinFilterTimeAdapter =new CrmCustGenjinFilterTimeAdapter(mContext);
        listview_filter.setAdapter(CrmCusGenjinFilterTimeAdapter);
        linearSetTime=(LinearLayout)parentView.findViewById(R.id.linear_set_time);
        tvStartTime=(TextView)parentView.findViewById(R.id.tv_starttime);
        tvEndTime=(TextView)parentView.findViewById(R.id.tv_endtime);
    }

    /**
     * 设置过滤条件
     * @param sortType
     */
    public void setFilterValue(FilterModel sortType){
        // Clearing first keeps repeated calls from duplicating rows; the selected option is set
        // before the rows are added back.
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
                CrmCusGenjinFilterTimeAdapter.setSortType(sortType);
                // Only the "a4" option waits for a date range; any other option hides the time row
                // and returns at once.
                if("a4".equals(sortType.getValue())){
                    linearSetTime.setVisibility(View.VISIBLE);
                    customType=sortType;
                }else {
                    linearSetTime.setVisibility(View.GONE);
                    closeAndReturn(sortType);
                }
            }
        });
        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectDateDialog startTimeDialog=new SelectDateDialog(mContext,"开始时间");
                startTimeDialog.tipShow(new com.cytalin.coldChainLogistics.base.BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object value) {
                        String time=(String)value;
                        // An empty result from the date dialog is ignored, leaving the stored
                        // start time and its label unchanged.
                        if(!StringUtils.isEmpty(time)){
                            startTime= CalendarUtil.StringFormat(time,"yyyy-MM-dd HH:mm");
                            tvStartTime.setText(startTime);
                            // The popup closes only when both times exist, so picking the start
                            // first just records it and waits for the end time.
                            if(!StringUtils.isEmpty(endTime)) closeAndReturn(customType);
                        }

                    }
                });
            }
        });

        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectDateDialog startTimeDialog=new SelectDateDialog(mContext,"结束时间");
                startTimeDialog.tipShow(new com.cytalin.coldChainLogistics.base.BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object value) {
                        String time=(String)value;
                        if(!StringUtils.isEmpty(time)){
                            endTime= CalendarUtil.StringFormat(time,"yyyy-MM-dd HH:mm");
                            tvEndTime.setText(endTime);
                            // Mirrors the start-time handler: whichever date is picked second
                            // triggers the return of customType.
                            if(!StringUtils.isEmpty(startTime)) closeAndReturn(customType);
                        }

                    }
                });
            }
        });
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    @Override
    public void setLayoutParam() {
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        setFocusable(false);
        setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.TRANSPARENT));
    }


}

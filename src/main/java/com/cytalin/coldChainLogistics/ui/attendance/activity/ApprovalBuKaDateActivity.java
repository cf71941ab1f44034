/*
 * Shows an attendance month calendar with the check-in records of the chosen day below it.
 * datatime starts as today's date. The calendar's change callback replaces datatime with the
 * selected date and posts a scheduling request with it as strDate. schedulingSuccess then shows
 * either the data panel, filled with the returned check list and the attendance group name, or the
 * no-data panel when the request failed, errorCode is not "0", or the list is empty.
 */
package com.cytalin.coldChainLogistics.ui.attendance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ListViewForScrollView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.ApprovalDaKaAdapter;
import com.cytalin.coldChainLogistics.ui.attendance.daka.entity.AttendanceGroupEntity;
import com.cytalin.coldChainLogistics.ui.attendance.daka.response.SchedulingResponse;
import com.cytalin.coldChainLogistics.ui.attendance.view.bukacalendar.BuKaCalendarView;

import java.util.Map;

/**
 * 考勤月历
 */
public class ApprovalBuKaDateActivity extends BaseActivity {

    /**
     * Calendar view built in code; its selected date drives each request and is also handed to the
     * adapter.
     */
    private BuKaCalendarView BuKaCalendarView;
    private ApprovalDaKaAdapter daKaAdapter;
    private LinearLayout linear_nodata, linear_data;
    /**
     * Day sent as strDate, in yyyy-MM-dd form; only the calendar change callback updates it.
     */
    private String datatime;
    private TextView kaoqinGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approval_buka_layout);
        setImmergeState();
        datatime = CalendarUtil.getCurrentDate("yyyy-MM-dd");
        initView();
        setListener();
    }

    private void initView() {
        LinearLayout linear_calendar = (LinearLayout) findViewById(R.id.linear_calendar);
        BuKaCalendarView = new BuKaCalendarView(ApprovalBuKaDateActivity.this);
        // The calendar is built in code, so its root view is added to the layout's container to
        // make it appear.
        linear_calendar.addView(BuKaCalendarView.getRootView());

        ListViewForScrollView listView = (ListViewForScrollView) findViewById(R.id.listview_growth);
        linear_nodata = (LinearLayout) findViewById(R.id.linear_nodata);
        linear_data = (LinearLayout) findViewById(R.id.linear_data);


        daKaAdapter = new ApprovalDaKaAdapter(this);
        listView.setAdapter(daKaAdapter);
        kaoqinGroup = (TextView) findViewById(R.id.kaoqinGroup);
        // Making the nested list non-focusable keeps it from taking focus when rows are added,
        // which could otherwise scroll the page away from the calendar.
        listView.setFocusable(false);
    }

    private void setListener() {
        setActionBarTitle("考勤月历");
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApprovalBuKaDateActivity.this.finish();
            }
        });

        BuKaCalendarView.setControler(new BuKaCalendarView.CalendarInterface() {
            @Override
            public void change() {
                // The selected date is read before the request is made, so the request is for the
                // newly chosen day.
                datatime = BuKaCalendarView.getSelectedDate();
                getSchedulingList();
            }
        });
    }

    private void getSchedulingList() {
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        // Only the selected day is added on top of the shared parameters and organ id.
        params.put("strDate", datatime);
        Request<SchedulingResponse> request = new Request<>();
        request.loadDataPost(HttpConfig.ATTENDANCE_SCEDU, SchedulingResponse.class, params, new Request.OnNetWorkListener<SchedulingResponse>() {
            @Override
            public void onSuccess(SchedulingResponse object) {
                schedulingSuccess(object);
            }

            @Override
            public void onError() {
                // A failed request is passed on as null, which schedulingSuccess shows as the
                // no-data panel.
                schedulingSuccess(null);
            }
        });
    }

    private void schedulingSuccess(SchedulingResponse object) {
        if (object != null) {
            if ("0".equals(object.getErrorCode())) {
                // A null or empty check list counts as no data, even when errorCode is "0".
                if (object.checkList == null || object.checkList.size() <= 0) {
                    linear_nodata.setVisibility(View.VISIBLE);
                    linear_data.setVisibility(View.GONE);
                } else {
                    linear_nodata.setVisibility(View.GONE);
                    linear_data.setVisibility(View.VISIBLE);
                    // Clearing first makes the rows for the new day replace those of the previous
                    // day.
                    daKaAdapter.clear();
                    daKaAdapter.addData(object.checkList);
                    daKaAdapter.setSelectTime(BuKaCalendarView.getSelectedDate());

                    AttendanceGroupEntity attendanceGroup = object.attendgroup;
                    // The group label changes only when a non-empty name comes back; otherwise the
                    // earlier text stays.
                    if (attendanceGroup != null && !StringUtils.isEmpty(attendanceGroup.attendgroupName)) {
                        kaoqinGroup.setText("考勤组：" + attendanceGroup.attendgroupName);
                    }
                }
            } else {
                // A non-"0" errorCode is shown the same way as an empty result, with no message to
                // the user.
                linear_nodata.setVisibility(View.VISIBLE);
                linear_data.setVisibility(View.GONE);
            }
        } else {
            linear_nodata.setVisibility(View.VISIBLE);
            linear_data.setVisibility(View.GONE);
        }
    }
}

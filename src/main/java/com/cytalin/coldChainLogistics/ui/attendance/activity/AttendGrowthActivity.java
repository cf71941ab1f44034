/*
 * Loads one day's time-axis entries for the current organization and shows them in a list. The
 * chosen date lives in selectDate. It starts as today and is changed by the date dialog. Each
 * change, and each return to the screen, triggers getTimeAxis. Its success and its error both end
 * in onsuccess, which refills the adapter and toggles the empty-state text. Taps and row labels
 * both decide by the same "2" codes on axisType, checkinType and recordFlag.
 */
package com.cytalin.coldChainLogistics.ui.attendance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.NewSelectDateDialog;
import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.attendance.entity.CheckTimeAxisEntity;
import com.cytalin.coldChainLogistics.ui.attendance.response.TimeAxisResponse;

import java.util.Map;

/**
 * 时间轴: the clock-ins and sign-ins of the current member on a day, in time order. A sign-in opens
 * its detail on the map; a clock-in made outside opens its detail with the photo.
 */
public class AttendGrowthActivity extends BaseActivity {
    private TextView tv_select_day;
    private TextView tv_no_data;
    private AxisAdapter adapter;
    /**
     * Sent as "strDate" and shown in tv_select_day; both the dialog callback and getTimeAxis read
     * it.
     */
    private String selectDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attend_growth_activity);
        setImmergeState();
        setActionBarTitle("时间轴");
        // Starts at today, in the same "yyyy-MM-dd" form the request sends.
        selectDate = CalendarUtil.getCurrentDate("yyyy-MM-dd");
        tv_select_day = (TextView) findViewById(R.id.tv_select_day);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        ListView listview = (ListView) findViewById(R.id.listview_axis);
        adapter = new AxisAdapter(this);
        listview.setAdapter(adapter);
        tv_select_day.setText(selectDate);
        tv_select_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewSelectDateDialog dialog = new NewSelectDateDialog(AttendGrowthActivity.this, "选择时间");
                dialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        // The dialog hands back its choice as an Object, which is cast here to the
                        // date string; the label and the list then follow the new date.
                        selectDate = (String) result;
                        tv_select_day.setText(selectDate);
                        getTimeAxis();
                    }
                });
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckTimeAxisEntity item = (CheckTimeAxisEntity) parent.getAdapter().getItem(position);
                // axisType "2" is a sign-in (the adapter labels it "签到") and opens the map by its
                // keyId; otherwise recordFlag "2" marks an outside clock-in and the whole entity
                // is passed on; an ordinary clock-in opens nothing.
                if ("2".equals(item.getAxisType())) {
                    startActivity(new Intent(AttendGrowthActivity.this, PersonMoreDetailTrackLocationMapActivity.class)
                            .putExtra("keyId", item.getKeyId()).putExtra("signFrom", "attendAxis"));
                } else if ("2".equals(item.getRecordFlag())) {
                    startActivity(new Intent(AttendGrowthActivity.this, OutWorkDaKaDetailActivity.class)
                            .putExtra("attendData", item));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate covers the first show and every return, e.g. after
        // a detail screen closes.
        getTimeAxis();
    }

    private void getTimeAxis() {
        // Base parameters come from the application, getorganid adds the organization to the same
        // map, and then the date is added.
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        params.put("strDate", selectDate);
        new Request<TimeAxisResponse>().loadDataPost(HttpConfig.ATTENDANCE_TIME_AXIS, TimeAxisResponse.class, params, new Request.OnNetWorkListener<TimeAxisResponse>() {
            @Override
            public void onSuccess(TimeAxisResponse object) {
                onsuccess(object);
            }

            @Override
            public void onError() {
                // Errors go through the same handler with null, so one method decides both the
                // toast and the empty state.
                onsuccess(null);
            }
        });
    }

    private void onsuccess(TimeAxisResponse object) {
        // Cleared first, so a failed load leaves the list empty and the no-data text shown, rather
        // than the previous day's rows.
        adapter.clear();
        if (object != null && object.isVaild()) {
            adapter.addData(object.axisList);
        } else {
            ToastUtil.getInstance(this).show(object != null ? object.getMsg() : "数据加载错误");
        }
        // Checked after both branches, so the empty text shows for an empty result as well as for
        // a failure.
        tv_no_data.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * One row of the axis: the time, what it was and where.
     */
    private static class AxisAdapter extends MyBaseAdapter<CheckTimeAxisEntity> {

        AxisAdapter(Context context) {
            super(context);
        }

        @Override
        public View convertToView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when the list has no view to recycle; a recycled view is
            // refilled below.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.attend_growth_item, parent, false);
            }
            TextView tv_axis_time = (TextView) ViewHolder.get(convertView, R.id.tv_axis_time);
            TextView tv_axis_type = (TextView) ViewHolder.get(convertView, R.id.tv_axis_type);
            TextView tv_axis_location = (TextView) ViewHolder.get(convertView, R.id.tv_axis_location);
            CheckTimeAxisEntity item = getItem(position);
            tv_axis_time.setText(item.getCheckinTime());
            String type;
            if ("2".equals(item.getAxisType())) {
                type = "签到";
            } else {
                // A clock-in label combines direction and place, e.g. checkinType "2" with
                // recordFlag "2" reads "下班打卡(外勤)", while any other checkinType with any other
                // recordFlag reads "上班打卡".
                type = ("2".equals(item.getCheckinType()) ? "下班打卡" : "上班打卡")
                        + ("2".equals(item.getRecordFlag()) ? "(外勤)" : "");
            }
            tv_axis_type.setText(type);
            // An empty or missing location shows as blank text.
            tv_axis_location.setText(StringUtils.isEmpty(item.getLocation()) ? "" : item.getLocation());
            return convertView;
        }
    }
}

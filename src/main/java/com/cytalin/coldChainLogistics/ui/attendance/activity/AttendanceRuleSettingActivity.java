/*
 * Collects the rule half of an attendance group into attendanceGroupMap and POSTs the whole map as
 * JSON. Work days and shifts live in weekDayList, places in locationList and Wi-Fi in wifiList.
 * The shift and place editors answer through onActivityResult (INTENT_REQUEST_1001 and
 * INTENT_REQUEST_1010). The work-day, Wi-Fi and overtime screens answer through EventBus events
 * handled in onEventMainThread, and the Wi-Fi picks are read from the static
 * AddWifiActivity.checkmap. showWeekDays redraws the shift and work-day labels after each change.
 * On success two events are posted and the screen closes.
 */
package com.cytalin.coldChainLogistics.ui.attendance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.tools.IntentRequestCode;
import com.cytalin.coldChainLogistics.ui.attendance.entity.BanCiEntity;
import com.cytalin.coldChainLogistics.ui.attendance.entity.WeekDayEntity;
import com.cytalin.coldChainLogistics.ui.attendance.entity.WiFiEntity;
import com.cytalin.coldChainLogistics.ui.attendance.entity.WorkrankTimeEntity;
import com.cytalin.coldChainLogistics.ui.attendance.response.ApprovalJiabanRuleResponse;
import com.cytalin.easemob.chatuidemo.widget.EaseSwitchButton;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 考勤规则: the second step of a new attendance group, after its name and members
 * (AddNewAttendanceActivity hands them over as "attendanceGroupMap"). Here the shift, the work
 * days, the places (with the radius in meters inside which a clock-in counts), the Wi-Fi networks,
 * the overtime rule and whether clock-ins outside are allowed are set; "完成" creates the group.
 */
public class AttendanceRuleSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Monday to Sunday; position i gives weekday number i + 1, so "一" is "1" and "日" is "7".
     */
    private static final String[] WEEK_NAMES = {"一", "二", "三", "四", "五", "六", "日"};

    /**
     * Name and members from the previous step; createAttendanceGroup adds the rule keys to it
     * before it is sent.
     */
    private Map<String, Object> attendanceGroupMap;
    private List<WeekDayEntity> weekDayList = new ArrayList<WeekDayEntity>();
    /**
     * Each entry holds string values under locationName, locationLat, locationLon and
     * locationRank.
     */
    private List<Map<String, String>> locationList = new ArrayList<Map<String, String>>();
    /**
     * Empty until an "update_selected_wifi_list" event copies the selection.
     */
    private List<WiFiEntity> wifiList = new ArrayList<WiFiEntity>();
    /**
     * Null until an overtime rule is chosen; ruleId is sent only once one is set.
     */
    private ApprovalJiabanRuleResponse.JiaBanRuleList jiabanRule;
    /**
     * Sent as is unless the work-day screen posts "set_kaoqin_holiday".
     */
    private String legalHolidaysFlag = "0";

    private TextView tv_banci;
    private TextView tv_weekday;
    private TextView tv_place_list;
    private EditText edit_location_rank;
    private TextView tv_wifi_list;
    private TextView tv_jiaban_rule;
    private EaseSwitchButton switch_outwork;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_rule_setting_activity);
        setImmergeState();
        setActionBarTitle("考勤规则");
        setLeftIcon(R.drawable.back, this);
        setRightText("完成", true, this);
        // The extra is cast unchecked; when none is given an empty map is used, so the later puts
        // still work.
        attendanceGroupMap = (Map<String, Object>) getIntent().getSerializableExtra("attendanceGroupMap");
        if (attendanceGroupMap == null) {
            attendanceGroupMap = new HashMap<String, Object>();
        }
        for (int i = 0; i < WEEK_NAMES.length; i++) {
            WeekDayEntity day = new WeekDayEntity();
            day.setWeekday(String.valueOf(i + 1));
            day.setWeek(WEEK_NAMES[i]);
            // Monday to Friday are work days until the user changes them.
            day.setWorkdayFlag(i < 5 ? "1" : "0");
            weekDayList.add(day);
        }
        // checkmap is static and shared with AddWifiActivity, so it is emptied here to start this
        // group with no Wi-Fi picked; wifiList is later filled from it.
        AddWifiActivity.checkmap.clear();
        initView();
        // Registered once the views exist, because the handlers write to the labels.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        tv_banci = (TextView) findViewById(R.id.tv_banci);
        tv_weekday = (TextView) findViewById(R.id.tv_weekday);
        tv_place_list = (TextView) findViewById(R.id.tv_place_list);
        edit_location_rank = (EditText) findViewById(R.id.edit_location_rank);
        tv_wifi_list = (TextView) findViewById(R.id.tv_wifi_list);
        tv_jiaban_rule = (TextView) findViewById(R.id.tv_jiaban_rule);
        switch_outwork = (EaseSwitchButton) findViewById(R.id.switch_outwork);
        // Default radius of 300 meters, read each time a place comes back.
        edit_location_rank.setText("300");
        findViewById(R.id.linear_banci).setOnClickListener(this);
        findViewById(R.id.linear_weekday).setOnClickListener(this);
        findViewById(R.id.linear_add_place).setOnClickListener(this);
        findViewById(R.id.linear_add_wifi).setOnClickListener(this);
        findViewById(R.id.linear_jiaban_rule).setOnClickListener(this);
        switch_outwork.setOnClickListener(this);
        showWeekDays();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back icon and the "完成" text were given this same listener as the rows, so they
            // are told apart by id.
            case R.id.left_icon:
                finish();
                break;
            case R.id.right_text:
                createAttendanceGroup();
                break;
            case R.id.linear_banci:
                // The current shift is passed so the editor opens filled in; null opens it empty.
                startActivityForResult(new Intent(this, AttendanceBanciSettingActivity.class)
                        .putExtra("currentBanci", firstBanci()), IntentRequestCode.INTENT_REQUEST_1001);
                break;
            case R.id.linear_weekday:
                // Started without a result: changes come back as "set_kaoqin_week_banci" and
                // "set_kaoqin_holiday" events.
                startActivity(new Intent(this, KaoqinDateSettingActivity.class)
                        .putExtra("weekDayList", (Serializable) weekDayList)
                        .putExtra("legalHolidaysFlag", legalHolidaysFlag));
                break;
            case R.id.linear_add_place:
                startActivityForResult(new Intent(this, LocationSharpTuningActivity.class), IntentRequestCode.INTENT_REQUEST_1010);
                break;
            case R.id.linear_add_wifi:
                // Also started without a result; the picks are read from AddWifiActivity.checkmap
                // when the update event arrives.
                startActivity(new Intent(this, AddWifiActivity.class));
                break;
            case R.id.linear_jiaban_rule:
                // The chosen rule arrives as a "finish_add_attendgroup_adjiaban" event.
                startActivity(new Intent(this, KaoQinAttendExtraWorkRulePuchActivity.class));
                break;
            case R.id.switch_outwork:
                // The switch is toggled by hand here; its state is read only when the group is
                // created.
                if (switch_outwork.isSwitchOpen()) {
                    switch_outwork.closeSwitch();
                } else {
                    switch_outwork.openSwitch();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The first day holding a shift stands for the group's shift in the labels, in the editor and
     * in the check before creating; null means no day has one.
     */
    private BanCiEntity firstBanci() {
        for (WeekDayEntity day : weekDayList) {
            if (day.getBanci() != null) {
                return day.getBanci();
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor or a missing result changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == IntentRequestCode.INTENT_REQUEST_1001) {
            // The shift chosen here is the shift of every day; single days can be changed in the
            // work-day screen.
            BanCiEntity banci = (BanCiEntity) data.getSerializableExtra("currentBanci");
            for (WeekDayEntity day : weekDayList) {
                day.setBanci(banci);
            }
            showWeekDays();
        } else if (requestCode == IntentRequestCode.INTENT_REQUEST_1010) {
            PoiInfo poiInfo = data.getParcelableExtra("poiInfo");
            // The radius is read when the place returns, so each place keeps the value typed at
            // that moment, e.g. 300 for one place and 500 for the next.
            String rank = edit_location_rank.getText().toString().trim();
            if (poiInfo == null || poiInfo.location == null) {
                return;
            }
            // Digits only: "300" passes, while "", "-5" or "300.5" drop the place with a toast.
            if (!rank.matches("\\d+")) {
                ToastUtil.getInstance(this).show("请输入考勤范围（米）");
                return;
            }
            Map<String, String> location = new HashMap<String, String>();
            location.put("locationName", poiInfo.name);
            location.put("locationLat", String.valueOf(poiInfo.location.latitude));
            location.put("locationLon", String.valueOf(poiInfo.location.longitude));
            location.put("locationRank", rank);
            locationList.add(location);
            // Each place is prefixed with "、" and the first separator is cut off, e.g. two places
            // read "A(300米)、B(500米)"; the list is never empty here, so substring(1) always has a
            // character to drop.
            String places = "";
            for (Map<String, String> l : locationList) {
                places += "、" + l.get("locationName") + "(" + l.get("locationRank") + "米)";
            }
            tv_place_list.setText(places.substring(1));
        }
    }

    private void showWeekDays() {
        String days = "";
        // Only days flagged "1" are named, e.g. the default Monday to Friday reads "星期一、二、三、四、五";
        // with no work days the label is blank.
        for (WeekDayEntity day : weekDayList) {
            if ("1".equals(day.getWorkdayFlag())) {
                days += "、" + day.getWeek();
            }
        }
        tv_weekday.setText(StringUtils.isEmpty(days) ? "" : "星期" + days.substring(1));
        BanCiEntity banci = firstBanci();
        // With a shift set, the label reads its name and each time pair, e.g. a shift "A" from
        // 09:00 to 18:00 reads "A 09:00-18:00"; with none, the label is left as it was.
        if (banci != null) {
            String times = "";
            if (banci.getWorkrankTimeList() != null) {
                for (WorkrankTimeEntity time : banci.getWorkrankTimeList()) {
                    times += " " + time.getTimeStart() + "-" + time.getTimeEnd();
                }
            }
            tv_banci.setText(banci.getWorkrankName() + times);
        }
    }

    public void onEventMainThread(EventBusObject object) {
        if ("set_kaoqin_week_banci".equals(object.getType())) {
            // The posted list replaces this one through an unchecked cast, and the labels are
            // redrawn from it.
            weekDayList = (List<WeekDayEntity>) object.getObject();
            showWeekDays();
        } else if ("set_kaoqin_holiday".equals(object.getType())) {
            // Posted with a String, so the value is the message.
            legalHolidaysFlag = object.getMessage();
        } else if ("update_selected_wifi_list".equals(object.getType())) {
            // A new list is copied from the shared map's values, so later changes to the map do
            // not reach wifiList until the next event.
            wifiList = new ArrayList<WiFiEntity>(AddWifiActivity.checkmap.values());
            String names = "";
            for (WiFiEntity wifi : wifiList) {
                names += "、" + wifi.getWifiName();
            }
            // An empty selection leaves the label blank.
            tv_wifi_list.setText(StringUtils.isEmpty(names) ? "" : names.substring(1));
        } else if ("finish_add_attendgroup_adjiaban".equals(object.getType())) {
            jiabanRule = (ApprovalJiabanRuleResponse.JiaBanRuleList) object.getObject();
            tv_jiaban_rule.setText(jiabanRule.getRuleName());
        }
    }

    private void createAttendanceGroup() {
        // Creation needs a shift on some day and at least one place or Wi-Fi; either failure stops
        // with a toast before anything is sent.
        if (firstBanci() == null) {
            ToastUtil.getInstance(this).show("请设置班次");
            return;
        }
        if (locationList.isEmpty() && wifiList.isEmpty()) {
            ToastUtil.getInstance(this).show("请添加考勤地点或Wi-Fi");
            return;
        }
        // All seven days are sent, work days or not; the shift name and times are added only for
        // days that have a shift.
        List<Map<String, Object>> weekdays = new ArrayList<Map<String, Object>>();
        for (WeekDayEntity day : weekDayList) {
            Map<String, Object> weekday = new HashMap<String, Object>();
            weekday.put("weekday", day.getWeekday());
            weekday.put("strWeekday", "星期" + day.getWeek());
            weekday.put("workdayFlag", day.getWorkdayFlag());
            if (day.getBanci() != null) {
                weekday.put("workrankName", day.getBanci().getWorkrankName());
                weekday.put("workrankTimeList", day.getBanci().getWorkrankTimeList());
            }
            weekdays.add(weekday);
        }
        attendanceGroupMap.put("weekdayList", weekdays);
        attendanceGroupMap.put("locationList", locationList);
        attendanceGroupMap.put("wifiList", wifiList);
        attendanceGroupMap.put("legalHolidaysFlag", legalHolidaysFlag);
        attendanceGroupMap.put("outworkCheckFlag", switch_outwork.isSwitchOpen() ? "1" : "0");
        if (jiabanRule != null) {
            attendanceGroupMap.put("ruleId", jiabanRule.getKeyId());
        }
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        // The whole map, group data and rules together, goes as one JSON string under
        // "attendgroupInfo".
        params.put("attendgroupInfo", new Gson().toJson(attendanceGroupMap));
        new Request<BaseResponse>().loadDataPost(HttpConfig.INSERTATTENDANCEGROUP, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                createSuccess(object);
            }

            @Override
            public void onError() {
                // A network error is handled as a failed response, with null.
                createSuccess(null);
            }
        });
    }

    private void createSuccess(BaseResponse object) {
        if (object != null && object.isVaild()) {
            // The first event makes AttendanceGroupListActivity reload its list; the second is
            // posted for any screen listening for it, and then this screen closes.
            EventBus.getDefault().post(new EventBusObject("update_attendgroup_list"));
            EventBus.getDefault().post(new EventBusObject("finish_add_attendgroup_activity"));
            finish();
        } else {
            // On failure the screen stays open with all settings kept, so "完成" can be pressed
            // again.
            ToastUtil.getInstance(this).show(object != null ? object.getMsg() : "新增考勤组失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Runs the attendance check-in screen: it loads the schedule for the chosen day, works out which
 * entry can be punched next, and sends a punch to the server. A server response fills the shared
 * `list`, `attendanceGroup`, WiFi/location lists and `systemDate`, then starts a location fix. The
 * fix's callback decides whether the device is inside a configured WiFi or radius, which sets
 * `isVaild`, `outwork` and `isWiFiFlag`. Those flags choose how `dakaBtnOnclick` builds the
 * request map. The map then either goes to the out-of-office screen or through `OnAttendance` →
 * `newdaka` → `dakaRequest` → `onsuccess`, which reloads the schedule after a successful punch. A
 * background thread started after the first load advances `systemDate` by one second per second,
 * so time checks use server time rather than the device clock.
 */
package com.cytalin.coldChainLogistics.ui.attendance.daka.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.NewSelectDateDialog;
import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.base.utils.WifiUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ListViewForScrollView;
import com.cytalin.coldChainLogistics.library.customview.RoundImageView;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.customview.loading.UniversalLoadingView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.network.UpdateFileCommonTask;
import com.cytalin.coldChainLogistics.tools.IntentRequestCode;
import com.cytalin.coldChainLogistics.ui.assets.view.LeftTxtRightIconView;
import com.cytalin.coldChainLogistics.ui.attachment.UploadFileResponse;
import com.cytalin.coldChainLogistics.ui.attendance.activity.ApprovalBoardListActivity;
import com.cytalin.coldChainLogistics.ui.attendance.activity.AttendanceGroupListActivity;
import com.cytalin.coldChainLogistics.ui.attendance.activity.OutWorkDaKaActivity;
import com.cytalin.coldChainLogistics.ui.attendance.daka.adapter.NewDaKaAdapter;
import com.cytalin.coldChainLogistics.ui.attendance.daka.entity.AttendanceGroupEntity;
import com.cytalin.coldChainLogistics.ui.attendance.daka.entity.AttendanceLocationEntity;
import com.cytalin.coldChainLogistics.ui.attendance.daka.entity.AttendanceWifiEntity;
import com.cytalin.coldChainLogistics.ui.attendance.daka.entity.SchedulingEntity;
import com.cytalin.coldChainLogistics.ui.attendance.daka.response.SchedulingResponse;
import com.cytalin.coldChainLogistics.ui.attendance.dialog.AttendanceDakaDialog;
import com.cytalin.coldChainLogistics.ui.attendance.dialog.AttendanceDialogSuccess;
import com.cytalin.coldChainLogistics.ui.attendance.util.DakaMapHelper;
import com.cytalin.coldChainLogistics.ui.crm.model.common.UploadFile;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own `Runnable`: `run()` is the body of the clock thread created in
 * `initView`, and `this` is the lock that thread shares with `schedulingSuccess` when writing
 * `systemDate`.
 */
public class NewDaKaActivity extends BaseActivity implements View.OnClickListener, UniversalLoadingView.ReloadListner, Runnable {
    private TextView wifistatus;
    private TextView shangwork;
    private TextView xiawork;
    private LeftTxtRightIconView lv_select_time;

    private DakaMapHelper mapHelper;
    /**
     * Set to true only when the current WiFi or position matches one of the group's entries;
     * `wifiStatus` resets it to false on every location callback.
     */
    private boolean isVaild = false;
    private AttendanceGroupEntity attendanceGroup;
    private List<AttendanceWifiEntity> attendanceWifiLists;
    private List<AttendanceLocationEntity> attendanceLocationList;
    /**
     * Because `isVaild` is still false here, this starts as true. `schedulingSuccess` later
     * overwrites it from the group's outwork flag, and an in-range WiFi or location match clears
     * it.
     */
    private boolean outwork = !isVaild;

    private UniversalLoadingView mLoadingView;
    private TextView tvAttendRemind;
    private TextView tv_workinghourcount;
    private LinearLayout linear_workhour;
    private LinearLayout linear_daka_btn;
    private FrameLayout frame_bottom;

    private Handler handler;

    private Thread thread = null;

    private PoiInfo mCurentInfo = null;// 当前定位的位置

    /**
     * True only after a WiFi match in `wifiStatus`; `locationStatus` resets it, so a location
     * result never leaves a stale WiFi flag. `dakaBtnOnclick` uses it to choose WiFi fields over
     * map fields.
     */
    private boolean isWiFiFlag = false;

    /**
     * The first pending entry (`checkStatus` "0") in `list`, chosen by `dealCheckData` or replaced
     * by an EventBus event; it is null between the start of `schedulingSuccess` and the next
     * `dealCheckData`.
     */
    private SchedulingEntity currentDaKaEntity;

    private AttendanceDakaDialog attendanceDakaDialog;
    private TextView kaoqinGroup;
    private NewDaKaAdapter daKaAdapter;

    /**
     * Schedule entries for the selected day as returned by the server, plus any pending entries
     * appended by `againDaka`; this list is handed to the adapter after each recalculation.
     */
    private List<SchedulingEntity> list = new ArrayList<SchedulingEntity>();

    private TextView tv_agin_daka;

    /**
     * Server time string, first taken from the schedule response and then ticked forward by
     * `run()`. Writes happen under `synchronized (this)`; `volatile` lets UI-thread reads see the
     * latest value.
     */
    private volatile String systemDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_daka_activity);
        setImmergeState();
        setActionBarTitle("打卡");
        initView();
        setListener();
        // Must follow `setListener`, because the response handler calls `mapHelper.dingWei()` and
        // `mapHelper` is created there.
        getSchedulingList();
        // Registration lets `onEventMainThread` receive punch requests posted from other screens;
        // it is paired with `unregister` in `onDestroy`.
        EventBus.getDefault().register(this);
    }

    private void setListener() {
        setLeftIcon(R.drawable.back, this);
        setRightIcon(R.drawable.jinrukanban, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewDaKaActivity.this, ApprovalBoardListActivity.class));
            }
        });
        setRightIcon(R.drawable.settings_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewDaKaActivity.this, AttendanceGroupListActivity.class));
            }
        });
        // Each location fix stores the POI and re-evaluates the attendance range, so range flags
        // always reflect the latest fix and the lists from the latest schedule response.
        mapHelper = new DakaMapHelper(this, new DakaMapHelper.DingweiListener() {
            @Override
            public void dingweiInfo(PoiInfo poiInfo) {
                mCurentInfo = poiInfo;
                wifiStatus();
            }
        });
        shangwork.setOnClickListener(this);
        xiawork.setOnClickListener(this);
        mLoadingView.setOnReloadListener(this);
        lv_select_time.setOnClickListener(this);
        tv_agin_daka.setOnClickListener(this);
    }

    private void initView() {
        frame_bottom = (FrameLayout) findViewById(R.id.frame_bottom);
        linear_workhour = (LinearLayout) findViewById(R.id.linear_workhour);
        tv_agin_daka = (TextView) findViewById(R.id.tv_agin_daka);
        tv_workinghourcount = (TextView) findViewById(R.id.tv_workinghourcount);
        linear_daka_btn = (LinearLayout) findViewById(R.id.linear_daka_btn);
        wifistatus = (TextView) findViewById(R.id.wifistatus);
        shangwork = (TextView) findViewById(R.id.shangwork);
        xiawork = (TextView) findViewById(R.id.xiawork);
        lv_select_time = (LeftTxtRightIconView) findViewById(R.id.lv_select_time);
        ListViewForScrollView listView = (ListViewForScrollView) findViewById(R.id.list);
        daKaAdapter = new NewDaKaAdapter(this);
        listView.setAdapter(daKaAdapter);
        kaoqinGroup = (TextView) findViewById(R.id.kaoqinGroup);
        RoundImageView touxiang = (RoundImageView) findViewById(R.id.touxiang);
        TextView realName = (TextView) findViewById(R.id.realname);
        tvAttendRemind = (TextView) findViewById(R.id.tv_attend_remind);
        mLoadingView = (UniversalLoadingView) findViewById(R.id.loadingView);
        // The label holds the dotted format while the adapter gets the dashed one; every
        // comparison and request converts the label text back to "yyyy-MM-dd".
        lv_select_time.setTextData(CalendarUtil.getCurrentDate("yyyy.MM.dd"));
        daKaAdapter.setSelectTime(CalendarUtil.getCurrentDate("yyyy-MM-dd"));
        ImageLoader IamgeLoader = ImageLoader.getInstance();
        IamgeLoader.displayImage(InstantMessageApplication.getInstance().getLoginphoto(), touxiang,
                InstantMessageApplication.userLogoDisplayImgOption);
        realName.setText(InstantMessageApplication.getInstance().getRealName());
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
            }
        };
        // Created but not started here: `schedulingSuccess` starts it after a server time has been
        // stored, because `run()` parses `systemDate` on each tick.
        thread = new Thread(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.left_icon:
            finish();
            break;

        case R.id.right_icon:
            startActivity(new Intent(this, AttendanceGroupListActivity.class));
            break;

        case R.id.lv_select_time:
            NewSelectDateDialog dateDialog = new NewSelectDateDialog(this, StringUtils.getStringById(this, R.string.select_time));
            dateDialog.tipShow(new BaseDialog.TipCallBack() {

                @Override
                public void tipCallBack(Object result) {
                    // The dialog returns the date in "yyyy-MM-dd", so it is reformatted for the
                    // label and passed as-is to the adapter before the schedule is reloaded for
                    // that date.
                    String time = (String) result;
                    lv_select_time.setTextData(CalendarUtil.StringFormat(time, "yyyy-MM-dd", "yyyy.MM.dd"));
                    daKaAdapter.setSelectTime(time);
                    getSchedulingList();// 重新获取排班数据
                }
            });
            break;
        case R.id.tv_agin_daka:
            // Appending a pending entry alone changes nothing on screen; `dealCheckData` must run
            // next to pick the current entry, refresh the buttons and reload the adapter.
            againDaka();
            dealCheckData();
            break;
        case R.id.shangwork:
            dakaBtnOnclick("1");
            break;
        case R.id.xiawork:
            dakaBtnOnclick("2");
            break;
        default:
            break;
        }

    }

    private void againDaka() {
        // 往列表里添加一条新的待打卡数据
        if (!StringUtils.isEmpty(systemDate)) {
            // This local shadows the field and holds only the date part of the server time, so it
            // can be compared with the selected day.
            String systemDate = CalendarUtil.stringByDate(this.systemDate);
            boolean isSameDay = systemDate.equals(CalendarUtil.StringFormat(lv_select_time.getTextString(), "yyyy.MM.dd", "yyyy-MM-dd"));
            // 只有选择当天时才执行
            if (isSameDay) {
                SchedulingEntity pending = new SchedulingEntity();
                pending.checkStatus = "0";
                // The type alternates from the last entry: an empty list gives "1", a last entry
                // of "1" gives "2", and a last entry of "2" (or any other value) gives "1".
                pending.checkType = list.size() == 0 ? "1" : (list.get(list.size() - 1).checkType.equals("1") ? "2" : "1");
                pending.showDaka = "show";
                list.add(pending);
            }
        }

    }

    private void dakaBtnOnclick(String btnType) {
        final Map<String, String> map = new HashMap<String, String>();
        if ("1".equals(btnType)) {
            // `currentDaKaEntity` must be non-null here. The buttons are only shown when it is set
            // (`showDakaUi`), and the event paths assign it before calling in. A button that does
            // not match the entry's type is rejected with a toast.
            if ("2".equals(currentDaKaEntity.checkType)) {
                ToastUtil.getInstance(this).show("当前时间不能上班打卡");
                return;
            }
        } else if ("2".equals(btnType)) {
            if ("1".equals(currentDaKaEntity.checkType)) {
                ToastUtil.getInstance(this).show("当前时间不能下班打卡");
                return;
            }
        }

        // Missing ids are sent as empty strings so that every key is always present in the
        // request.
        map.put("workrankId", StringUtils.isEmpty(currentDaKaEntity.workrankId) ? "" : currentDaKaEntity.workrankId);
        map.put("checkinType", currentDaKaEntity.checkType);
        map.put("workrankTimeId", StringUtils.isEmpty(currentDaKaEntity.workrankTimeId) ? "" : currentDaKaEntity.workrankTimeId);
        map.put("attendanceId", StringUtils.isEmpty(currentDaKaEntity.attendanceId) ? "" : currentDaKaEntity.attendanceId);

        if (attendanceGroup != null) {
            map.put("attendgroupId", attendanceGroup.keyId);
            // When the group allows outwork and no WiFi or location match has cleared `outwork`,
            // the map is not sent here; it is handed to the out-of-office screen.
            if (outwork) {
                map.put("recordFlag", "2");
                map.put("rangeType", "1");
                outDaKaWork(map);
            } else {
                map.put("recordFlag", "1");
                // WiFi fields are used only when the device is on WiFi and the last range check
                // matched a configured WiFi. If the name or MAC is empty, both fields are sent as
                // blanks together.
                if (WifiUtils.isWifi(this) && isWiFiFlag) {
                    map.put("rangeType", "2");
                    WifiUtils.WifiInfos infos = WifiUtils.getWIFIInfo(this);
                    if (StringUtils.isEmpty(infos.getWifiName()) || StringUtils.isEmpty(infos.getWifiMac())) {
                        map.put("wifiName", "");
                        map.put("wifiMac", "");
                    } else {
                        // Double quotes are stripped from the WiFi name before it is sent.
                        map.put("wifiName", infos.getWifiName().replace("\"", ""));
                        map.put("wifiMac", infos.getWifiMac());
                    }

                } else if (mCurentInfo != null && !isWiFiFlag) {
                    map.put("rangeType", "1");//1地图打卡   2：wifi打卡
                    if (TextUtils.isEmpty(mCurentInfo.name)) {
                        map.put("location", "");
                    } else {
                        map.put("location", mCurentInfo.name);
                    }
                    map.put("locationLat", mCurentInfo.location.latitude + "");
                    map.put("locationLon", mCurentInfo.location.longitude + "");
                }

                // 打卡分为上班和下班两种情况，上班又分为迟到和非迟到的情况,下班分为早退和非早退两种情况
                if ("1".equals(currentDaKaEntity.checkType)) {
                    // 上班
                    int compareDate = CalendarUtil.compare2Date(systemDate, CalendarUtil.stringByDate(systemDate) + " " + currentDaKaEntity.attendanceTime + ":00");
                    if (1 == compareDate) {
                        // 迟到
                        OnAttendance(map, true, "type_late");
                    } else {
                        // 非迟到
                        OnAttendance(map, false, null);
                    }
                } else if ("2".equals(currentDaKaEntity.checkType)) {
                    // 下班
                    int compareDate = CalendarUtil.compare2Date(systemDate, CalendarUtil.stringByDate(systemDate) + " " + currentDaKaEntity.attendanceTime + ":00");
                    // For a clock-out, a result of -1 against the scheduled time is treated as
                    // leaving early; every other result submits without the dialog.
                    if ((-1 == compareDate)) {
                        // 早退
                        OnAttendance(map, true, "type_early");
                    } else {
                        // 非早退
                        OnAttendance(map, false, null);
                    }
                }
            }
        } else {
            // 地图定位
            if (mCurentInfo != null && !isWiFiFlag) {
                map.put("recordFlag", "1");
                map.put("rangeType", "1");
                if (TextUtils.isEmpty(mCurentInfo.name)) {
                    map.put("location", "");
                } else {
                    map.put("location", mCurentInfo.name);
                }
                map.put("locationLat", mCurentInfo.location.latitude + "");
                map.put("locationLon", mCurentInfo.location.longitude + "");
                OnAttendance(map, false, null);

            } else {
                ToastUtil.getInstance(this).show("无法获取您的位置，不能打卡");
            }
        }
    }

    private void outDaKaWork(Map<String, String> map) {
        // The group's location list is passed on only when it exists; the server time and the
        // partly built map are always passed.
        if (attendanceGroup != null && attendanceGroup.locationList != null)
            startActivity(new Intent(context, OutWorkDaKaActivity.class).putExtra("location", (Serializable) attendanceGroup.locationList).putExtra("systemTime", systemDate)
                    .putExtra("map", (Serializable)map ));
        else
            startActivity(new Intent(context, OutWorkDaKaActivity.class).putExtra("systemTime", systemDate).putExtra("map", (Serializable) map));
    }

    private void getSchedulingList() {
        // Base request parameters come from the application, with the organisation id added. The
        // day is sent in dashed form, converted from the label.
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        params.put("strDate", CalendarUtil.StringFormat(lv_select_time.getTextString(), "yyyy.MM.dd", "yyyy-MM-dd"));
        mLoadingView.postLoadState(UniversalLoadingView.State.LOADING);
        new Request<SchedulingResponse>().loadDataPost(HttpConfig.ATTENDANCE_SCEDU, SchedulingResponse.class, params, new Request.OnNetWorkListener<SchedulingResponse>() {
            @Override
            public void onSuccess(SchedulingResponse object) {
                schedulingSuccess(object);
            }

            @Override
            public void onError() {
                // A network error is handled as a null response, which puts the loading view into
                // its failed state.
                schedulingSuccess(null);
            }
        });
    }

    private void schedulingSuccess(SchedulingResponse object) {
        // Cleared first so that a failed or empty response leaves no stale punch target;
        // `dealCheckData` sets it again on success.
        currentDaKaEntity = null;
        if (object != null) {
            // An error code of "10000" is treated as a failure; any other code is processed as
            // data.
            if (!"10000".equals(object.getErrorCode())) {
                mLoadingView.postLoadState(UniversalLoadingView.State.GONE);
                if (!StringUtils.isEmpty(object.checkinRemind)) {
                    tvAttendRemind.setText(object.checkinRemind);
                    tvAttendRemind.setVisibility(View.VISIBLE);
                } else {
                    tvAttendRemind.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(object.workDuration)) {
                    tv_workinghourcount.setText(object.workDuration);
                    tv_workinghourcount.setVisibility(View.VISIBLE);
                } else {
                    tv_workinghourcount.setVisibility(View.GONE);
                }
                // Locks on the same monitor as the clock thread's read-modify-write, so a tick
                // cannot overwrite the fresh server time with a value derived from the old one.
                synchronized (this) {
                    systemDate = object.getSystemTime();
                }
                list.clear();
                list.addAll(object.checkList);
                // 处理打卡数据
                dealCheckData();
                // Guarded by `isAlive` so that reloads after the first one do not start the thread
                // again while it is ticking.
                if (thread != null && !thread.isAlive()) {
                    thread.start();
                }

                attendanceGroup = object.attendgroup;
                if (attendanceGroup != null) {
                    // Outwork is allowed only when the group flag is exactly "1"; the WiFi and
                    // location lists stored next are read later by the range checks.
                    outwork = !StringUtils.isEmpty(attendanceGroup.outworkCheckFlag) && "1".equals(attendanceGroup.outworkCheckFlag);
                    attendanceWifiLists = attendanceGroup.wifiList;
                    attendanceLocationList = attendanceGroup.locationList;
                    if (!StringUtils.isEmpty(attendanceGroup.attendgroupName)) {
                        kaoqinGroup.setText("考勤组：" + attendanceGroup.attendgroupName);
                        kaoqinGroup.setVisibility(View.VISIBLE);
                    } else {
                        kaoqinGroup.setVisibility(View.GONE);
                    }

                }
            } else {
                mLoadingView.postLoadState(UniversalLoadingView.State.LOADING_FALIED);
            }
        } else {
            mLoadingView.postLoadState(UniversalLoadingView.State.LOADING_FALIED);
        }
        // A location fix is requested after every load, whether it succeeded or failed. Its
        // callback runs `wifiStatus` against whatever lists are stored at that point.
        mapHelper.dingWei();
    }

    private void dealCheckData() {
        // 数组为空时，先加入一条上班数据。
        if (list.size() == 0) {
            againDaka();
        }

        // 判断那条是可以打卡的
        String statusIsVaild = "";
        // Only the first pending entry gets "show" and becomes current. For example, statuses
        // [1,1,0,0] make index 2 current and clear `showDaka` on index 3.
        for (int i = 0; i < list.size(); i++) {
            SchedulingEntity checkData = list.get(i);
            if ("0".equals(checkData.checkStatus)) {
                if ("".equals(statusIsVaild)) {
                    checkData.showDaka = "show";
                    statusIsVaild = "isVaild";
                    currentDaKaEntity = checkData;
                } else {
                    checkData.showDaka = "";
                }
            }
        }

        // 底部打卡按钮是上班或是下班
        showDakaUi();

        // 设置已经打的卡是否需要修改
        if (isSameDay()) {
            boolean findedFlag = false;
            for (int x = 0; x < list.size(); x++) {
                if ("show".equals(list.get(x).showDaka)) {
                    int pre = x - 1;
                    if (pre >= 0) {
                        SchedulingEntity checkDataUpdate = list.get(pre);
                        if ("1".equals(checkDataUpdate.checkStatus) || "2".equals(checkDataUpdate.checkStatus) || "3".equals(checkDataUpdate.checkStatus)) {
                            checkDataUpdate.currentDataUpdate = "update";
                            findedFlag = true;
                        } else {
                            checkDataUpdate.currentDataUpdate = null;
                        }
                    }
                }
            }
            // When no earlier entry was marked, for example when all entries are punched as in
            // [1,2], the last entry is marked if its status is "1", "2" or "3".
            if (!findedFlag && list.size() > 0) {
                SchedulingEntity LastData = list.get(list.size() - 1);
                if ("1".equals(LastData.checkStatus) || "2".equals(LastData.checkStatus) || "3".equals(LastData.checkStatus)) {
                    LastData.currentDataUpdate = "update";
                } else {
                    LastData.currentDataUpdate = null;
                }
            }
        }

        // The adapter is refilled from `list` every time so that the changed `showDaka` and
        // `currentDataUpdate` values are redrawn.
        daKaAdapter.clear();
        daKaAdapter.addData(list);

    }

    private void showDakaUi() {
        // The bottom area appears only on the server's today. It shows the punch buttons if there
        // is a pending entry, otherwise the work-hours block, and it highlights only the button
        // that matches the entry's type.
        if (isSameDay()) {
            frame_bottom.setVisibility(View.VISIBLE);
            if (currentDaKaEntity != null) {
                linear_daka_btn.setVisibility(View.VISIBLE);
                linear_workhour.setVisibility(View.GONE);
                if ("1".equals(currentDaKaEntity.checkType)) {
                    shangwork.setBackgroundResource(R.drawable.shangdakabg);
                    xiawork.setBackgroundResource(R.drawable.dakabg_gray);
                } else if ("2".equals(currentDaKaEntity.checkType)) {
                    shangwork.setBackgroundResource(R.drawable.dakabg_gray);
                    xiawork.setBackgroundResource(R.drawable.xiadakabg);
                } else {
                    shangwork.setBackgroundResource(R.drawable.dakabg_gray);
                    xiawork.setBackgroundResource(R.drawable.dakabg_gray);
                }
            } else {
                linear_daka_btn.setVisibility(View.GONE);
                linear_workhour.setVisibility(View.VISIBLE);
            }
        } else {
            frame_bottom.setVisibility(View.GONE);
        }
    }

    private void wifiStatus() {
        isVaild = false;
        wifistatus.setVisibility(View.VISIBLE);
        // The WiFi list is checked only when `getNetWorkType` returns 4 and the group supplied
        // WiFi entries; otherwise the check falls straight through to the location check.
        if (getNetWorkType(this) == 4 && attendanceWifiLists != null) {
            WifiUtils.WifiInfos infos = WifiUtils.getWIFIInfo(this);
            for (AttendanceWifiEntity wifi : attendanceWifiLists) {
                // A match needs the exact MAC and a connected name that contains the configured
                // name. The last matching entry decides the text shown.
                if (infos.getWifiMac().equals(wifi.wifiMac) && infos.getWifiName().contains(wifi.wifiName)) {
                    wifistatus.setText("已进入考勤范围：" + wifi.wifiName);
                    isVaild = true;
                    outwork = false;
                    isWiFiFlag = true;
                }
            }
        }
        if (!isVaild) {
            locationStatus();
        }

    }

    /**
     * Any configured location whose coordinates and radius are all present counts if the
     * straight-line distance is within the radius. For example, with a radius of "200", a fix 150
     * m away matches.
     */
    private void locationStatus() {
        isWiFiFlag = false;
        if (attendanceLocationList != null && mCurentInfo != null) {
            for (AttendanceLocationEntity location : attendanceLocationList) {
                String latStr = location.locationLat;
                String lonStr = location.locationLon;
                String rankStr = location.locationRank;
                if (!StringUtils.isEmpty(latStr) && !StringUtils.isEmpty(lonStr) && !StringUtils.isEmpty(rankStr)) {
                    // A non-numeric latitude, longitude or radius string makes `parseDouble` throw
                    // here.
                    double lat = Double.parseDouble(latStr);
                    double lon = Double.parseDouble(lonStr);
                    double locationRank = Double.parseDouble(rankStr);
                    double curLat = mCurentInfo.location.latitude;
                    double curlon = mCurentInfo.location.longitude;
                    if (DistanceUtil.getDistance(new LatLng(lat, lon), new LatLng(curLat, curlon)) <= locationRank) {
                        wifistatus.setText("已进入考勤范围：" + location.locationName);
                        isVaild = true;
                        outwork = false;
                    }
                }
            }
        }
        // Without a match, the status shows the current POI name; without any fix, it shows that
        // the position is unknown.
        if (mCurentInfo != null) {
            if (!isVaild) {
                wifistatus.setText("考勤位置：" + mCurentInfo.name);
            }
        } else {
            wifistatus.setText("无法获取位置信息");
        }
        // 只有在选择当天的时候才出现签到定位状态
        if (!StringUtils.isEmpty(systemDate)) {
            String systemToday = CalendarUtil.stringByDate(systemDate);
            boolean isSameDay = systemToday.equals(CalendarUtil.StringFormat(lv_select_time.getTextString(), "yyyy.MM.dd", "yyyy-MM-dd"));
            if (!isSameDay) {
                wifistatus.setVisibility(View.GONE);
            }
        } else {
            wifistatus.setVisibility(View.GONE);
        }

    }

    /**
     * Returns false until a schedule response has supplied `systemDate`, so the punch UI stays
     * hidden before the first load.
     */
    private boolean isSameDay() {
        boolean isSameDay = false;
        if (!StringUtils.isEmpty(systemDate)) {
            String systemDate = CalendarUtil.stringByDate(this.systemDate);
            isSameDay = systemDate.equals(CalendarUtil.StringFormat(lv_select_time.getTextString(), "yyyy.MM.dd", "yyyy-MM-dd"));
        }
        return isSameDay;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mapHelper.onDestroy();
        // Interrupting the thread makes `Thread.sleep` throw `InterruptedException`, which is
        // caught outside the loop and ends `run()`.
        if (thread != null) {
            thread.interrupt();
        }
    }

    @Override
    public void reload() {
        getSchedulingList();
    }

    @Override
    public void run() {
        try {
            while (true) {
                // The loop posts a message, waits one second, then adds one second to `systemDate`
                // under the lock. For example, a time of 08:59:59 becomes 09:00:00.
                handler.sendMessage(handler.obtainMessage(100));
                Thread.sleep(1000);
                synchronized (this) {
                    Calendar c = CalendarUtil.YYYYMMDDHHMMSSToCalendar(systemDate);
                    c.add(Calendar.SECOND, 1);
                    systemDate = CalendarUtil.toYYYYMMDDHHMMSS(c);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            // 上传照片
            case IntentRequestCode.INTENT_REQUEST_1066:
                // Each returned image path is uploaded as its own compressed task; the results
                // reach the punch dialog through `NetWorkUploadFile`.
                List<String> img = data.getStringArrayListExtra("data");
                for (String path : img) {
                    new NetWorkUploadFile(InstantMessageApplication.getInstance().getParams_2(), path, true).execute();
                }
                break;
            default:
                break;
            }
        }
    }

    public void onEventMainThread(EventBusObject event) {
        // This event carries a ready parameter map, which is submitted directly without a late or
        // early check.
        if ("notify_check_out".equals(event.getType())) {
            Map<String, String> map = (Map<String, String>) event.getObject();
            OnAttendance(map, false, null);
        } else if ("notify_check_in".equals(event.getType())) {
            // The entry sent with the event replaces the current entry before the normal clock-in
            // or clock-out flow runs, so those checks use the sender's entry.
            currentDaKaEntity = (SchedulingEntity) event.getObject();
            dakaBtnOnclick("1");
        } else if ("notify_check_xia".equals(event.getType())) {
            currentDaKaEntity = (SchedulingEntity) event.getObject();
            dakaBtnOnclick("2");
        }
    }

    /***
     * 提交打卡
     */
    private void OnAttendance(Map<String, String> map, boolean showDialog, String dialogStr) {
        newdaka(map, showDialog, dialogStr);
    }

    /**
     * The caller's map is merged over the base parameters (organisation and device ids), so the
     * caller's keys win on a clash.
     */
    private void newdaka(final Map<String, String> map, final boolean showDialog, final String dialogStr) {
        final Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        InstantMessageApplication.getInstance().getDeviceId(params);
        params.putAll(map);
        if (showDialog) {
            attendanceDakaDialog = new AttendanceDakaDialog(this, dialogStr);
            // The dialog gets the server time and the full parameter map. The request is sent only
            // from the dialog's callback, with a non-empty remark added as "remarks".
            attendanceDakaDialog.setdata(systemDate, params);
            attendanceDakaDialog.tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object result) {
                    String str = (String) result;
                    if (!StringUtils.isEmpty(str)) {
                        params.put("remarks", str);
                    }
                    dakaRequest(params);
                }
            });
        } else {
            dakaRequest(params);
        }

    }

    /**
     * The loading view covers the screen during the request and is hidden on both success and
     * error before the result is handled.
     */
    private void dakaRequest(final Map<String, String> params) {
        mLoadingView.postLoadState(UniversalLoadingView.State.LOADING);
        new Request<BaseResponse>().loadDataPost(HttpConfig.ATTENDANCE_DAKA, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse object) {
                mLoadingView.postLoadState(UniversalLoadingView.State.GONE);
                onsuccess(object, params);
            }

            @Override
            public void onError() {
                mLoadingView.postLoadState(UniversalLoadingView.State.GONE);
                // A network error passes null, which shows the generic failure toast.
                onsuccess(null, null);
            }
        });
    }

    private void onsuccess(BaseResponse object, Map<String, String> map) {
        // A valid punch shows a toast for outwork and the success dialog otherwise. It then
        // reloads the schedule so that the next pending entry becomes current. An invalid response
        // shows the server message.
        if (object != null) {
            if (object.isVaild()) {
                if (attendanceGroup != null) {
                    if (outwork) {
                        ToastUtil.getInstance(NewDaKaActivity.this).show("外勤打卡成功");
                    } else {
                        AttendanceDialogSuccess dakaSuccessDialog = new AttendanceDialogSuccess(NewDaKaActivity.this);
                        dakaSuccessDialog.tipShow();
                        dakaSuccessDialog.setData(map);
                    }
                } else {
                    AttendanceDialogSuccess dakaSuccessDialog = new AttendanceDialogSuccess(NewDaKaActivity.this);
                    dakaSuccessDialog.tipShow();
                    dakaSuccessDialog.setData(map);
                }
                getSchedulingList();
            } else {
                ToastUtil.getInstance(NewDaKaActivity.this).show(object.getMsg());
            }
        } else {
            ToastUtil.getInstance(NewDaKaActivity.this).show("打卡失败");
        }

    }

    /**
     * 上传打卡图片
     */
    private class NetWorkUploadFile extends UpdateFileCommonTask {

        public NetWorkUploadFile(Map<String, String> param, String uploadFile, boolean isCompress) {
            // Uploads go to the attendance host's upload path, sending the file under the "file"
            // field with the parameter name "filename".
            super(NewDaKaActivity.this, HttpConfig.ATTENDANCE_IP + "/api/upload/upload", param, "filename", "file", uploadFile, isCompress);
        }

        @Override
        public void onSuccess(UploadFileResponse response) {
            if (response != null && response.isVaild()) {
                UploadFile file = new UploadFile();
                file.setFileId(response.getFileId());
                file.setFilePath(HttpConfig.ATTENDANCE_IP + response.getUrl());
                // `attendanceDakaDialog` is assigned only in the remark-dialog branch of
                // `newdaka`, so an upload result is meant to land in that dialog after it has been
                // opened.
                attendanceDakaDialog.setImageData(file);
            }
        }

        @Override
        public void onError(UploadFileResponse response) {
            // Any upload error only shows a toast; the dialog keeps its current images.
            ToastUtil.getInstance(NewDaKaActivity.this).show("图片上传失败");
        }

    }

}

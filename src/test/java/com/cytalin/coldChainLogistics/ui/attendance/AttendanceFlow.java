package com.cytalin.coldChainLogistics.ui.attendance;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.ui.attendance.daka.activity.NewDaKaActivity;
import org.robolectric.shadows.ShadowDialog;

import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.ui.attendance.activity.KaoQinHostActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.AccountRoutes;
import stubserver.Store;
import stubserver.StubServer;

/** What the attendance tests share: a logged-in member, the attendance host, a group, the clock and the place. */
final class AttendanceFlow {
    static final String HOST = "http://api.example:8811";
    static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    /**
     * RecyclerView reads its own R (android.support.v7.recyclerview.R), which aapt generates but no
     * source names; naming it here makes the test compile include it.
     */
    static final Class<?> RECYCLER_VIEW_R = android.support.v7.recyclerview.R.styleable.class;

    private AttendanceFlow() {
    }

    /** Signs a member up and leaves the state the log-in and the app grid leave (ATTENDANCE_IP, initkaoqin). */
    static String logIn(String mobile, String name) throws Exception {
        StubServer.start();
        Map<String, Object> m = AccountRoutes.signUp(mobile, "secret", name);
        actAs(String.valueOf(m.get("id")));
        HttpConfig.ATTENDANCE_IP = HOST;
        HttpConfig.initkaoqin();
        return String.valueOf(m.get("id"));
    }

    static void actAs(String memberId) {
        ShareInfo s = ShareInfo.newInstance(RuntimeEnvironment.getApplication());
        s.put(ShareInfo.USERID, memberId);
        s.put(ShareInfo.TOKEN, "t" + memberId);
        s.put("xxzx_ip", HOST);
    }

    /** The device's position (the location stand-in reads it) and the server's clock, today at hh:mm. */
    static void at(double lat, double lng, String place, String hhmm) {
        System.setProperty("stub.location.lat", String.valueOf(lat));
        System.setProperty("stub.location.lng", String.valueOf(lng));
        System.setProperty("stub.location.addr", place);
        System.setProperty("stub.attendance.now", TODAY + " " + hhmm + ":00");
    }

    /** A group as createAttendgroup stores it: the member, every day a work day 09:00-18:00, one place. */
    static String group(String memberId, String outworkCheckFlag, double lat, double lng, int radius, String... others) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("attendgroupName", "仓储部考勤");
        List<Object> users = new ArrayList<>();
        users.add(Map.of("memberId", memberId));
        for (String other : others) {
            users.add(Map.of("memberId", other));
        }
        g.put("userList", users);
        List<Object> days = new ArrayList<>();
        for (int d = 1; d <= 7; d++) {
            days.add(Map.of("weekday", String.valueOf(d), "workdayFlag", "1", "workrankName", "白班",
                    "workrankTimeList", List.of(Map.of("timeStart", "09:00", "timeEnd", "18:00"))));
        }
        g.put("weekdayList", days);
        g.put("locationList", List.of(Map.of("locationName", "一号仓库", "locationLat", String.valueOf(lat),
                "locationLon", String.valueOf(lng), "locationRank", String.valueOf(radius))));
        g.put("wifiList", new ArrayList<>());
        g.put("outworkCheckFlag", outworkCheckFlag);
        return String.valueOf(Store.insert("att_group", g).get("id"));
    }

    /** The group of group(...) counting a department's members (its organList) instead of naming them. */
    static String departmentGroup(String deptId, double lat, double lng, int radius) {
        String id = group("", "0", lat, lng, radius);
        Store.get("att_group", "id", id).putAll(Map.of("userList", List.of(), "organList", List.of(Map.of("organId", deptId))));
        return id;
    }

    /** A company with a department holding these members, as organ, organ_dept and organ_member keep them: {company, department}. */
    static String[] department(String company, String name, String... memberIds) {
        String organ = String.valueOf(Store.insert("organ", Map.of("organName", company, "createUserId", memberIds[0])).get("id"));
        String dept = String.valueOf(Store.insert("organ_dept", Map.of("organName", name, "parentId", organ, "rootId", organ)).get("id"));
        for (String m : memberIds) {
            Store.insert("organ_member", Map.of("userId", m, "organId", organ, "deptId", dept));
        }
        return new String[]{organ, dept};
    }

    /** The attendance host as the app grid opens it, and the activity of its current tab. */
    static KaoQinHostActivity host() {
        return Robolectric.buildActivity(KaoQinHostActivity.class).setup().get();
    }

    /** Selects a tab of the host and gives the screen the host started in it. */
    static <T extends Activity> T tab(TabActivity host, int index, Class<T> screen) {
        host.getTabHost().setCurrentTab(index);
        idle();
        return screen.cast(host.getLocalActivityManager().getCurrentActivity());
    }

    /** Clocks in for duty on the clock-in tab; a late one confirms the late dialog with a remark. */
    static void clockIn(String remarkIfLate) throws InterruptedException {
        NewDaKaActivity daka = tab(host(), 0, NewDaKaActivity.class);
        TextView status = daka.findViewById(R.id.wifistatus);
        await(() -> status.getText().toString().startsWith("已进入考勤范围"));
        int before = Store.table("att_record").size();
        daka.findViewById(R.id.shangwork).performClick();
        if (remarkIfLate != null) {
            Dialog late = ShadowDialog.getLatestDialog();
            ((EditText) late.findViewById(R.id.edit_daka_remark)).setText(remarkIfLate);
            late.findViewById(R.id.tv_daka_ok).performClick();
        }
        await(() -> Store.table("att_record").size() > before);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.await(done);
    }
}

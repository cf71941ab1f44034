/*
 * Walks attendance-group setup and the group list through the attendance host against the stub
 * server. The AttendanceFlow helpers log a member in, set the device position and the server clock
 * through system properties, and insert groups, companies and departments into the Store.
 * next(...) builds whichever screen the current one started and checks its class. Screens started
 * for a result, such as the shift and the place, are built from the captured intent and their
 * result is handed back with receiveResult; the Wi-Fi, day and overtime screens are opened with
 * next and checked on the rule screen after saving. setUp empties the stub tables before each
 * test, which the index-0 lookups rely on.
 */
package com.cytalin.coldChainLogistics.ui.attendance;

import static com.cytalin.coldChainLogistics.ui.attendance.AttendanceFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.ui.addressbook.ContactPicking;
import com.cytalin.coldChainLogistics.ui.attendance.activity.AddNewAttendanceActivity;
import com.cytalin.coldChainLogistics.ui.attendance.activity.AddWifiActivity;
import com.cytalin.coldChainLogistics.ui.attendance.activity.AttendanceBanciSettingActivity;
import com.cytalin.coldChainLogistics.ui.attendance.activity.AttendanceGroupListActivity;
import com.cytalin.coldChainLogistics.ui.attendance.activity.AttendanceRuleSettingActivity;
import com.cytalin.coldChainLogistics.ui.attendance.activity.KaoQinAttendExtraWorkRulePuchActivity;
import com.cytalin.coldChainLogistics.ui.attendance.activity.KaoqinDateSettingActivity;
import com.cytalin.coldChainLogistics.ui.attendance.activity.LocationSharpTuningActivity;
import com.cytalin.coldChainLogistics.ui.attendance.daka.activity.NewDaKaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;

/** A group is set up from the clock-in tab's settings: name and member, shift, place with its radius; then listed. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceGroupSetupTest {

    @Before
    public void setUp() {
        // Each test reads Store.table(...).get(0), so rows from an earlier test must be gone.
        StubServer.reset();
    }

    @Test
    public void newGroupWithShiftAndPlaceIsListed() throws Exception {
        String me = logIn("13900000011", "赵六");
        at(31.2304, 121.4737, "一号仓库", "10:00");
        // Tab 0 of the host is the clock-in screen; its right_icon1 opens the group list.
        NewDaKaActivity daka = tab(host(), 0, NewDaKaActivity.class);
        daka.findViewById(R.id.right_icon1).performClick();
        AttendanceGroupListActivity groups = next(daka, AttendanceGroupListActivity.class);
        groups.findViewById(R.id.right_text).performClick();
        AddNewAttendanceActivity add = next(groups, AddNewAttendanceActivity.class);

        ((EditText) add.findViewById(R.id.edit_name)).setText("冷库考勤");
        // Starts the member picker; ContactPicking.tick then ticks the named member on it.
        add.findViewById(R.id.linear_join_mem).performClick();
        // the app sends its company with the group (getorganid), and the list asks for that company's groups
        ShareInfo.newInstance(RuntimeEnvironment.getApplication()).put("corid", ContactPicking.company("冷链科技", me));
        ContactPicking.tick(add, "赵六");
        assertEquals("赵六", ((TextView) add.findViewById(R.id.tv_join_mem)).getText().toString());
        add.findViewById(R.id.right_text).performClick();
        AttendanceRuleSettingActivity rule = next(add, AttendanceRuleSettingActivity.class);

        // without a shift the group is refused on this screen
        rule.findViewById(R.id.right_text).performClick();
        assertEquals("请设置班次", ShadowToast.getTextOfLatestToast());

        rule.findViewById(R.id.linear_banci).performClick();
        // The shift screen is built from the intent the rule screen started, and its result is
        // delivered by hand, because Robolectric does not return results between separately built
        // activities.
        Intent toShift = shadowOf(rule).getNextStartedActivity();
        AttendanceBanciSettingActivity shift = Robolectric.buildActivity(AttendanceBanciSettingActivity.class, toShift).setup().get();
        ((EditText) shift.findViewById(R.id.edit_banci_name)).setText("早班");
        ((EditText) shift.findViewById(R.id.edit_time_start)).setText("08:30");
        ((EditText) shift.findViewById(R.id.edit_time_end)).setText("17:30");
        shift.findViewById(R.id.right_text).performClick();
        shadowOf(rule).receiveResult(toShift, shadowOf(shift).getResultCode(), shadowOf(shift).getResultIntent());
        // The chosen shift is shown as the shift name followed by start-end.
        assertEquals("早班 08:30-17:30", ((TextView) rule.findViewById(R.id.tv_banci)).getText().toString());

        ((EditText) rule.findViewById(R.id.edit_location_rank)).setText("200");
        rule.findViewById(R.id.linear_add_place).performClick();
        Intent toPlace = shadowOf(rule).getNextStartedActivity();
        LocationSharpTuningActivity place = Robolectric.buildActivity(LocationSharpTuningActivity.class, toPlace).setup().get();
        // Runs the tasks waiting on the main looper so the place screen has finished loading
        // before its save is tapped.
        idle();
        place.findViewById(R.id.right_text).performClick();
        // The place screen finishes only after its save completes, so its result is read after
        // that.
        await(place::isFinishing);
        shadowOf(rule).receiveResult(toPlace, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
        assertTrue(((TextView) rule.findViewById(R.id.tv_place_list)).getText().toString().endsWith("(200米)"));

        // a Wi-Fi from the scan, Saturday made a work day with holidays kept, an overtime rule of the back end
        ScanResult scanned = new ScanResult();
        scanned.SSID = "ColdChain";
        scanned.BSSID = "aa:bb:cc:dd:ee:02";
        // The shadow WifiManager returns this single scan result to the Wi-Fi screen's list.
        shadowOf((WifiManager) rule.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setScanResults(List.of(scanned));
        rule.findViewById(R.id.linear_add_wifi).performClick();
        AddWifiActivity wifi = next(rule, AddWifiActivity.class);
        ListView scans = wifi.findViewById(R.id.listView);
        scans.getAdapter().getView(0, null, scans).performClick();
        wifi.findViewById(R.id.text_save).performClick();
        assertEquals("ColdChain", ((TextView) rule.findViewById(R.id.tv_wifi_list)).getText().toString());

        rule.findViewById(R.id.linear_weekday).performClick();
        KaoqinDateSettingActivity dates = next(rule, KaoqinDateSettingActivity.class);
        ListView days = dates.findViewById(R.id.listview_weekday);
        // Row 5 is the sixth day; after it is tapped the summary runs Monday to Saturday, and
        // weekdayList entry 5 is saved with workdayFlag "1".
        days.getAdapter().getView(5, null, days).performClick();
        // The holiday switch is what sets legalHolidaysFlag to "1" in the saved group.
        dates.findViewById(R.id.switch_attend_loliday).performClick();
        dates.findViewById(R.id.tv_save_kaoqindate).performClick();
        assertEquals("星期一、二、三、四、五、六", ((TextView) rule.findViewById(R.id.tv_weekday)).getText().toString());

        // Inserted before the overtime screen opens, so that its list request returns this one
        // rule.
        Object ruleId = Store.insert("att_rule", Map.of("ruleName", "按审批单计算", "ruleDesc", "以审批时长为准")).get("id");
        rule.findViewById(R.id.linear_jiaban_rule).performClick();
        KaoQinAttendExtraWorkRulePuchActivity rules = next(rule, KaoQinAttendExtraWorkRulePuchActivity.class);
        ListView ruleList = rules.findViewById(R.id.listview);
        await(() -> ruleList.getAdapter().getCount() == 1);
        // Position 0 is the rule itself, because this list has no header rows.
        ruleList.performItemClick(null, 0, 0);
        rules.findViewById(R.id.right_text).performClick();
        assertEquals("按审批单计算", ((TextView) rule.findViewById(R.id.tv_jiaban_rule)).getText().toString());

        rule.findViewById(R.id.right_text).performClick();
        await(rule::isFinishing);
        // The only group row, because setUp cleared the table.
        Map<String, Object> saved = Store.table("att_group").get(0);
        assertEquals("冷库考勤", saved.get("attendgroupName"));
        assertEquals("200", ((Map<?, ?>) ((List<?>) saved.get("locationList")).get(0)).get("locationRank"));
        assertEquals("aa:bb:cc:dd:ee:02", ((Map<?, ?>) ((List<?>) saved.get("wifiList")).get(0)).get("wifiMac"));
        assertEquals("1", ((Map<?, ?>) ((List<?>) saved.get("weekdayList")).get(5)).get("workdayFlag"));
        // Checks the holiday flag and the chosen rule id together in one comparison.
        assertEquals(List.of("1", ruleId), List.of(saved.get("legalHolidaysFlag"), saved.get("ruleId")));

        // the list, told by the rule screen, reloads with the new group
        ListView list = groups.findViewById(R.id.listview_attendgroup);
        await(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("冷库考勤", ((TextView) row.findViewById(R.id.tv_attendgroupname)).getText().toString());
        assertEquals("赵六", ((TextView) row.findViewById(R.id.tv_attendance_join)).getText().toString());
        // The list row spells out each day in full, unlike the short summary on the rule screen.
        assertEquals("星期一、星期二、星期三、星期四、星期五、星期六", ((TextView) row.findViewById(R.id.text_banci)).getText().toString());
    }

    @Test
    public void memberAddedFromTheNextDayClocksInTheDayAfter() throws Exception {
        String other = String.valueOf(stubserver.AccountRoutes.signUp("13900000013", "secret", "韩九").get("id"));
        String me = logIn("13900000012", "周十");
        // One company holds both members, so the second one can be ticked in the group's picker.
        String company = ContactPicking.company("冷链科技", me, other);
        ShareInfo.newInstance(RuntimeEnvironment.getApplication()).put("corid", company);
        // The group belongs to the member alone; organRootId ties it to the company the list is
        // filtered by.
        Store.get("att_group", "id", group(me, "0", 31.2304, 121.4737, 300)).put("organRootId", company);
        at(31.2310, 121.4740, "一号仓库门口", "08:50");
        // the member is added yesterday, 次日生效
        System.setProperty("stub.attendance.now", java.time.LocalDate.now().minusDays(1) + " 17:00:00");
        NewDaKaActivity daka = tab(host(), 0, NewDaKaActivity.class);
        daka.findViewById(R.id.right_icon1).performClick();
        AttendanceGroupListActivity groups = next(daka, AttendanceGroupListActivity.class);
        ListView list = groups.findViewById(R.id.listview_attendgroup);
        await(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        AddNewAttendanceActivity edit = next(groups, AddNewAttendanceActivity.class);
        edit.findViewById(R.id.linear_join_mem).performClick();
        ContactPicking.tick(edit, "韩九");
        edit.findViewById(R.id.right_text).performClick();
        // Picks the option that makes the change take effect from the next day instead of now.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_rule_take_effect_nextday).performClick();
        await(edit::isFinishing);

        // that day he is in no group yet; today he clocks in with it
        actAs(other);
        TextView group = tab(host(), 0, NewDaKaActivity.class).findViewById(R.id.kaoqinGroup);
        // The wait ends when the server has answered, so the empty group label reflects its reply
        // rather than a screen that has not loaded yet.
        await(com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport::answered);
        assertEquals("", group.getText().toString());
        // Puts the clock back to today at 08:50, before the 09:00 start, so no late dialog appears
        // and clockIn(null) is enough.
        at(31.2310, 121.4740, "一号仓库门口", "08:50");
        clockIn(null);
        assertEquals(other, Store.table("att_record").get(0).get("memberId"));
    }

    @Test
    public void groupListLeavesOutAnotherCompanysGroup() throws Exception {
        String driver = String.valueOf(stubserver.AccountRoutes.signUp("13900000015", "secret", "李三").get("id"));
        String me = logIn("13900000014", "孙一");
        // Each call creates its own company and department, so each of the two groups belongs to a
        // different company.
        String[] cold = department("冷链科技", "仓储部", me);
        String[] haul = department("冷链物流", "运输部", driver);
        ShareInfo.newInstance(RuntimeEnvironment.getApplication()).put("corid", cold[0]);
        Store.get("att_group", "id", departmentGroup(cold[1], 31.2304, 121.4737, 300)).put("organRootId", cold[0]);
        Store.get("att_group", "id", departmentGroup(haul[1], 31.2304, 121.4737, 300))
                .putAll(Map.of("organRootId", haul[0], "attendgroupName", "运输部考勤"));
        at(31.2304, 121.4737, "一号仓库", "10:00");
        NewDaKaActivity daka = tab(host(), 0, NewDaKaActivity.class);
        daka.findViewById(R.id.right_icon1).performClick();
        AttendanceGroupListActivity groups = next(daka, AttendanceGroupListActivity.class);
        ListView list = groups.findViewById(R.id.listview_attendgroup);
        // Waiting for the server to answer as well as for a first row lets any extra row arrive
        // before the count is checked.
        await(() -> list.getAdapter().getCount() > 0 && com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.answered());
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("仓储部考勤", ((TextView) row.findViewById(R.id.tv_attendgroupname)).getText().toString());
    }

    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Builds the screen from the next intent the given screen started.
        return next(from, screen, shadowOf(from).getNextStartedActivity());
    }

    static <T extends Activity> T next(Activity from, Class<T> screen, Intent intent) {
        // Fails at once if the started screen is not the expected one, before building it.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}

/*
 * Drives the clock-in tab (tab 0 of KaoQinHostActivity) under Robolectric against an in-memory
 * stub server, covering clock-in inside the place, outside it, by the group's wifi and as a
 * department member. Each test resets StubServer, logs a member in, and sets up an attendance
 * group. The AttendanceFlow helpers fix the simulated position, address and clock time before a
 * host is built. Because the tab fills its range status asynchronously, every test waits for that
 * text before tapping a button. Results are then read back from the Store's att_record and file
 * tables, toasts, dialogs and the tab's day list.
 */
package com.cytalin.coldChainLogistics.ui.attendance;

import static com.cytalin.coldChainLogistics.ui.attendance.AttendanceFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.ui.attendance.activity.KaoQinHostActivity;
import com.cytalin.coldChainLogistics.ui.attendance.activity.OutWorkDaKaActivity;
import com.cytalin.coldChainLogistics.ui.attendance.daka.activity.NewDaKaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;

/** Clock-in on the first tab of the attendance host, inside and outside the group's place. */
@RunWith(RobolectricTestRunner.class)
public class ClockInTest {

    @Before
    public void setUp() {
        // Wipes the stub server before each test, so every Store table starts empty and att_record
        // rows 0 and 1 are always this test's own clock-ins.
        StubServer.reset();
    }

    @Test
    public void clockInInsideThePlaceIsRecordedOnTime() throws Exception {
        String me = logIn("13900000001", "张三");
        // The group's place is at 31.2304, 121.4737, and the position 31.2310, 121.4740 counts as
        // inside it. The position 31.3000, 121.5000 used elsewhere counts as outside. The tests
        // show that "0" here refuses an outside clock-in, while "1" opens the outside clock-in
        // screen.
        group(me, "0", 31.2304, 121.4737, 300);
        // Sets the reported position, the address shown for it and the clock time; that time is
        // what the saved record carries, as the "time" assertion below checks.
        at(31.2310, 121.4740, "一号仓库门口", "08:52");
        KaoQinHostActivity host = host();
        // Index 0 of the host is the clock-in tab; findViewById on it works only after tab() has
        // given back the built activity.
        NewDaKaActivity daka = tab(host, 0, NewDaKaActivity.class);
        TextView status = daka.findViewById(R.id.wifistatus);
        // The range check runs after the location arrives, so the status text is only read once it
        // has switched to the in-range wording.
        await(() -> status.getText().toString().startsWith("已进入考勤范围"));
        // The status names the group's place (一号仓库), not the reported address (一号仓库门口).
        assertEquals("已进入考勤范围：一号仓库", status.getText().toString());
        assertEquals("考勤组：仓储部考勤", ((TextView) daka.findViewById(R.id.kaoqinGroup)).getText().toString());

        // Tapping on duty writes exactly one att_record row, with checkStatus "1" and the time set
        // by at().
        daka.findViewById(R.id.shangwork).performClick();
        await(() -> !Store.table("att_record").isEmpty());
        Map<String, Object> rec = Store.table("att_record").get(0);
        assertEquals("1", rec.get("checkStatus"));
        assertEquals("08:52", rec.get("time"));
        // the reloaded day now waits for the off-duty clock-in
        await(() -> daka.findViewById(R.id.xiawork).getVisibility() == View.VISIBLE);

        // after the shift's end the tab, opened again, clocks off duty
        at(31.2310, 121.4740, "一号仓库门口", "18:06");
        // A new host is built so that the tab loads again under the 18:06 time set just above.
        NewDaKaActivity evening = tab(host(), 0, NewDaKaActivity.class);
        await(() -> ((TextView) evening.findViewById(R.id.wifistatus)).getText().toString().startsWith("已进入考勤范围"));
        // Counting the dialogs already shown lets the wait below tell the new result dialog apart
        // from any earlier one.
        int shown = ShadowDialog.getShownDialogs().size();
        evening.findViewById(R.id.xiawork).performClick();
        await(() -> Store.table("att_record").size() == 2 && ShadowDialog.getShownDialogs().size() > shown);
        Map<String, Object> off = Store.table("att_record").get(1);
        // The second row is the off-duty clock-in, with checkinType "2", checkStatus "1" and time
        // 18:06.
        assertEquals(List.of("2", "1", "18:06"), List.of(off.get("checkinType"), off.get("checkStatus"), off.get("time")));
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("下班", ((TextView) done.findViewById(R.id.tv_daka_type)).getText().toString());
        // After tv_ok dismisses the result dialog, the test polls the tab's own day list until its
        // row 1 reads 正常.
        done.findViewById(R.id.tv_ok).performClick();
        ListView day = evening.findViewById(R.id.list);
        await(() -> "正常".equals(((TextView) day.getAdapter().getView(1, null, day).findViewById(R.id.tv_daka_status)).getText().toString()));
    }

    @Test
    public void clockInOutsideThePlaceIsRefused() throws Exception {
        String me = logIn("13900000002", "李四");
        group(me, "0", 31.2304, 121.4737, 300);
        at(31.3000, 121.5000, "江湾", "08:55");
        NewDaKaActivity daka = tab(host(), 0, NewDaKaActivity.class);
        TextView status = daka.findViewById(R.id.wifistatus);
        // Outside the place the status starts with 考勤位置 instead of the in-range text.
        await(() -> status.getText().toString().startsWith("考勤位置"));
        daka.findViewById(R.id.shangwork).performClick();
        // With "0" the tap only raises the refusal toast, and the next assertion checks that no
        // att_record row was written.
        await(() -> "不在考勤范围内，不能打卡".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(List.of(), Store.table("att_record"));
    }

    @Test
    public void theClockInTabLooksUpTheFixesOfEachSecondWithOneGeocoder() throws Exception {
        String me = logIn("13900018503", "赵六");
        group(me, "0", 31.2304, 121.4737, 300);
        at(31.2310, 121.4740, "一号仓库门口", "08:52");
        NewDaKaActivity daka = tab(host(), 0, NewDaKaActivity.class);
        TextView status = daka.findViewById(R.id.wifistatus);
        await(() -> status.getText().toString().startsWith("已进入考勤范围"));
        // mapHelper and its mGeoCoder are private, so they are read by reflection; the geocoder
        // captured here is compared again after time has passed.
        Object helper = ReflectionHelpers.getField(daka, "mapHelper");
        Object geocoder = ReflectionHelpers.getField(helper, "mGeoCoder");
        // Runs the main looper through three simulated seconds of posted work. The position fixes
        // handled in that time must all go through the same geocoder, and the status text must not
        // change.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertSame(geocoder, ReflectionHelpers.getField(helper, "mGeoCoder"));
        assertEquals("已进入考勤范围：一号仓库", status.getText().toString());
    }

    @Test
    public void groupAllowingOutsideClockInSendsItToTheOutsideScreen() throws Exception {
        String me = logIn("13900000003", "王五");
        group(me, "1", 31.2304, 121.4737, 300);
        at(31.3000, 121.5000, "江湾", "08:55");
        NewDaKaActivity daka = tab(host(), 0, NewDaKaActivity.class);
        TextView status = daka.findViewById(R.id.wifistatus);
        await(() -> status.getText().toString().startsWith("考勤位置"));
        daka.findViewById(R.id.shangwork).performClick();
        // With "1" the same tap opens OutWorkDaKaActivity instead of showing a refusal; next()
        // returns the screen the clock-in tab started.
        OutWorkDaKaActivity out = AttendanceGroupSetupTest.next(daka, OutWorkDaKaActivity.class);
        TextView where = out.findViewById(R.id.text_mylocation);
        await(() -> where.getText().length() > 0);

        // the photo the watermark camera hands back, uploaded by the screen
        out.findViewById(R.id.image_paizhao).performClick();
        // The camera tap started an activity; the test stands in for its answer by writing a 40×30
        // PNG to the cache directory and returning its path in the "data" string list.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "outwork.png");
        Bitmap bm = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream os = new FileOutputStream(photo)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        shadowOf(out).receiveResult(shadowOf(out).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("data", new ArrayList<>(List.of(photo.getPath()))));
        // The screen's private map collects the fields it submits; photoId appears in it only
        // after the upload has answered, so the clock-in tap waits for it.
        Map<String, String> sent = ReflectionHelpers.getField(out, "map");
        await(() -> sent.containsKey("photoId"));
        ((EditText) out.findViewById(R.id.edittext)).setText("客户仓库验货");
        out.findViewById(R.id.linear_daka).performClick();
        await(() -> !Store.table("att_record").isEmpty());
        Map<String, Object> rec = Store.table("att_record").get(0);
        // recordFlag "2" marks the outside clock-in, and photoId must equal the id of the first
        // row of the file table.
        assertEquals(List.of("2", "客户仓库验货", String.valueOf(Store.table("file").get(0).get("id"))),
                List.of(rec.get("recordFlag"), rec.get("remarks"), rec.get("photoId")));
        await(() -> "外勤打卡成功".equals(ShadowToast.getTextOfLatestToast()));

        // the day list, opened again, tags the clock-in as outside
        ListView day = tab(host(), 0, NewDaKaActivity.class).findViewById(R.id.list);
        // The day list from a fresh host has two rows; row 0, the clock-in just made, shows the
        // 外勤打卡 flag.
        await(() -> day.getAdapter().getCount() == 2);
        TextView flag = day.getAdapter().getView(0, null, day).findViewById(R.id.tv_check_out_flag);
        assertEquals(List.of(View.VISIBLE, "外勤打卡"), List.of(flag.getVisibility(), flag.getText().toString()));
    }

    @Test
    public void memberOfADepartmentGroupClocksIn() throws Exception {
        String me = logIn("13900000005", "褚八");
        // Here the group is attached to the second element that department() returns rather than
        // to the member. The saved record must still carry this member's id and checkStatus "1".
        departmentGroup(department("冷链科技", "仓储部", me)[1], 31.2304, 121.4737, 300);
        at(31.2310, 121.4740, "一号仓库门口", "08:50");
        clockIn(null);
        assertEquals(List.of(me, "1"), List.of(Store.table("att_record").get(0).get("memberId"), Store.table("att_record").get(0).get("checkStatus")));
    }
    @Test
    public void clockInByTheGroupsWifiAwayFromThePlace() throws Exception {
        String me = logIn("13900000004", "陈七");
        String group = group(me, "0", 31.2304, 121.4737, 300);
        // The wifi list is put straight into the group's Store row. The position set below is
        // outside the place, so only the wifi can bring the member into range.
        Store.get("att_group", "id", group).put("wifiList", List.of(Map.of("wifiName", "ColdChain", "wifiMac", "aa:bb:cc:dd:ee:01")));
        at(31.3000, 121.5000, "江湾", "08:58");
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric shadows report a connected wifi network as the active network, with the same
        // SSID and BSSID as the group's wifi entry.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("ColdChain");
        shadowOf(wifi).setBSSID("aa:bb:cc:dd:ee:01");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        NewDaKaActivity daka = tab(host(), 0, NewDaKaActivity.class);
        TextView status = daka.findViewById(R.id.wifistatus);
        // When in range by wifi, the status names the network instead of the place.
        await(() -> "已进入考勤范围：ColdChain".equals(status.getText().toString()));
        daka.findViewById(R.id.shangwork).performClick();
        await(() -> !Store.table("att_record").isEmpty());
        // The record gets rangeType "2" for this wifi-based clock-in, while checkStatus is still
        // "1".
        assertEquals("2", Store.table("att_record").get(0).get("rangeType"));
        assertEquals("1", Store.table("att_record").get(0).get("checkStatus"));
    }
}

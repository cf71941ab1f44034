/*
 * Covers the 签到 tab and the team and personal track screens under Robolectric, against a stub
 * server and with positions read from the stub.location system properties. The first test logs in,
 * forms a group, places the device with at(), signs in through SignActivity and SignAddActivity,
 * and then follows the sign-in into KaoQinGroupTrackMainActivity and PersonTrackDetailActivity.
 * The other two tests clear the location properties first. They check that signing in is then
 * refused with a toast, and that the team map places no marker near latitude 0 before a position
 * arrives.
 */
package com.cytalin.coldChainLogistics.ui.attendance;

import static com.cytalin.coldChainLogistics.ui.attendance.AttendanceFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.ui.attendance.activity.KaoQinGroupTrackMainActivity;
import com.cytalin.coldChainLogistics.ui.attendance.activity.PersonTrackDetailActivity;
import com.cytalin.coldChainLogistics.ui.attendance.activity.SignActivity;
import com.cytalin.coldChainLogistics.ui.attendance.activity.SignAddActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.AccountRoutes;
import stubserver.Store;
import stubserver.StubServer;

/** A sign-in on the 签到 tab shows in the team's footprints and in the member's own track; without a fix none is made. */
@RunWith(RobolectricTestRunner.class)
public class TrackTest {

    @Before
    public void setUp() {
        // Clears the stub server so that counts such as latestnum only see this test's sign-ins.
        StubServer.reset();
    }

    @Test
    public void signInShowsInTeamAndPersonTracks() throws Exception {
        String other = String.valueOf(AccountRoutes.signUp("13900000042", "secret", "郑二").get("id"));
        String me = logIn("13900000041", "冯一");
        // The member and the colleague are in one group, so the team screen has one person who
        // signed and one who did not.
        group(me, "0", 31.2304, 121.4737, 300, other);
        at(31.2400, 121.4900, "客户冷库", "14:10");
        SignActivity sign = tab(host(), 1, SignActivity.class);
        TextView where = sign.findViewById(R.id.locationText);
        // Waits for the location text, so that the tap below happens once a position is known;
        // with no position the tap is refused, as the second test shows.
        await(() -> where.getText().length() > 0);
        sign.findViewById(R.id.sign_btn).performClick();
        // The intent is kept so that the form's result can be handed back to it later.
        Intent toAdd = shadowOf(sign).getNextStartedActivity();
        SignAddActivity add = AttendanceGroupSetupTest.next(sign, SignAddActivity.class, toAdd);
        ((EditText) add.findViewById(R.id.edit_view)).setText("拜访客户");
        add.findViewById(R.id.text_save).performClick();
        // The form finishes once the save has been answered.
        await(add::isFinishing);
        // The remark typed into the form ends up in the first att_signin row.
        assertEquals("拜访客户", Store.table("att_signin").get(0).get("remarks"));
        // Robolectric does not deliver activity results by itself, so the form's result code and
        // intent are passed back to the sign screen by hand.
        shadowOf(sign).receiveResult(toAdd, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        ListView mine = sign.findViewById(R.id.list);
        await(() -> mine.getAdapter().getCount() == 1);

        sign.findViewById(R.id.right_icon).performClick();
        KaoQinGroupTrackMainActivity team = AttendanceGroupSetupTest.next(sign, KaoQinGroupTrackMainActivity.class);
        TextView signed = team.findViewById(R.id.latestnum);
        // latestnum counts the member's sign-in, and nosignnum counts the colleague, who has not
        // signed in.
        await(() -> "1".equals(signed.getText().toString()));
        assertEquals("1", ((TextView) team.findViewById(R.id.nosignnum)).getText().toString());

        ListView latest = team.findViewById(R.id.ListView_track_newsign);
        // Row 0 of the newest-sign-ins list is the member's sign-in.
        latest.performItemClick(null, 0, 0);
        PersonTrackDetailActivity person = AttendanceGroupSetupTest.next(team, PersonTrackDetailActivity.class);
        TextView count = person.findViewById(R.id.tv_sign_count);
        // The personal track screen counts the one sign-in made this month.
        await(() -> "本月签到1次".equals(count.getText().toString()));
    }

    @Test
    public void withoutAFixSigningInIsRefused() throws Exception {
        // Clearing only the latitude is enough to leave the screen without a position.
        System.clearProperty("stub.location.lat");
        com.cytalin.coldChainLogistics.library.customview.ToastUtil.onDestroy();
        logIn("13900000043", "卫三");
        SignActivity sign = tab(host(), 1, SignActivity.class);
        TextView date = sign.findViewById(R.id.date);
        await(() -> date.getText().length() > 0);
        // Lets pending main-thread work run before the tap, so the refusal is not a matter of
        // timing.
        idle();
        sign.findViewById(R.id.sign_btn).performClick();
        assertEquals("地理位置信息未获取到，无法签到", ShadowToast.getTextOfLatestToast());
        // A refused sign-in starts no form.
        assertNull(shadowOf(sign).getNextStartedActivity());
    }

    @Test
    public void theTeamMapWaitsForARealFixBeforeMarkingMyPlace() throws Exception {
        System.clearProperty("stub.location.lat");
        System.clearProperty("stub.location.lng");
        String me = logIn("13900000044", "蒋四");
        group(me, "0", 31.2304, 121.4737, 300);
        SignActivity sign = tab(host(), 1, SignActivity.class);
        TextView date = sign.findViewById(R.id.date);
        await(() -> date.getText().length() > 0);
        sign.findViewById(R.id.right_icon).performClick();
        KaoQinGroupTrackMainActivity team = AttendanceGroupSetupTest.next(sign, KaoQinGroupTrackMainActivity.class);
        BaiduMap map = ((TextureMapView) team.findViewById(R.id.bmapView)).getMap();
        // Two seconds pass with no position, during which the map must not place the member
        // anywhere.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // A position only arrives now.
        at(31.2400, 121.4900, "客户冷库", "14:10");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The marker for the position that has just arrived, at latitude 31.2400, must appear.
        await(() -> map.getOverlays().stream().anyMatch(o -> o instanceof Marker
                && ((Marker) o).getPosition().latitude == 31.2400));
        // No marker may sit at a latitude below 1, which is where a missing position would put it.
        assertTrue(map.getOverlays().stream().noneMatch(o -> o instanceof Marker
                && ((Marker) o).getPosition().latitude < 1));
    }
}

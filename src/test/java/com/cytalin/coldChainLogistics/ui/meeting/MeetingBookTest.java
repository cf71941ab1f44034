/*
 * Books a meeting through the meeting form and checks it end to end. The test seeds a member, a
 * guest who joins the member's company, and a room. It opens the form from the list's pop-up and
 * fills each row by tapping it, then choosing from the screen or dialog the tap opens. A first
 * save, with row 3's date set after dragging the year wheel back, is answered but stores nothing.
 * Setting that date with the wheel dragged forward lets the save finish, and the list and detail
 * screens then show the booking read back from the stub store.
 */
package com.cytalin.coldChainLogistics.ui.meeting;

import static com.cytalin.coldChainLogistics.ui.assets.ModuleSupport.*;
import static com.cytalin.coldChainLogistics.ui.meeting.MeetingSupport.*;
import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.await;
import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.click;
import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.answered;
import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.ui.addressbook.ContactPicking;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.ui.meeting.activity.MeetAddActivity;
import com.cytalin.coldChainLogistics.ui.meeting.activity.MeetCommonListActivity;
import com.cytalin.coldChainLogistics.ui.meeting.activity.MeetingDetailActivity;
import com.cytalin.coldChainLogistics.ui.meeting.activity.MeetingMainListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubserver.AccountRoutes;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class MeetingBookTest {

    /** Taps a row of the meeting form, as the member taps its title. */
    private static void tapRow(MeetAddActivity add, int row) {
        ListView rows = (ListView) add.findViewById(R.id.ll);
        // The row view is built anew by the adapter for this position rather than taken from the
        // screen, and the click goes to its title view.
        rows.getAdapter().getView(row, null, rows).findViewById(R.id.title).performClick();
    }

    /**
     * Like tapRow, it asks the adapter for a fresh view of the row and sets text on that view's
     * edit field; row 0 takes the meeting name in the test.
     */
    private static void typeRow(MeetAddActivity add, int row, String text) {
        ListView rows = (ListView) add.findViewById(R.id.ll);
        ((EditText) rows.getAdapter().getView(row, null, rows).findViewById(R.id.edit)).setText(text);
    }

    @Test
    public void bookedMeetingIsListedAndShowsItsRoomPeopleAndTimes() throws Exception {
        Map<String, Object> me = member("13900000811");
        Map<String, Object> guest = AccountRoutes.signUp("13900000812", "secret", "李四");
        // The guest is joined to the company whose id ShareInfo holds under corid, so that name
        // can later be ticked among the contacts.
        ContactPicking.join(ShareInfo.newInstance(RuntimeEnvironment.getApplication()).getString("corid"), String.valueOf(guest.get("id")));
        // room() stores the code as "R" plus the name's length, so this five-character name gets
        // "R5".
        room(ShareInfo.newInstance(RuntimeEnvironment.getApplication()).getString("corid"), "一号会议室");
        MeetingMainListActivity main = open(MeetingMainListActivity.class);
        click(main, R.id.right_icon);
        // option waits until the latest pop-up's list has a row with this exact text, then clicks
        // that row.
        option("创建会议");
        MeetAddActivity add = next(main, MeetAddActivity.class);
        typeRow(add, 0, "冷库安全例会");
        tapRow(add, 1);
        pick(add, MeetCommonListActivity.class, R.id.listview, "一号会议室");
        tapRow(add, 2);
        // date(0) confirms the dialog as it opened, without touching the year wheel.
        date(0);
        tapRow(add, 3);
        // date(-1) drags the year wheel 300 pixels upward in ten moves of 30 before confirming.
        date(-1);
        tapRow(add, 5);
        pick(add, MeetCommonListActivity.class, R.id.listview, "例会");
        tapRow(add, 6);
        ContactPicking.tick(add, String.valueOf(guest.get("realName")));
        tapRow(add, 7);
        ContactPicking.tick(add, String.valueOf(me.get("realName")));
        tapRow(add, 8);
        ContactPicking.tick(add, String.valueOf(me.get("realName")));
        click(add, R.id.right_text);
        // Waiting for answered() before reading the store means the empty meeting table reflects a
        // finished request rather than one still under way.
        await(() -> answered());
        assertTrue(Store.table("meeting").isEmpty());

        tapRow(add, 3);
        // date(1) drags the wheel the same distance the other way, and the save is then tried
        // again on the same form.
        date(1);
        click(add, R.id.right_text);
        // The form finishing is the sign the second save went through; the success toast is read
        // only after that.
        await(add::isFinishing);
        assertEquals("添加成功", toast());

        // A new list activity is opened so its rows come from a fresh load that includes the new
        // meeting.
        MeetingMainListActivity again = open(MeetingMainListActivity.class);
        ListView list = ((PullToRefreshListView) again.findViewById(R.id.listview_mettinglist)).getRefreshableView();
        await(() -> rows(list).size() == 1);
        assertTrue(rows(list).get(0).contains("冷库安全例会"));
        // The position skips the header views of the pull-to-refresh list, so the click lands on
        // the first data row.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        MeetingDetailActivity detail = next(again, MeetingDetailActivity.class);
        // The detail fills in after a load, so the test waits for the room name before reading the
        // other fields.
        await(() -> text(detail.findViewById(R.id.meetingRoomName)).contains("一号会议室"));
        assertEquals("参与人：李四", text(detail.findViewById(R.id.meetingJoins)));
        assertEquals("会议类型：例会", text(detail.findViewById(R.id.meetingTypeName)));
        // The title bar's right text offers completing the meeting to this member.
        assertEquals("完成会议", text(detail.findViewById(R.id.right_text)));
    }
}

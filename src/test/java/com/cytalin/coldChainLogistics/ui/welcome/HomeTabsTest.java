/*
 * Drives the home screen's bottom tab grid for a logged-in chat user and checks what each tab
 * shows. Users are signed up and logged in through ChatTestSupport, then HomeActivity is built by
 * Robolectric, so each test needs that log-in before the build. The badge helper reads a tab's
 * unread count straight from the grid adapter. The contacts helper switches to the second tab and
 * hands back its list once it holds the expected rows. Each waiting step idles the main looper
 * through the shared await until its condition holds or a minute passes.
 */
package com.cytalin.coldChainLogistics.ui.welcome;

import static com.cytalin.easemob.ChatTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.ui.addressbook.AddressBookTest;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.ContactsList;
import com.cytalin.coldChainLogistics.ui.appnew.activity.NewAppActivity_5_3;
import com.cytalin.easemob.chatuidemo.activity.AddContactActivity;
import com.cytalin.easemob.chatuidemo.activity.ChatAllHistoryFragment;
import com.cytalin.easemob.chatuidemo.activity.EaseContactListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    /**
     * Builds the tab's view afresh from the adapter rather than reading an on-screen child, so it
     * reflects the adapter's current data. It answers the number text only while frame_unread is
     * VISIBLE; a hidden or gone frame yields "", which is how the tests express "no badge".
     */
    private static String badge(GridView tabs, int index) {
        View tab = tabs.getAdapter().getView(index, null, tabs);
        return tab.findViewById(R.id.frame_unread).getVisibility() == View.VISIBLE
                ? ((TextView) tab.findViewById(R.id.unread_msg_number)).getText().toString() : "";
    }

    @Test
    public void tabsSwitchAndShowTheirContentsWithTheUnreadCount() throws Exception {
        Map<String, Object> me = user("13900000051", "周一");
        Map<String, Object> other = user("13900000052", "吴二");
        logIn(me);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GridView tabs = (GridView) home.findViewById(R.id.dragCrmGridView);
        assertEquals(5, tabs.getCount());
        assertTrue(home.getSupportFragmentManager().getFragments().get(0) instanceof ChatAllHistoryFragment);
        // No message exists yet for this user, so the first tab's unread frame must not be
        // visible.
        assertEquals("", badge(tabs, 0));

        // Both messages are stored on the server as undelivered to me, so they arrive through the
        // chat log-in already made. The badge is polled until it reads "2" because delivery runs
        // on the looper, not at once.
        sentByOtherDevice(other, me, "货到了");
        sentByOtherDevice(other, me, "请签收");
        await(() -> "2".equals(badge(tabs, 0)));
        assertEquals("2", badge(tabs, 0));

        // Position 1 is the contacts tab. The second fragment appears only after the click is
        // handled, hence the wait for a fragment count of 2. The asserts after it require the
        // message fragment at index 0 to be kept and hidden rather than replaced.
        tabs.performItemClick(null, 1, 0);
        StartHomeSupport.await(() -> home.getSupportFragmentManager().getFragments().size() == 2);
        assertTrue(home.getSupportFragmentManager().getFragments().get(1) instanceof EaseContactListFragment);
        assertTrue(home.getSupportFragmentManager().getFragments().get(1).isVisible());
        assertTrue(home.getSupportFragmentManager().getFragments().get(0).isHidden());

        // Position 3 opens a separate screen instead of swapping a fragment, so success is a
        // started NewAppActivity_5_3.
        tabs.performItemClick(null, 3, 0);
        assertNotNull(StartHomeSupport.next(home, NewAppActivity_5_3.class));
    }

    /** The contacts tab's list, once it shows this many friends. */
    private static ListView contacts(HomeActivity home, int friends) throws Exception {
        ((GridView) home.findViewById(R.id.dragCrmGridView)).performItemClick(null, 1, 0);
        // The contacts fragment is created on the first switch, so its list can only be looked up
        // once it is the second fragment.
        StartHomeSupport.await(() -> home.getSupportFragmentManager().getFragments().size() == 2);
        ListView list = ((com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListView) home
                .getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.pulltorefresh_listview)).getRefreshableView();
        // Header rows count in getCount, so they are subtracted. For example, 1 header and 15
        // friends gives 16 − 1 = 15.
        StartHomeSupport.await(() -> list.getCount() - list.getHeaderViewsCount() == friends);
        return list;
    }

    @Test
    public void topBarAddFriendOpensTheAddFriendScreen() throws Exception {
        logIn(user("13900000053", "郑三"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView add = (TextView) home.findViewById(R.id.right_text);
        // The top bar's right text is the add-friend entry; the click must start
        // AddContactActivity.
        assertEquals("添加好友", add.getText().toString());
        add.performClick();
        assertNotNull(StartHomeSupport.next(home, AddContactActivity.class));
    }

    @Test
    public void contactsTabOfAUserWithOneFriendListsThatFriend() throws Exception {
        Map<String, Object> me = user("13900000054", "郑四");
        // The friendship is stored before log-in so the contacts list loads it on its first fetch.
        AddressBookTest.befriend(me, user("13900000055", "王五"));
        logIn(me);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("王五", AddressBookTest.names(contacts(home, 1)));
    }

    @Test
    public void sideBarLetterBringsItsFirstFriendToTheTop() throws Exception {
        Map<String, Object> me = user("13900000056", "郑六");
        String[] names = {"阿宝", "白云", "陈晨"};
        // Fifteen friends with mobiles "139000001" + (10 + i). For example, i = 0 gives
        // 13900000110 named 阿宝, and i = 14 gives 13900000124 named 张友. Only the first three get
        // distinct names.
        for (int i = 0; i < 15; i++) {
            AddressBookTest.befriend(me, user("139000001" + (10 + i), i < 3 ? names[i] : "张友"));
        }
        logIn(me);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView list = contacts(home, 15);
        View bar = home.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.sidrbar);
        // A single ACTION_DOWN at 2.5/27 of the side bar's height. For a bar 270 px tall that is y
        // = 25. The test expects this touch to scroll the list so 陈晨 becomes the first visible
        // row.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 2.5f / 27, 0));
        // The scroll only takes effect after layout, so the first visible position is read once no
        // layout is pending.
        StartHomeSupport.await(() -> !list.isLayoutRequested());
        assertEquals("陈晨", ((ContactsList) list.getItemAtPosition(list.getFirstVisiblePosition())).getRealName());
    }
}

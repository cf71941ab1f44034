/*
 * Builds HomeActivity after messages were stored on the server for the logged-in user, then finds
 * conversation rows in the message tab's list by their visible text. rowShowing walks the list's
 * view tree, so rows are matched by what they display rather than by adapter position. The first
 * test also plays the chat screen's lifecycle between home's pause and resume to check that
 * opening a chat clears its unread badge.
 */
package com.cytalin.easemob;

import static com.cytalin.easemob.ChatTestSupport.await;
import static com.cytalin.easemob.ChatTestSupport.logIn;
import static com.cytalin.easemob.ChatTestSupport.sentByOtherDevice;
import static com.cytalin.easemob.ChatTestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.coldChainLogistics.ui.welcome.HomeActivity;
import com.cytalin.easemob.chatuidemo.activity.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

/** The home screen's message tab lists each conversation with its last message and unread count, and opens the chat; the system conversations show their names. */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {

    /**
     * Depth-first search for a TextView whose text equals the given text. On a match inside a
     * subtree, the outermost enclosing view with id list_item_layout is returned, so callers get
     * the whole row. For example, ListView → row layout → name "赵六" returns the row layout. If no
     * such ancestor exists, the TextView itself comes back. Without a match it returns null.
     */
    private static View rowShowing(ViewGroup root, String text) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View c = root.getChildAt(i);
            if (c instanceof TextView && text.equals(((TextView) c).getText().toString())) {
                return c;
            }
            if (c instanceof ViewGroup) {
                View found = rowShowing((ViewGroup) c, text);
                if (found != null) {
                    return c.getId() == R.id.list_item_layout ? c : found;
                }
            }
        }
        return null;
    }

    @Test
    public void listShowsLastMessageAndUnreadCountAndOpensTheChat() throws Exception {
        Map<String, Object> wang = user("13922220001", "王五");
        Map<String, Object> zhao = user("13922220002", "赵六");
        // Both messages are stored before log-in, so they are waiting on the server when the
        // conversation list first loads. The row shows the later one, "请回电话", with a count of 2.
        sentByOtherDevice(zhao, wang, "货到了吗");
        sentByOtherDevice(zhao, wang, "请回电话");
        logIn(wang);
        ActivityController<HomeActivity> homeCtl = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeCtl.get();
        PullToRefreshListView list = (PullToRefreshListView) home.findViewById(R.id.pulltorefresh_listview);
        ListView rows = list.getRefreshableView();
        await(() -> rowShowing(rows, "赵六") != null);
        View row = rowShowing(rows, "赵六");
        assertEquals("请回电话", ((TextView) row.findViewById(R.id.message)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.unread_msg_number)).getText().toString());

        // The click must start ChatActivity with zhao's chat id, read from the next intent home
        // started.
        rows.performItemClick(row, rows.getPositionForView(row), 0);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(String.valueOf(zhao.get("huanxinId")), open.getStringExtra("huanxinId"));
        // Home is paused while the chat is open and resumed after it is destroyed, as when the
        // user returns from the chat. The badge is then expected to hide.
        homeCtl.pause();
        Robolectric.buildActivity(ChatActivity.class, open).setup().pause().destroy();
        homeCtl.resume();
        await(() -> rowShowing(rows, "赵六").findViewById(R.id.unread_msg_number).getVisibility() != View.VISIBLE);
    }

    @Test
    public void systemConversationsShowTheirNames() throws Exception {
        Map<String, Object> sun = user("13922220003", "孙七");
        // The senders carry only a chat id, which is all sentByOtherDevice reads from them. Their
        // rows are expected to show the names 任务消息 and 提醒消息 instead of the raw ids, with the last
        // message text below.
        sentByOtherDevice(Map.<String, Object>of("huanxinId", "renwuxiaoxi"), sun, "新任务");
        sentByOtherDevice(Map.<String, Object>of("huanxinId", "tixingxiaoxi"), sun, "请打卡");
        logIn(sun);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView rows = ((PullToRefreshListView) home.findViewById(R.id.pulltorefresh_listview)).getRefreshableView();
        await(() -> rowShowing(rows, "任务消息") != null && rowShowing(rows, "提醒消息") != null);
        assertEquals("新任务", ((TextView) rowShowing(rows, "任务消息").findViewById(R.id.message)).getText().toString());
    }
}

/*
 * Checks the task and reminder message screens in Robolectric by writing message rows straight
 * into the stub store and reading back the lists. The outer list groups messages by card, and
 * opening a card lists its messages, where they can be marked read and deleted. Two further tests
 * check that a pull-up loads a second page and that returning from a card reloads the outer list
 * with updated read counts.
 */
package com.cytalin.coldChainLogistics.ui.systemchat;

import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.*;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListMenuView;
import com.cytalin.coldChainLogistics.ui.systemchat.activity.WorkRemindMessageActivity;
import com.cytalin.coldChainLogistics.ui.systemchat.activity.WorkRemindMessageChildActivity;
import com.cytalin.coldChainLogistics.ui.systemchat.activity.WorkTaskMessageActivity;
import com.cytalin.coldChainLogistics.ui.systemchat.activity.WorkTaskMessageChildActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class SystemMessageTest {

    /**
     * Inserts one unread message row for a user, with userId stored as a string; readFlag "0" is
     * what the unread counts pick up, and type chooses the screen, "6" for tasks and "2" for
     * reminders as the tests use them.
     */
    private static void notify(Object userId, String type, String card, String board, String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", String.valueOf(userId));
        m.put("messType", type);
        m.put("cardId", card);
        m.put("boardName", board);
        m.put("content", text);
        m.put("readFlag", "0");
        m.put("sendTime", "2026-12-17 09:00");
        Store.insert("card_message", m);
    }

    /**
     * Builds the row view through the adapter and reads one text field, with row counted in
     * adapter positions, headers included.
     */
    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void workTaskMessagesListByCardThenMarkReadAndDelete() throws Exception {
        Object me = signedIn("13900000091").get("id");
        notify(me, "6", "card-1", "上海→杭州运输", "新任务：装货");
        notify(me, "6", "card-1", "上海→杭州运输", "任务已改期");
        WorkTaskMessageActivity tasks = Robolectric.buildActivity(WorkTaskMessageActivity.class).setup().get();
        ListView cards = ((PullToRefreshListMenuView) tasks.findViewById(R.id.list_view)).getRefreshableView();
        // Row 0 of the card list is taken by the pull-to-refresh header, so the first card is at
        // row 1.
        await(() -> cards.getAdapter().getCount() > 1);
        assertEquals("上海→杭州运输", text(cards, 1, R.id.text_title_name));
        // Both messages share one card, so that card shows two unread out of two.
        assertEquals("未读(2/2)", text(cards, 1, R.id.text_number));

        cards.performItemClick(null, 1, 0);
        WorkTaskMessageChildActivity child = next(tasks, WorkTaskMessageChildActivity.class);
        ListView list = (ListView) child.findViewById(R.id.list_view);
        // The inner list is a plain ListView, so its messages start at row 0.
        await(() -> list.getCount() == 2);
        assertEquals("未读", text(list, 0, R.id.text_type));
        // The right-hand title button enters edit mode, which makes select all and mark read
        // usable.
        child.findViewById(R.id.right_text).performClick();
        click(child, R.id.tv_select_all);
        click(child, R.id.tv_read);
        // Once a message is read, its type label on row 0 becomes empty.
        await(() -> "".equals(text(list, 0, R.id.text_type)));
        // Selecting row 1 before deleting leaves a single message, the first one inserted.
        list.performItemClick(null, 1, 0);
        click(child, R.id.tv_delete);
        await(() -> list.getCount() == 1);
        assertEquals("新任务：装货", text(list, 0, R.id.text_content));
    }

    @Test
    public void workReminderMessagesListByCard() throws Exception {
        Object me = signedIn("13900000092").get("id");
        notify(me, "2", "card-9", "考勤提醒", "明天8:30打卡");
        WorkRemindMessageActivity remind = Robolectric.buildActivity(WorkRemindMessageActivity.class).setup().get();
        ListView cards = ((PullToRefreshListMenuView) remind.findViewById(R.id.list_view)).getRefreshableView();
        await(() -> cards.getAdapter().getCount() > 1);
        assertEquals("考勤提醒", text(cards, 1, R.id.text_title_name));
        cards.performItemClick(null, 1, 0);
        WorkRemindMessageChildActivity child = next(remind, WorkRemindMessageChildActivity.class);
        ListView list = (ListView) child.findViewById(R.id.list_view);
        await(() -> list.getCount() == 1);
        assertEquals("明天8:30打卡", text(list, 0, R.id.text_content));
    }

    @Test
    public void workTaskPullUpAfterOpeningShowsSecondPage() throws Exception {
        Object me = signedIn("13900016001").get("id");
        // Twenty-one cards, one per message, exceed one page: the first load fills rows 1 to 10
        // after the header, and after pull-up row 11 holds the eleventh card, matching pages of
        // ten in insertion order.
        for (int i = 1; i <= 21; i++) {
            notify(me, "6", "card-" + i, "运输" + i, "任务" + i);
        }
        WorkTaskMessageActivity tasks = Robolectric.buildActivity(WorkTaskMessageActivity.class).setup().get();
        PullToRefreshListMenuView pull = tasks.findViewById(R.id.list_view);
        ListView cards = pull.getRefreshableView();
        // answered is checked together with the count so the wait also covers the request
        // completing.
        await(() -> answered() && cards.getAdapter().getCount() > 10);
        pullUp(pull);
        await(() -> answered() && cards.getAdapter().getCount() > 11);
        assertEquals("运输11", text(cards, 11, R.id.text_title_name));
    }

    @Test
    public void workTaskListReloadsOnReturnFromCard() throws Exception {
        Object me = signedIn("13900016002").get("id");
        for (int i = 1; i <= 11; i++) {
            notify(me, "6", "card-" + i, "运输" + i, "任务" + i);
        }
        ActivityController<WorkTaskMessageActivity> tasks = Robolectric.buildActivity(WorkTaskMessageActivity.class).setup();
        ListView cards = ((PullToRefreshListMenuView) tasks.get().findViewById(R.id.list_view)).getRefreshableView();
        await(() -> answered() && cards.getAdapter().getCount() > 10);
        cards.performItemClick(null, 1, 0);
        // The list activity is paused and stopped as it would be behind the child screen, so the
        // later restart and resume run its return path, which reloads the cards.
        tasks.pause().stop();
        WorkTaskMessageChildActivity child = next(tasks.get(), WorkTaskMessageChildActivity.class);
        ListView list = (ListView) child.findViewById(R.id.list_view);
        await(() -> list.getCount() == 1);
        child.findViewById(R.id.right_text).performClick();
        click(child, R.id.tv_select_all);
        click(child, R.id.tv_read);
        await(() -> "".equals(text(list, 0, R.id.text_type)));
        child.finish();
        tasks.restart().resume();
        await(() -> answered());
        // After the reload the first card's count label shows all of its messages read.
        assertEquals("已读", text(cards, 1, R.id.text_number));
    }
}

/*
 * Completes a meeting as its recorder and checks the result on the detail screen. The test stores
 * a meeting whose recorder and creator are the logged-in member, with status "0" and an empty
 * summary, and opens its detail through the meeting list. It follows the complete action: a save
 * without a board is refused with a toast. A board, a card list, one summary title with one item
 * and an absent name are then entered and saved. The test checks that the stored record changed in
 * place, and that a reopened detail shows the summary and no longer offers the action.
 */
package com.cytalin.coldChainLogistics.ui.meeting;

import static com.cytalin.coldChainLogistics.ui.assets.ModuleSupport.*;
import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.await;
import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.click;
import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.coldChainLogistics.ui.meeting.activity.MeetCommonListActivity;
import com.cytalin.coldChainLogistics.ui.meeting.activity.MeetingCompleteMeetingActivity;
import com.cytalin.coldChainLogistics.ui.meeting.activity.MeetingDetailActivity;
import com.cytalin.coldChainLogistics.ui.meeting.activity.MeetingMainListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class MeetingCompleteTest {

    /**
     * Opens the list, waits for its single meeting row, clicks past the headers into it and waits
     * until the detail shows the meeting's name; both visits go through this, so each read starts
     * from a loaded screen.
     */
    private static MeetingDetailActivity detail() throws Exception {
        MeetingMainListActivity main = open(MeetingMainListActivity.class);
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.listview_mettinglist)).getRefreshableView();
        await(() -> rows(list).size() == 1);
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        MeetingDetailActivity detail = next(main, MeetingDetailActivity.class);
        await(() -> text(detail.findViewById(R.id.meetingName)).contains("冷链调度会"));
        return detail;
    }

    @Test
    public void theRecorderCompletesTheMeetingWithASummaryTheDetailThenShows() throws Exception {
        // The member's id is turned into a string, matching how the other fields of the seeded
        // record are stored.
        String me = String.valueOf(member("13900000813").get("id"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("meetingName", "冷链调度会");
        m.put("meetingRecoder", me);
        m.put("createUserId", me);
        m.put("status", "0");
        m.put("applyStatus", "1");
        // An empty summary list means the detail starts with no summary groups before completion.
        m.put("summary", new ArrayList<>());
        // The map that Store.insert returns is kept because the later assertions read status and
        // listId from it, so they see whatever the completion request writes into this record.
        m = Store.insert("meeting", m);

        MeetingDetailActivity detail = detail();
        // Before completion the right text is visible to this member, who is both recorder and
        // creator.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.right_text).getVisibility());
        click(detail, R.id.right_text);
        MeetingCompleteMeetingActivity complete = next(detail, MeetingCompleteMeetingActivity.class);
        click(complete, R.id.right_text);
        // The refusal toast is read straight after the click, with no wait in between.
        assertEquals("请选择工作板", toast());
        click(complete, R.id.meeting_complete_meeting_board);
        pick(complete, MeetCommonListActivity.class, R.id.listview, "会议任务板");
        click(complete, R.id.meeting_complete_meeting_card_list);
        pick(complete, MeetCommonListActivity.class, R.id.listview, "待办");
        // Group 0 and its child 0 are fetched as fresh views from the adapter, and their edit
        // fields receive the summary title and item.
        ExpandableListView summary = (ExpandableListView) complete.findViewById(R.id.expandlistview_summary);
        ((EditText) summary.getExpandableListAdapter().getGroupView(0, true, null, summary).findViewById(R.id.edit_summary_title)).setText("决议");
        ((EditText) summary.getExpandableListAdapter().getChildView(0, 0, true, null, summary).findViewById(R.id.edit_summary_item)).setText("周五前完成冷库巡检");
        ((EditText) complete.findViewById(R.id.edit_meeting_complete_meeting_absent)).setText("王五");
        click(complete, R.id.right_text);
        // The wait is on the completion toast itself, since the form may stay open after saving.
        await(() -> "会议完成".equals(toast()));
        // The stored record now carries status "1" and list id "1-1", written by the completion
        // request.
        assertEquals("1", m.get("status"));
        assertEquals("1-1", m.get("listId"));

        MeetingDetailActivity after = detail();
        ExpandableListView shown = (ExpandableListView) after.findViewById(R.id.expandlistview_summary);
        // The summary reaches the reopened detail through a load, so the test waits for exactly
        // one group before reading it.
        await(() -> shown.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals("决议", ((EditText) shown.getExpandableListAdapter().getGroupView(0, true, null, shown)
                .findViewById(R.id.edit_summary_title)).getText().toString());
        // The child view is read as text and trimmed, since only the item wording is compared.
        assertEquals("周五前完成冷库巡检", text(shown.getExpandableListAdapter().getChildView(0, 0, true, null, shown)).trim());
        // The check passes whether the action view has been removed from the layout or only
        // hidden.
        assertTrue(after.findViewById(R.id.right_text) == null || after.findViewById(R.id.right_text).getVisibility() != View.VISIBLE);
    }
}

/*
 * Checks that a group announcement can be published through two screens that share one group. A
 * user and one other member form a group, and its notice screen starts empty. The release screen
 * rejects a title without content, then publishes a title with content and closes. Returning to
 * the notice screen is simulated by pausing and resuming its controller. After that the list must
 * leave its empty state and show the new announcement in its first data row. The release screen is
 * built from the very intent the notice screen started, so it gets the same groupId extra.
 */
package com.cytalin.coldChainLogistics.ui.groupchat;

import static com.cytalin.easemob.ChatTestSupport.await;
import static com.cytalin.easemob.ChatTestSupport.group;
import static com.cytalin.easemob.ChatTestSupport.logIn;
import static com.cytalin.easemob.ChatTestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.coldChainLogistics.ui.groupchat.group.activity.GroupNoticeActivity;
import com.cytalin.coldChainLogistics.ui.groupchat.group.activity.GroupReleaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** A group member publishes an announcement from the group's notice screen; the list then shows it. */
@RunWith(RobolectricTestRunner.class)
public class GroupAnnouncementTest {

    @Test
    public void announcementIsPublishedAndListed() throws Exception {
        Map<String, Object> me = user("13933330001", "周七");
        Map<String, Object> other = user("13933330002", "吴八");
        logIn(me);
        String groupId = group("调度群", me, other);

        ActivityController<GroupNoticeActivity> noticeCtl = Robolectric.buildActivity(GroupNoticeActivity.class,
                new Intent().putExtra("groupId", groupId)).setup();
        GroupNoticeActivity notice = noticeCtl.get();
        // Waits for the empty-list view, so the list is known to be loaded and empty before
        // anything is published.
        await(() -> notice.findViewById(R.id.group_ann_list_no_data).getVisibility() == View.VISIBLE);

        notice.findViewById(R.id.right_icon).performClick();
        Intent next = shadowOf(notice).getNextStartedActivity();
        assertEquals(GroupReleaseActivity.class.getName(), next.getComponent().getClassName());
        GroupReleaseActivity release = Robolectric.buildActivity(GroupReleaseActivity.class, next).setup().get();
        ((EditText) release.findViewById(R.id.et_view_title)).setText("周五盘点");
        release.findViewById(R.id.right_text).performClick();
        // A title alone is refused with a toast asking for the announcement content, and the
        // release screen stays open.
        assertEquals("请输入公告内容", ShadowToast.getTextOfLatestToast());
        ((EditText) release.findViewById(R.id.et_view_content)).setText("下午三点冷库盘点，请准时到场");
        release.findViewById(R.id.right_text).performClick();
        await(release::isFinishing);

        // Pause then resume stands in for coming back from the release screen; the test expects
        // the notice screen to load its list again on resume.
        noticeCtl.pause().resume();
        ListView list = ((PullToRefreshListView) notice.findViewById(R.id.listview)).getRefreshableView();
        await(() -> notice.findViewById(R.id.group_ann_list_no_data).getVisibility() == View.GONE);
        // More than one child is needed because the pull-to-refresh list also counts its header
        // views as children.
        await(() -> list.getChildCount() > 1);
        // Skipping the header views gives the first announcement row.
        View row = list.getChildAt(list.getHeaderViewsCount());
        assertEquals("周五盘点", ((TextView) row.findViewById(R.id.tv_view)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tv_info)).getText().toString().contains("冷库盘点"));
    }
}

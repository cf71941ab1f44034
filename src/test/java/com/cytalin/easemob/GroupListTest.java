/*
 * Checks the group list screen's count row. A user who is in one group is signed in before
 * GroupsActivity is built, so the list loads that group during setup. The test reads the adapter's
 * last row, then performs an item click on that row. It asserts that the screen neither starts an
 * activity nor begins finishing.
 */
package com.cytalin.easemob;

import static com.cytalin.easemob.ChatTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.easemob.chatuidemo.activity.GroupsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** 我的群组: the bottom row counts the groups; tapping it opens nothing. */
@RunWith(RobolectricTestRunner.class)
public class GroupListTest {

    @Test
    public void tappingTheCountRowLeavesTheListOpen() throws Exception {
        Map<String, Object> me = user("13955550001", "蒋一");
        logIn(me);
        // The group is created after logIn and before the activity is built, so it is in place
        // when the list first loads.
        group("仓储群", me, user("13955550002", "沈二"));
        GroupsActivity groups = Robolectric.buildActivity(GroupsActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) groups.findViewById(R.id.pulltorefresh_listview)).getRefreshableView();
        // The count row is the adapter's final position, so the index is getCount() minus one.
        int last = list.getAdapter().getCount() - 1;
        // Passing a null convertView makes the adapter inflate a fresh row, so its text can be
        // read without laying out the ListView.
        View row = list.getAdapter().getView(last, null, list);
        assertEquals("1个群组", ((TextView) row.findViewById(R.id.tv_group_count)).getText().toString());
        // This goes through the list's item-click listener with the same row and position that a
        // real tap would report.
        list.performItemClick(row, last, 0);
        assertNull(shadowOf(groups).getNextStartedActivity());
        assertFalse(groups.isFinishing());
    }
}

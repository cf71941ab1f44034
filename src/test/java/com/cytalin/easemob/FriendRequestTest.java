package com.cytalin.easemob;

import static com.cytalin.easemob.ChatTestSupport.await;
import static com.cytalin.easemob.ChatTestSupport.logIn;
import static com.cytalin.easemob.ChatTestSupport.user;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListMenuView;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.coldChainLogistics.ui.friend.activity.NewFriendListActivity;
import com.cytalin.coldChainLogistics.ui.welcome.HomeActivity;
import com.cytalin.easemob.chatuidemo.activity.UserProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** A user asks another to be friends from their profile; the other sees the request among new friends and accepts it. */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestTest {

    private static TextView first(ListView list, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null) {
                return (TextView) v;
            }
        }
        return null;
    }

    @Test
    public void requestFromProfileIsAcceptedInNewFriends() throws Exception {
        Map<String, Object> sun = user("13944440001", "孙九");
        Map<String, Object> qian = user("13944440002", "钱十");
        logIn(sun);
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class,
                new Intent().putExtra("keyid", String.valueOf(qian.get("id")))).setup().get();
        await(() -> profile.findViewById(R.id.nofriend).getVisibility() == View.VISIBLE);
        profile.findViewById(R.id.addfriend).performClick();

        NewFriendListActivity mine = Robolectric.buildActivity(NewFriendListActivity.class).setup().get();
        ListView myList = ((PullToRefreshListMenuView) mine.findViewById(R.id.PullToRefreshListMenuView)).getRefreshableView();
        await(() -> first(myList, R.id.message) != null);
        assertEquals("您申请加钱十为好友，等待对方接受中", first(myList, R.id.message).getText().toString());

        logIn(qian);
        NewFriendListActivity theirs = Robolectric.buildActivity(NewFriendListActivity.class).setup().get();
        ListView list = ((PullToRefreshListMenuView) theirs.findViewById(R.id.PullToRefreshListMenuView)).getRefreshableView();
        await(() -> first(list, R.id.message) != null);
        assertEquals("孙九申请加你为好友", first(list, R.id.message).getText().toString());
        first(list, R.id.user_state).performClick();
        await(() -> "您已接受孙九为好友".equals(first(list, R.id.message).getText().toString()));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((GridView) home.findViewById(R.id.dragCrmGridView)).performItemClick(null, 1, 0);
        await(() -> home.getSupportFragmentManager().getFragments().size() == 2);
        ListView contacts = ((PullToRefreshListView) home.getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.pulltorefresh_listview)).getRefreshableView();
        await(() -> first(contacts, R.id.textView) != null);
        assertEquals("孙九", first(contacts, R.id.textView).getText().toString());
    }
}

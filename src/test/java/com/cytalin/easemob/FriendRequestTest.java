/*
 * Friend requests are made from the profile screen, the add-contact search or a direct post to the
 * server. NewFriendListActivity is then checked for each side's line and the accept action. Users
 * switch by calling logIn again before building each screen, because every screen reads the stored
 * log-in. first scans laid-out rows for a view id, accept drives the receiving side, and
 * firstContact reads the accepted friend from home's contacts tab. One test signs in through
 * LoginActivity instead of the logIn helper, checking that a real log-in leads to the same
 * results.
 */
package com.cytalin.easemob;

import static com.cytalin.easemob.ChatTestSupport.await;
import static com.cytalin.easemob.ChatTestSupport.logIn;
import static com.cytalin.easemob.ChatTestSupport.post;
import static com.cytalin.easemob.ChatTestSupport.user;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListMenuView;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.coldChainLogistics.ui.friend.activity.NewFriendListActivity;
import com.cytalin.coldChainLogistics.ui.login.LoginActivity;
import com.cytalin.coldChainLogistics.ui.welcome.HomeActivity;
import com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport;
import com.cytalin.easemob.chatuidemo.activity.AddContactActivity;
import com.cytalin.easemob.chatuidemo.activity.UserProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** A user asks another to be friends from their profile or the search; the other sees the request among new friends and accepts it. */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestTest {

    /**
     * Checks laid-out children only, from the top, and returns the first row holding the id as a
     * TextView. It returns null for an empty list, or when no row has that view yet, which the
     * awaits rely on.
     */
    private static TextView first(ListView list, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null) {
                return (TextView) v;
            }
        }
        return null;
    }

    /** Logs {@code who} in and answers the first name of the home screen's contacts tab. */
    private static String firstContact(Map<String, Object> who) throws Exception {
        logIn(who);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((GridView) home.findViewById(R.id.dragCrmGridView)).performItemClick(null, 1, 0);
        await(() -> home.getSupportFragmentManager().getFragments().size() == 2);
        ListView contacts = ((PullToRefreshListView) home.getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.pulltorefresh_listview)).getRefreshableView();
        // The contacts tab loads its rows after the switch, so the first name is read only once a
        // row with textView exists.
        await(() -> first(contacts, R.id.textView) != null);
        return first(contacts, R.id.textView).getText().toString();
    }

    /** Opens 新的朋友 as {@code who}, checks the request's line and accepts it. */
    private static void accept(Map<String, Object> who, String line, String accepted) throws Exception {
        logIn(who);
        NewFriendListActivity theirs = Robolectric.buildActivity(NewFriendListActivity.class).setup().get();
        ListView list = ((PullToRefreshListMenuView) theirs.findViewById(R.id.PullToRefreshListMenuView)).getRefreshableView();
        await(() -> first(list, R.id.message) != null);
        assertEquals(line, first(list, R.id.message).getText().toString());
        // user_state is the accept control on the request row. The wait holds until that row's
        // message changes to the accepted wording.
        first(list, R.id.user_state).performClick();
        // The accepted text is compared with equals on each poll. For example, 孙九's request must
        // turn into 您已接受孙九为好友.
        await(() -> accepted.equals(first(list, R.id.message).getText().toString()));
    }

    @Test
    public void requestFromProfileIsAcceptedInNewFriends() throws Exception {
        Map<String, Object> sun = user("13944440001", "孙九");
        Map<String, Object> qian = user("13944440002", "钱十");
        logIn(sun);
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class,
                new Intent().putExtra("keyid", String.valueOf(qian.get("id")))).setup().get();
        // nofriend becomes visible only after the profile has loaded and found no friendship.
        // Clicking addfriend earlier could act before that state is known.
        await(() -> profile.findViewById(R.id.nofriend).getVisibility() == View.VISIBLE);
        profile.findViewById(R.id.addfriend).performClick();

        NewFriendListActivity mine = Robolectric.buildActivity(NewFriendListActivity.class).setup().get();
        ListView myList = ((PullToRefreshListMenuView) mine.findViewById(R.id.PullToRefreshListMenuView)).getRefreshableView();
        await(() -> first(myList, R.id.message) != null);
        // The sender sees the pending line naming the target, while the target is expected to see
        // the mirror line in accept.
        assertEquals("您申请加钱十为好友，等待对方接受中", first(myList, R.id.message).getText().toString());

        // accept logs qian in, so every screen after it runs as qian.
        accept(qian, "孙九申请加你为好友", "您已接受孙九为好友");
        assertEquals("孙九", firstContact(qian));
    }

    @Test
    public void repeatedRequestFromProfileShowsTheRefusal() throws Exception {
        Map<String, Object> he = user("13900017003", "贺七");
        Map<String, Object> lu = user("13900017004", "陆八");
        logIn(he);
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class,
                new Intent().putExtra("keyid", String.valueOf(lu.get("id")))).setup().get();
        await(() -> profile.findViewById(R.id.nofriend).getVisibility() == View.VISIBLE);
        profile.findViewById(R.id.addfriend).performClick();
        // The first request succeeds with 添加成功. The second click on the same profile must be
        // refused with 已经申请过或已是好友, so the waits check the latest toast in that order.
        await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        profile.findViewById(R.id.addfriend).performClick();
        await(() -> "已经申请过或已是好友".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void requestFromSearchRowIsAcceptedInNewFriends() throws Exception {
        Map<String, Object> zhou = user("13944440003", "周一");
        Map<String, Object> wu = user("13944440004", "吴二");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The password typed here matches the "secret" that user() signs everyone up with, so this
        // log-in goes through the real log-in screen.
        StartHomeSupport.type(login, R.id.et_name_login, "13944440003");
        StartHomeSupport.type(login, R.id.et_pwd_login, "secret");
        login.findViewById(R.id.btn_login).performClick();
        HomeActivity home = StartHomeSupport.next(login, HomeActivity.class);
        home.findViewById(R.id.right_text).performClick();
        AddContactActivity search = StartHomeSupport.next(home, AddContactActivity.class);
        ((EditText) search.findViewById(R.id.edit_note)).setText("吴二");
        ListView rows = (ListView) search.findViewById(R.id.listview);
        // Setting the search text alone triggers the lookup. Exactly one matching row for 吴二 is
        // awaited before its invite button is tapped.
        await(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.yaoqing).performClick();
        await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));

        accept(wu, "周一申请加你为好友", "您已接受周一为好友");
        assertEquals("周一", firstContact(wu));
        // After wu accepts, both sides list each other. zhou's check runs last because
        // firstContact logs zhou in again.
        assertEquals("吴二", firstContact(zhou));
    }

    @Test
    public void deletingTheLastRequestEmptiesNewFriends() throws Exception {
        Map<String, Object> zheng = user("13900014001", "郑三");
        Map<String, Object> wang = user("13900014002", "王四");
        Map<String, String> ask = new LinkedHashMap<>();
        ask.put("userId", String.valueOf(zheng.get("id")));
        ask.put("Id", String.valueOf(wang.get("id")));
        // The request is posted straight to the server, with zheng as userId and wang as Id, so
        // zheng's list shows it on its first load without any screen being used.
        post("/api/friendapply/add", ask);
        logIn(zheng);
        NewFriendListActivity mine = Robolectric.buildActivity(NewFriendListActivity.class).setup().get();
        ListView list = ((PullToRefreshListMenuView) mine.findViewById(R.id.PullToRefreshListMenuView)).getRefreshableView();
        await(() -> first(list, R.id.message) != null);
        ArrayList<View> delete = new ArrayList<>();
        // The delete action is found by its 删除 text. Clicking the first one for the only request
        // must leave no row with a message view.
        list.findViewsWithText(delete, "删除", View.FIND_VIEWS_WITH_TEXT);
        delete.get(0).performClick();
        await(() -> first(list, R.id.message) == null);
    }
}

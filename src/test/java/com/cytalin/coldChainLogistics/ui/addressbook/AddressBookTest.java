/*
 * Checks the address book against data put into StubServer: a logged-in user with two friends,
 * plus a colleague who belongs to the user's company but is not a friend. The friends list must
 * show just the two friends, ordered by the list rather than by insertion, and must narrow as the
 * query changes. The header's organisation entry opens the company tree, whose search leads to the
 * colleague's profile. An empty department in the member picker must open nothing.
 */
package com.cytalin.coldChainLogistics.ui.addressbook;

import static com.cytalin.coldChainLogistics.ui.organ.CreateOrganTest.await;
import static com.cytalin.coldChainLogistics.ui.organ.CreateOrganTest.company;
import static com.cytalin.coldChainLogistics.ui.organ.CreateOrganTest.label;
import static com.cytalin.coldChainLogistics.ui.organ.CreateOrganTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.coldChainLogistics.ui.organ.activity.OrganListActivity;
import com.cytalin.easemob.chatuidemo.activity.UserProfileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.AccountRoutes;
import stubserver.Store;
import stubserver.StubServer;

/** The address book lists the user's friends and, from its organisation entry, the colleagues. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {
    /**
     * Signed up but never befriended, so this account can only turn up through the organisation
     * tree and its search.
     */
    private Map<String, Object> colleague;

    /** Friends as the chat server records an accepted friend request: one row each way. */
    public static void befriend(Map<String, Object> a, Map<String, Object> b) {
        // Two rows, one for each direction, with memberId and friendId swapped. Both ids are
        // stored as strings whatever type the account map holds.
        for (Map<String, Object>[] p : new Map[][]{{a, b}, {b, a}}) {
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("memberId", String.valueOf(p[0].get("id")));
            f.put("friendId", String.valueOf(p[1].get("id")));
            Store.insert("friend", f);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Clears the stored data so accounts and rows from earlier tests don't carry over.
        StubServer.reset();
        Map<String, Object> me = logIn("13800000041", "郑我");
        befriend(me, AccountRoutes.signUp("13800000042", "secret", "王友"));
        befriend(me, AccountRoutes.signUp("13800000043", "secret", "陈友"));
        colleague = AccountRoutes.signUp("13800000044", "secret", "冯同事");
        // company returns the new organisation's id, which the colleague's membership row uses as
        // both organId and deptId.
        String organId = company(me, "冷链科技", "0");
        Map<String, Object> om = new LinkedHashMap<>();
        om.put("userId", String.valueOf(colleague.get("id")));
        om.put("organId", organId);
        om.put("deptId", organId);
        Store.insert("organ_member", om);
    }

    @Test
    public void friendsAreListedAndFiltered() throws Exception {
        AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) book.findViewById(R.id.pulltorefresh_listview)).getRefreshableView();
        // Friends load asynchronously, so await polls. They were added in the opposite order,
        // which shows the list sorts them.
        await(() -> names(list).equals("陈友,王友"));

        ((EditText) book.findViewById(R.id.query)).setText("王");
        // Filtering applies straight after setText, with no wait.
        assertEquals("王友", names(list));
    }

    @Test
    public void organisationEntryShowsTreeAndSearchOpensProfile() throws Exception {
        AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) book.findViewById(R.id.pulltorefresh_listview)).getRefreshableView();
        View header = null;
        // The organisation entry lives in one of the list headers. Each header is fetched through
        // the adapter until one contains it.
        for (int i = 0; i < list.getHeaderViewsCount() && header == null; i++) {
            header = list.getAdapter().getView(i, null, list).findViewById(R.id.organization_item);
        }
        header.performClick();
        Intent next = shadowOf(book).getNextStartedActivity();
        OrganListActivity organs = Robolectric.buildActivity(OrganListActivity.class, next).setup().get();
        ListView tree = organs.findViewById(R.id.ListView);
        // Three rows: the company at 0 and two members below it, with the colleague last at 2.
        await(() -> tree.getAdapter() != null && tree.getAdapter().getCount() == 3);
        assertEquals("冷链科技", label(tree, 0));
        assertEquals("冯同事", label(tree, 2));

        ((EditText) organs.findViewById(R.id.query)).setText("冯");
        ListView found = organs.findViewById(R.id.search_listview);
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(null, 0, 0);
        Intent profile = shadowOf(organs).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(String.valueOf(colleague.get("id")), profile.getStringExtra("keyid"));
    }

    @Test
    public void anEmptyDepartmentTappedInTheMemberTreeOpensNothing() throws Exception {
        // A department with no members is placed under the company from setUp, with parentId and
        // rootId both pointing at the company.
        String organId = String.valueOf(Store.find("organ", o -> "冷链科技".equals(o.get("organName"))).get(0).get("id"));
        Map<String, Object> dept = new LinkedHashMap<>();
        dept.put("organName", "空部门");
        dept.put("parentId", organId);
        dept.put("rootId", organId);
        Store.insert("organ_dept", dept);
        Contacts_Activity picker = Robolectric.buildActivity(Contacts_Activity.class).setup().get();
        ListView tree = picker.findViewById(R.id.listView);
        int[] at = {-1};
        // Polls until the tree has loaded and shows the department, recording its position for the
        // tap.
        await(() -> {
            for (int i = 0; tree.getAdapter() != null && i < tree.getAdapter().getCount(); i++) {
                if ("空部门".equals(label(tree, i))) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        // Tapping an empty department must neither start an activity nor close the picker.
        tree.performItemClick(tree.getAdapter().getView(at[0], null, tree), at[0], 0);
        assertEquals(null, shadowOf(picker).getNextStartedActivity());
        assertEquals(false, picker.isFinishing());
    }

    /** The names in the contact rows, in list order. */
    public static String names(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            TextView t = list.getAdapter().getView(i, null, list).findViewById(R.id.textView);
            sb.append(sb.length() == 0 ? "" : ",").append(t.getText());
        }
        return sb.toString();
    }
}

/*
 * Covers creating a company for a user who has none, and holds helpers the organisation tests
 * share. logIn signs up at the stub server and writes the member id, a token and the organ host
 * into ShareInfo and HttpConfig, as a logged-in session would leave them. company seeds an organ
 * with its creator as a member, and label reads the text of a tree row. The first test creates a
 * company through the form and checks that the home screen starts, the tree lists the company and
 * its creator, and the management list shows it. The second checks that an empty name is refused
 * on the form.
 */
package com.cytalin.coldChainLogistics.ui.organ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.ui.organ.activity.NewCreateOrganActivity;
import com.cytalin.coldChainLogistics.ui.organ.activity.OrganListActivity;
import com.cytalin.coldChainLogistics.ui.organ.activity.OrganManagementActivity;
import com.cytalin.coldChainLogistics.ui.welcome.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.AccountRoutes;
import stubserver.Store;
import stubserver.StubServer;

/** A user without an organisation creates a company from the organisation screen, then manages it. */
@RunWith(RobolectricTestRunner.class)
public class CreateOrganTest {
    /**
     * One host value goes both into the stored xxzx_ip setting and into HttpConfig.ORGAN_IP, so
     * the two agree.
     */
    public static final String HOST = "http://api.example:8811";

    /** The state the log-in leaves: the member's id and token, and the service hosts it was given. */
    public static Map<String, Object> logIn(String mobile, String name) throws Exception {
        // The server is started before signUp so the stub exists before the account is made;
        // InviteMemberTest calls this helper again to switch users.
        StubServer.start();
        Map<String, Object> m = AccountRoutes.signUp(mobile, "secret", name);
        ShareInfo s = ShareInfo.newInstance(RuntimeEnvironment.getApplication());
        s.put(ShareInfo.USERID, String.valueOf(m.get("id")));
        // The token is "t" followed by the id, so a member with id 7 gets "t7".
        s.put(ShareInfo.TOKEN, "t" + m.get("id"));
        s.put("xxzx_ip", HOST);
        HttpConfig.ORGAN_IP = HOST;
        // initOrgan runs only after ORGAN_IP has been set, so whatever it prepares is based on
        // HOST.
        HttpConfig.initOrgan();
        return m;
    }

    /**
     * Lets the organisation tests import one await next to logIn and company; it only delegates to
     * StartHomeSupport.await.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.await(done);
    }

    @Before
    public void setUp() {
        // Resets the stub before each test, since the second test checks that the organ table is
        // empty.
        StubServer.reset();
    }

    @Test
    public void createCompanyThenSeeItInTreeAndManagers() throws Exception {
        Map<String, Object> me = logIn("13800000001", "王一");
        OrganListActivity organs = Robolectric.buildActivity(OrganListActivity.class).setup().get();
        View prompt = organs.findViewById(R.id.relat);
        // The relat prompt becomes visible once the screen has learned that the user has no
        // company.
        await(() -> prompt.getVisibility() == View.VISIBLE);

        organs.findViewById(R.id.text_creat).performClick();
        // The intent the create link started is used to build the next activity, so any extras it
        // carries reach the form.
        Intent next = shadowOf(organs).getNextStartedActivity();
        assertEquals(NewCreateOrganActivity.class.getName(), next.getComponent().getClassName());
        NewCreateOrganActivity create = Robolectric.buildActivity(NewCreateOrganActivity.class, next).setup().get();
        ((EditText) create.findViewById(R.id.edit_organ_name)).setText("冷链科技");
        ((EditText) create.findViewById(R.id.edit_organ_address)).setText("上海");
        create.findViewById(R.id.tv_create_organ).performClick();
        // The form finishing marks a successful creation, after which it must have started the
        // home screen.
        await(create::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());

        // back on the organisation screen the tree shows the company with its creator
        organs = Robolectric.buildActivity(OrganListActivity.class).setup().get();
        ListView tree = organs.findViewById(R.id.ListView);
        // Two rows are expected: the company and its creator beneath it.
        await(() -> tree.getAdapter() != null && tree.getAdapter().getCount() == 2);
        assertEquals("冷链科技", label(tree, 0));
        assertEquals(me.get("realName"), label(tree, 1));

        // the right icon opens the management screen, which lists the company as managed by this user
        organs.findViewById(R.id.right_icon).performClick();
        // The management screen is built from the intent the right icon started.
        OrganManagementActivity manage = Robolectric.buildActivity(OrganManagementActivity.class,
                shadowOf(organs).getNextStartedActivity()).setup().get();
        ListView managed = ((com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListView)
                manage.findViewById(R.id.listview)).getRefreshableView();
        // More rows than the header and footer views together means at least one company row has
        // loaded.
        await(() -> managed.getAdapter().getCount() > managed.getHeaderViewsCount() + managed.getFooterViewsCount());
        // The first data row sits just after the headers, so its position equals the header count.
        View row = managed.getAdapter().getView(managed.getHeaderViewsCount(), null, managed);
        assertEquals("冷链科技", ((TextView) row.findViewById(R.id.text1)).getText().toString());
    }

    @Test
    public void emptyCompanyNameIsRefusedWithoutAsking() throws Exception {
        logIn("13800000002", "李二");
        NewCreateOrganActivity create = Robolectric.buildActivity(NewCreateOrganActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.edit_organ_address)).setText("上海");
        create.findViewById(R.id.tv_create_organ).performClick();
        assertEquals("请输入企业名称", ShadowToast.getTextOfLatestToast());
        // The main looper is idled so that any posted work runs before checking that no organ row
        // was stored and no screen was started.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Store.table("organ").isEmpty());
        assertNull(shadowOf(create).getNextStartedActivity());
    }

    /** A company as the facade's userRegisterCompany leaves it: the company and its creator in it. */
    public static String company(Map<String, Object> creator, String name, String isApprove) {
        // Inserts the organ and then an organ_member row whose deptId equals the organ id, which
        // puts the creator directly under the company as 管理员; it returns the new organ id as a
        // string.
        Map<String, Object> o = new java.util.LinkedHashMap<>();
        o.put("organName", name);
        o.put("address", "上海");
        o.put("isApprove", isApprove);
        o.put("createUserId", String.valueOf(creator.get("id")));
        String id = String.valueOf(Store.insert("organ", o).get("id"));
        Map<String, Object> om = new java.util.LinkedHashMap<>();
        om.put("userId", String.valueOf(creator.get("id")));
        om.put("organId", id);
        om.put("deptId", id);
        om.put("positionName", "管理员");
        Store.insert("organ_member", om);
        return id;
    }

    public static String label(ListView tree, int position) {
        // Builds the row anew from the adapter; positions count from the tree's first row, with no
        // header offset.
        View row = tree.getAdapter().getView(position, null, tree);
        return ((TextView) row.findViewById(R.id.id_treenode_label)).getText().toString();
    }
}

/*
 * Drives the join-request flow end to end in Robolectric against the stub server. setUp builds a
 * company under one account, then switches to a second account that finds the company by search
 * and applies to it. The two tests log back in as the manager to pass or refuse that single
 * pending request. requestsSeenByManager walks the manager's screens from management down to the
 * request list and returns it. status reads the first data row's status label so each test can
 * wait for the decision to appear.
 */
package com.cytalin.coldChainLogistics.ui.organ;

import static com.cytalin.coldChainLogistics.ui.organ.CreateOrganTest.await;
import static com.cytalin.coldChainLogistics.ui.organ.CreateOrganTest.company;
import static com.cytalin.coldChainLogistics.ui.organ.CreateOrganTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.coldChainLogistics.ui.organ.activity.AddOrganApplyOrganListActivity;
import com.cytalin.coldChainLogistics.ui.organ.activity.AddOrganApprovalListActivity;
import com.cytalin.coldChainLogistics.ui.organ.activity.NewInvitationAddActivity;
import com.cytalin.coldChainLogistics.ui.organ.activity.OrganListActivity;
import com.cytalin.coldChainLogistics.ui.organ.activity.OrganManagementActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

/** A user without an organisation asks to join a company that approves members; its manager decides. */
@RunWith(RobolectricTestRunner.class)
public class JoinRequestTest {
    /**
     * Id returned by company for the company made in setUp; both tests filter the stored
     * membership rows by it.
     */
    private String organId;

    @Before
    public void setUp() throws Exception {
        // Clears stub-server state so the membership counts checked later start from only what
        // setUp creates.
        StubServer.reset();
        Map<String, Object> boss = logIn("13800000031", "周总");
        organId = company(boss, "冷链物流", "1");

        logIn("13800000032", "吴新");
        // With the applicant logged in and not yet in any organisation, the list screen shows the
        // prompt view, and the test waits for it before clicking join.
        OrganListActivity none = Robolectric.buildActivity(OrganListActivity.class).setup().get();
        View prompt = none.findViewById(R.id.relat);
        await(() -> prompt.getVisibility() == View.VISIBLE);
        none.findViewById(R.id.text_join).performClick();
        // The join screen is built from the intent the list activity actually started, so any
        // extras it passes are kept.
        NewInvitationAddActivity join = Robolectric.buildActivity(NewInvitationAddActivity.class,
                shadowOf(none).getNextStartedActivity()).setup().get();
        ((EditText) join.findViewById(R.id.query)).setText("冷链");
        ListView found = join.findViewById(R.id.search_ListView);
        // Typing the query is enough to fill the results, and exactly one match is expected, so
        // row 0 is the company.
        await(() -> found.getAdapter().getCount() == 1);
        found.getAdapter().getView(0, null, found).findViewById(R.id.text_agree).performClick();
        // The agree button on the result row sends the application, and the pending toast marks
        // that the request has been stored.
        await(() -> "等待审核".equals(ShadowToast.getTextOfLatestToast()));
        ListView mine = join.findViewById(R.id.ListView);
        await(() -> mine.getAdapter().getCount() == 1);
        // The applicant's own list should then show the request with its pending label.
        assertEquals("待审核", ((TextView) mine.getAdapter().getView(0, null, mine).findViewById(R.id.text_join)).getText().toString());
    }

    /** The manager goes from the management screen to the company's waiting requests. */
    private ListView requestsSeenByManager() throws Exception {
        // Switches the session back to the manager before any screen is built, so the management
        // screens load the manager's data.
        logIn("13800000031", "周总");
        OrganManagementActivity manage = Robolectric.buildActivity(OrganManagementActivity.class).setup().get();
        manage.findViewById(R.id.text_approval).performClick();
        AddOrganApplyOrganListActivity organs = Robolectric.buildActivity(AddOrganApplyOrganListActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshListView) organs.findViewById(R.id.listview_add_org_approvallist)).getRefreshableView();
        // Pull-to-refresh lists carry header views, so data rows start at the header count, and a
        // total above headers plus footers means at least one data row has loaded.
        int first = list.getHeaderViewsCount();
        await(() -> list.getAdapter().getCount() > first + list.getFooterViewsCount());
        View row = list.getAdapter().getView(first, null, list);
        // The company row's count label shows the one request left by setUp.
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_add_organ_count)).getText().toString());
        list.performItemClick(row, first, 0);
        AddOrganApprovalListActivity requests = Robolectric.buildActivity(AddOrganApprovalListActivity.class,
                shadowOf(organs).getNextStartedActivity()).setup().get();
        ListView rows = ((PullToRefreshListView) requests.findViewById(R.id.listview_add_org_approvallist)).getRefreshableView();
        await(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        return rows;
    }

    @Test
    public void passedRequestMakesApplicantAMember() throws Exception {
        ListView rows = requestsSeenByManager();
        int first = rows.getHeaderViewsCount();
        View row = rows.getAdapter().getView(first, null, rows);
        assertEquals("吴新", ((TextView) row.findViewById(R.id.tv_approval_user_name)).getText().toString());
        // Passing the request should add one membership row for this company whose user resolves
        // to the applicant's name.
        row.findViewById(R.id.add_mem_pass).performClick();
        await(() -> "通过".equals(status(rows)));
        assertEquals(1, stubserver.Store.find("organ_member", m -> organId.equals(m.get("organId"))
                && "吴新".equals(stubserver.Store.get("member", "id", m.get("userId")).get("realName"))).size());
    }

    @Test
    public void refusedRequestLeavesApplicantOut() throws Exception {
        ListView rows = requestsSeenByManager();
        // Refuses the first request, after which the company's membership rows stay at one, the
        // row present before the decision.
        rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).findViewById(R.id.add_mem_cancel).performClick();
        await(() -> "拒绝".equals(status(rows)));
        assertEquals(1, stubserver.Store.find("organ_member", m -> organId.equals(m.get("organId"))).size());
    }

    /**
     * Returns the first data row's status text, or an empty string while the label is hidden, so
     * each test's await keeps waiting until the decision is shown.
     */
    private static String status(ListView rows) {
        TextView s = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).findViewById(R.id.add_mem_add_status);
        return s.getVisibility() == View.VISIBLE ? s.getText().toString() : "";
    }
}

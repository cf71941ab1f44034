/*
 * Covers inviting a member into a company and answering the invitation. setUp logs in a manager,
 * signs up a second user and seeds the company. It then invites that user by typing the mobile
 * into the add-member screen's search and waits until an organ_invite row exists. Two tests log in
 * as the invitee, accept or decline on the invitation screen, and check the organisation tree. Two
 * more check that an invite label stays with its contact when a row view is reused, and that
 * inviting someone already in the company is refused with a toast and adds no invite.
 */
package com.cytalin.coldChainLogistics.ui.organ;

import static com.cytalin.coldChainLogistics.ui.addressbook.AddressBookTest.befriend;
import static com.cytalin.coldChainLogistics.ui.organ.CreateOrganTest.await;
import static com.cytalin.coldChainLogistics.ui.organ.CreateOrganTest.company;
import static com.cytalin.coldChainLogistics.ui.organ.CreateOrganTest.label;
import static com.cytalin.coldChainLogistics.ui.organ.CreateOrganTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.HintDialog;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.coldChainLogistics.ui.organ.activity.InvitationActivity;
import com.cytalin.coldChainLogistics.ui.organ.activity.ManageOrganInfoActivity;
import com.cytalin.coldChainLogistics.ui.organ.activity.OrganAddMemContactListActivity;
import com.cytalin.coldChainLogistics.ui.organ.activity.OrganListActivity;
import com.cytalin.coldChainLogistics.ui.organ.activity.OrganManagementActivity;
import com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.AccountRoutes;
import stubserver.Store;
import stubserver.StubServer;

/** A manager invites a member by mobile; the member accepts or declines on the invitation screen. */
@RunWith(RobolectricTestRunner.class)
public class InviteMemberTest {
    /**
     * boss is set in setUp and later used to make friends for the invite list.
     */
    private Map<String, Object> boss;
    /**
     * organId is the seeded company's id, passed as an extra to the organisation screens.
     */
    private String organId;

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        // Logging in as the manager leaves the session on that user for the rest of setUp.
        boss = logIn("13800000021", "钱总");
        AccountRoutes.signUp("13800000022", "secret", "孙员");
        // The company is seeded with isApprove "0" and the manager as its first member.
        organId = company(boss, "冷链科技", "0");

        // The parentId extra tells the organisation info screen which company it shows.
        ManageOrganInfoActivity organ = Robolectric.buildActivity(ManageOrganInfoActivity.class,
                new android.content.Intent().putExtra("parentId", organId)).setup().get();
        organ.findViewById(R.id.tv_add_mem_to_organ).performClick();
        // The add-member screen is started for a result, so its intent is taken from
        // getNextStartedActivityForResult.
        OrganAddMemContactListActivity invite = Robolectric.buildActivity(OrganAddMemContactListActivity.class,
                shadowOf(organ).getNextStartedActivityForResult().intent).setup().get();
        // the friend list the screen loads first is in before the search, so it cannot answer after it
        await(StartHomeSupport::answered);
        ((EditText) invite.findViewById(R.id.query)).setText("13800000022");
        // The search results appear in the refreshable list of the pull-to-refresh view.
        ListView found = ((PullToRefreshListView) invite.findViewById(R.id.listview)).getRefreshableView();
        int first = found.getHeaderViewsCount();
        // The wait ends once at least one data row sits between the header and footer views.
        await(() -> found.getAdapter().getCount() > first + found.getFooterViewsCount());
        View row = found.getAdapter().getView(first, null, found);
        assertEquals("孙员", ((TextView) row.findViewById(R.id.tv_mem_name)).getText().toString());
        // Tapping invite on that row should add the organ_invite row the next line waits for.
        row.findViewById(R.id.tv_organ_add_mem).performClick();
        await(() -> !stubserver.Store.table("organ_invite").isEmpty());
    }

    /** The invited member opens the invitation screen from the organisation management screen. */
    private InvitationActivity invitationsOfMember() throws Exception {
        // Logging in again as the invitee overwrites the stored user id and token, so the screens
        // below act as that user.
        logIn("13800000022", "孙员");
        OrganManagementActivity manage = Robolectric.buildActivity(OrganManagementActivity.class).setup().get();
        manage.findViewById(R.id.text_invite).performClick();
        InvitationActivity inv = Robolectric.buildActivity(InvitationActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        ListView list = inv.findViewById(R.id.ListView);
        // Exactly one invitation is expected: the one made in setUp.
        await(() -> list.getAdapter().getCount() == 1);
        return inv;
    }

    @Test
    public void acceptedInvitationPutsMemberIntoCompany() throws Exception {
        InvitationActivity inv = invitationsOfMember();
        ListView list = inv.findViewById(R.id.ListView);
        View row = list.getAdapter().getView(0, null, list);
        // The invitation text names the inviting company.
        assertEquals("冷链科技邀请您加入", ((TextView) row.findViewById(R.id.text_conment)).getText().toString());
        row.findViewById(R.id.text_agree).performClick();
        // joinLabel gives "" while text_join is hidden, so this wait ends only when the label
        // shows the accepted state.
        await(() -> "已加入".equals(joinLabel(list)));

        OrganListActivity organs = Robolectric.buildActivity(OrganListActivity.class).setup().get();
        ListView tree = organs.findViewById(R.id.ListView);
        // Three rows are expected: the company and its two members, with the invitee third.
        await(() -> tree.getAdapter() != null && tree.getAdapter().getCount() == 3);
        assertEquals("冷链科技", label(tree, 0));
        assertEquals("孙员", label(tree, 2));
    }

    @Test
    public void declinedInvitationLeavesMemberOut() throws Exception {
        InvitationActivity inv = invitationsOfMember();
        ListView list = inv.findViewById(R.id.ListView);
        list.getAdapter().getView(0, null, list).findViewById(R.id.text_agree_no).performClick();
        await(() -> "拒绝加入".equals(joinLabel(list)));

        OrganListActivity organs = Robolectric.buildActivity(OrganListActivity.class).setup().get();
        View prompt = organs.findViewById(R.id.relat);
        // The no-company prompt shows again, so declining left the invitee outside every company.
        await(() -> prompt.getVisibility() == View.VISIBLE);
    }

    /** The invite screen opened on the manager's friends, waiting for their rows. */
    private ListView friendsToInvite(int rows) throws Exception {
        // The invite screen is opened straight from an intent carrying organId, not through the
        // organisation screen.
        OrganAddMemContactListActivity invite = Robolectric.buildActivity(OrganAddMemContactListActivity.class,
                new android.content.Intent().putExtra("organId", organId)).setup().get();
        ListView list = ((PullToRefreshListView) invite.findViewById(R.id.listview)).getRefreshableView();
        // The wait requires exactly the given number of data rows between the header and footer
        // views.
        await(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + rows + list.getFooterViewsCount());
        return list;
    }

    @Test
    public void invitedLabelStaysWithItsContactWhenRowIsReused() throws Exception {
        // Two friends give the list two rows, one for each contact.
        befriend(boss, AccountRoutes.signUp("13900018401", "secret", "周甲"));
        befriend(boss, AccountRoutes.signUp("13900018402", "secret", "吴乙"));
        ListView list = friendsToInvite(2);
        int first = list.getHeaderViewsCount();
        View row = list.getAdapter().getView(first, null, list);
        row.findViewById(R.id.tv_organ_add_mem).performClick();
        // Two invites are expected because setUp already stored one before this tap.
        await(() -> Store.table("organ_invite").size() == 2 && StartHomeSupport.answered());

        // Passing row as the convert view makes the adapter rebind it for the next contact, whose
        // label must read 邀请 and not keep the 已邀请 left on the first.
        View reused = list.getAdapter().getView(first + 1, row, list);
        assertEquals("吴乙", ((TextView) reused.findViewById(R.id.tv_mem_name)).getText().toString());
        assertEquals("邀请", ((TextView) reused.findViewById(R.id.tv_organ_add_mem)).getText().toString());
        // Rebinding the same view back to the first contact must show 已邀请 again.
        View back = list.getAdapter().getView(first, reused, list);
        assertEquals("已邀请", ((TextView) back.findViewById(R.id.tv_organ_add_mem)).getText().toString());
    }

    @Test
    public void refusedInviteIsReportedAndLeavesContactUninvited() throws Exception {
        Map<String, Object> colleague = AccountRoutes.signUp("13900018403", "secret", "郑丙");
        befriend(boss, colleague);
        // The colleague is put into the company directly, so the invite that follows must be
        // refused.
        Map<String, Object> om = new java.util.LinkedHashMap<>();
        om.put("userId", String.valueOf(colleague.get("id")));
        om.put("organId", organId);
        om.put("deptId", organId);
        Store.insert("organ_member", om);
        ListView list = friendsToInvite(1);
        // The shown dialogs are counted after the HintDialog appears, so the later equality shows
        // the refused tap opened no further dialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof HintDialog);
        int dialogs = ShadowDialog.getShownDialogs().size();
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.findViewById(R.id.tv_organ_add_mem).performClick();
        await(() -> "已经在此组织中".equals(ShadowToast.getTextOfLatestToast()));
        // The label on the tapped row stays 邀请 because the invite was refused.
        assertEquals("邀请", ((TextView) row.findViewById(R.id.tv_organ_add_mem)).getText().toString());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // One invite is expected: the one from setUp, with none added by the refused tap.
        assertEquals(1, Store.table("organ_invite").size());
    }

    private static String joinLabel(ListView list) {
        // Row 0 is built anew from the adapter, and its text is returned only while the join label
        // is visible.
        TextView join = list.getAdapter().getView(0, null, list).findViewById(R.id.text_join);
        return join.getVisibility() == View.VISIBLE ? join.getText().toString() : "";
    }
}

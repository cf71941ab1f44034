/*
 * Robolectric tests for the CRM customer pool (客户池). They cover moving customers into a pool and
 * claiming (领取) them back, giving (分配) one to a colleague, searching the pool, creating a pool
 * customer and working with a pool customer's follow-ups. publicPool and pooled seed the stub
 * store directly: a pool row, and customers whose custPoolId points at it. firstPooled and rows
 * open the pool screen from the CRM home and wait for its list to fill. Results are checked both
 * on screen and in Store rows, where a customer's custPoolId tells whether it lies in a pool and
 * memberId tells who owns it.
 */
package com.cytalin.coldChainLogistics.ui.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.coldChainLogistics.ui.addressbook.ContactPicking;
import com.cytalin.coldChainLogistics.ui.crm.activity.CreateCrmCusGenjinTaskActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.DanWeiCusListActivity;
import com.cytalin.coldChainLogistics.ui.crm.custpool.activity.CrmCustPoolCusBasicInfoDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.custpool.activity.CrmCustPoolCusGenjinDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.custpool.activity.CrmCustPoolCustomerDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.custpool.activity.CrmCustPoolSearchActivity;
import com.cytalin.coldChainLogistics.ui.crm.custpool.activity.CustPoolNewCustomerActivity;
import com.cytalin.coldChainLogistics.ui.crm.custpool.activity.CustomerPoolMainActivity;
import com.cytalin.coldChainLogistics.ui.crm.custpool.fragment.CrmCustPoolDetailInfoFramgent;
import com.cytalin.coldChainLogistics.ui.crm.custpool.fragment.CrmCustPoolGenjinListFramgent;
import com.cytalin.coldChainLogistics.ui.crm.custpool.model.CustPoolEntity;
import com.cytalin.coldChainLogistics.ui.crm.home.activity.CrmMainActivity;
import com.cytalin.coldChainLogistics.ui.crm.shangji.OpportunityTest;
import com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Map;

import stubserver.AccountRoutes;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class CrmPoolTest {

    @Test
    public void customerMovedToPoolIsClaimedBack() throws Exception {
        CrmMainActivity main = CrmSupport.home(CrmSupport.openCrm("13900000601"));
        String id = CrmSupport.savedCustomer("东湖冷库");
        CrmCusDetailActivity detail = CrmSupport.customerDetail(main);
        // The detail's name is awaited so the more-options menu acts on a loaded customer.
        CrmSupport.await(() -> CrmSupport.shows(detail, "东湖冷库"));
        CrmSupport.click(detail.findViewById(R.id.linear_more_option));
        Dialog more = ShadowDialog.getLatestDialog();
        CrmSupport.click(more.findViewById(R.id.zhuanrancuspool));
        // Picking 转入客户池 opens a second dialog, the pool choice, which is now the latest dialog and
        // is confirmed with its save button.
        Dialog pools = ShadowDialog.getLatestDialog();
        CrmSupport.click(pools.findViewById(R.id.save));
        // The customer detail closes once the move is saved, and a toast confirms it.
        CrmSupport.await(detail::isFinishing);
        assertEquals("已转到客户池", CrmSupport.toast());

        // The pool list is opened from the home, and its first row is expected to be the customer
        // just moved.
        CrmCustPoolCustomerDetailActivity pooled = firstPooled(main);
        CrmSupport.click(pooled.findViewById(R.id.crm_custpool_lingqu));
        CrmSupport.await(pooled::isFinishing);

        // Claiming must take the customer out of the pool and make the claiming member its owner.
        Map<String, Object> c = Store.get("crm.customer", "id", id);
        assertNull(c.get("custPoolId"));
        assertEquals(CrmSupport.userId(), c.get("memberId"));
    }

    /** 客户池 → 搜索: the list holds the pool's customers whose name has the word typed. */
    @Test
    public void poolSearchListsTheCustomersNamedByTheWordTyped() throws Exception {
        CrmMainActivity main = CrmSupport.home(CrmSupport.openCrm("13900000602"));
        String pool = publicPool();
        pooled(pool, "北仓冷库");
        pooled(pool, "南港冷链");
        CustomerPoolMainActivity list = CrmSupport.openEntry(main, "客户池", CustomerPoolMainActivity.class);
        // The pool list is awaited before 搜索 is opened; the returned list is not used.
        rows(list);
        CrmSupport.click(list.findViewById(R.id.search));
        CrmCustPoolSearchActivity search = CrmSupport.next(list, CrmCustPoolSearchActivity.class);
        ((EditText) search.findViewById(R.id.query)).setText("北仓");
        ListView found = (ListView) search.findViewById(R.id.listview);
        CrmSupport.await(() -> found.getCount() > 0);
        assertEquals(1, found.getCount());
        // The search rows are CustPoolEntity items, so the name is read from the entity rather
        // than from the row view.
        assertEquals("北仓冷库", ((CustPoolEntity) found.getItemAtPosition(0)).getCustomerName());
    }

    /** Pool customer → 分配 → a member tapped in the organisation: the member owns it and it leaves the pool. */
    @Test
    public void poolCustomerIsGivenToTheMemberTapped() throws Exception {
        CrmMainActivity main = CrmSupport.home(CrmSupport.openCrm("13900000603"));
        // The colleague's id is kept as a String and compared later with the memberId stored on
        // the customer.
        String colleague = String.valueOf(AccountRoutes.signUp("13900000604", "secret", "孙同事").get("id"));
        // Puts both members in one company, so the colleague can be tapped in the organisation
        // picker that 分配 opens.
        ContactPicking.company("冷链科技", CrmSupport.userId(), colleague);
        String pool = publicPool();
        String id = pooled(pool, "北仓冷库");
        CrmCustPoolCustomerDetailActivity detail = firstPooled(main);
        CrmSupport.click(detail.findViewById(R.id.crm_custpool_give));
        ContactPicking.tap(detail, "孙同事");
        CrmSupport.await(detail::isFinishing);
        // Giving must set the new owner and clear custPoolId in the same step.
        assertEquals(colleague, Store.get("crm.customer", "id", id).get("memberId"));
        assertNull(Store.get("crm.customer", "id", id).get("custPoolId"));
    }

    /** 客户池 → 新建 a customer with no phone typed: its 基本信息 shows the phone row empty, not "null". */
    @Test
    public void poolCustomerWithoutAPhoneShowsItEmpty() throws Exception {
        CrmMainActivity main = CrmSupport.home(CrmSupport.openCrm("13900000605"));
        CustomerPoolMainActivity pool = CrmSupport.openEntry(main, "客户池", CustomerPoolMainActivity.class);
        CrmSupport.click(pool.findViewById(R.id.iv_add_custpool_customer));
        CustPoolNewCustomerActivity add = CrmSupport.next(pool, CustPoolNewCustomerActivity.class);
        ((EditText) add.findViewById(R.id.cus_name)).setText("西岭冷库");
        CrmSupport.click(add.findViewById(R.id.right_text));
        CrmSupport.await(add::isFinishing);
        CrmCustPoolCustomerDetailActivity detail = firstPooled(main);
        // The detail's answer is awaited so the info fragment holds the customer before 查看更多 is
        // tapped.
        CrmSupport.await(StartHomeSupport::answered);
        CrmSupport.click(CrmSupport.page(detail, CrmCustPoolDetailInfoFramgent.class).getView().findViewById(R.id.seeMoreInfo));
        CrmCustPoolCusBasicInfoDetailActivity info = CrmSupport.next(detail, CrmCustPoolCusBasicInfoDetailActivity.class);
        // The phone row is expected to show only its label, 企业电话:, with nothing such as "null"
        // after it.
        assertTrue(CrmSupport.shows(info, "企业电话:"));
    }

    /** Pool customer → 跟进记录 → a follow-up → 新增跟进任务: the task form opens for that customer. */
    @Test
    public void taskFormFromAPoolFollowUpHasItsCustomer() throws Exception {
        CrmMainActivity main = CrmSupport.home(CrmSupport.openCrm("13900000606"));
        String pool = publicPool();
        String id = pooled(pool, "北仓冷库");
        // One follow-up on the pooled customer, so the first row after the list's headers is this
        // one.
        Store.insert("crm.followup", Map.of("crmFollowup", Map.of("customerId", id, "title", "上门拜访"), "memberId", CrmSupport.userId()));
        CrmCustPoolCustomerDetailActivity detail = firstPooled(main);
        CrmSupport.await(StartHomeSupport::answered);
        ListView rows = CrmSupport.page(detail, CrmCustPoolGenjinListFramgent.class).getView().findViewById(R.id.listview_genjin);
        CrmSupport.clickRow(rows, rows.getHeaderViewsCount());
        CrmCustPoolCusGenjinDetailActivity shown = CrmSupport.next(detail, CrmCustPoolCusGenjinDetailActivity.class);
        CrmSupport.await(StartHomeSupport::answered);
        CrmSupport.click(shown.findViewById(R.id.linear_setTask));
        CreateCrmCusGenjinTaskActivity task = CrmSupport.next(shown, CreateCrmCusGenjinTaskActivity.class);
        // The task form loads its customer after it opens, so the answer is awaited before
        // checking the name.
        CrmSupport.await(StartHomeSupport::answered);
        assertTrue(CrmSupport.shows(task, "北仓冷库"));
    }

    /** A pool follow-up the member has liked → tap 赞 again: the like is withdrawn and the tab shows 赞(0). */
    @Test
    public void cancellingALikeOnAPoolFollowUpRefreshesItsCount() throws Exception {
        CrmMainActivity main = CrmSupport.home(CrmSupport.openCrm("13900018201"));
        String pool = publicPool();
        String id = pooled(pool, "北仓冷库");
        // The insert returns the stored row, whose id links the like row below to this follow-up.
        Object followup = Store.insert("crm.followup", Map.of("crmFollowup", Map.of("customerId", id, "title", "上门拜访"), "memberId", CrmSupport.userId())).get("id");
        // The member's like is seeded, so the detail opens at 赞(1) and the tap withdraws it rather
        // than adding one.
        Store.insert("crm.like", Map.of("followupId", followup, "memberId", CrmSupport.userId()));
        CrmCustPoolCustomerDetailActivity detail = firstPooled(main);
        CrmSupport.await(StartHomeSupport::answered);
        ListView rows = CrmSupport.page(detail, CrmCustPoolGenjinListFramgent.class).getView().findViewById(R.id.listview_genjin);
        CrmSupport.clickRow(rows, rows.getHeaderViewsCount());
        CrmCustPoolCusGenjinDetailActivity shown = CrmSupport.next(detail, CrmCustPoolCusGenjinDetailActivity.class);
        CrmSupport.await(() -> CrmSupport.shows(shown, "赞(1)"));
        CrmSupport.click(shown.findViewById(R.id.linear_zan));
        CrmSupport.await(() -> CrmSupport.shows(shown, "赞(0)"));
        // Withdrawing must delete the like row itself, not just change the count shown.
        assertTrue(Store.table("crm.like").isEmpty());
        assertTrue(CrmSupport.shows(shown, "赞(0)"));
    }

    /** 客户 → 批量 → tick two → 更多 → 转入客户池: both lie in the pool and leave the open list. */
    @Test
    public void tickedCustomersMovedToAPoolLeaveTheOpenList() throws Exception {
        CrmMainActivity main = CrmSupport.home(CrmSupport.openCrm("13900000607"));
        String pool = publicPool();
        String[] ids = {CrmSupport.savedCustomer("东湖冷库"), CrmSupport.savedCustomer("西湖冷库")};
        DanWeiCusListActivity list = CrmSupport.openEntry(main, "客户", DanWeiCusListActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.listview);
        // The adapter stays null until the first answer, so it is checked before getCount.
        CrmSupport.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // The plpl button turns on selection mode, where a row click ticks the row instead of
        // opening it.
        CrmSupport.click(list.findViewById(R.id.plpl));
        CrmSupport.clickRow(rows, 0);
        CrmSupport.clickRow(rows, 1);
        CrmSupport.click(list.findViewById(R.id.more));
        CrmSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.zhuanrancuspool));
        CrmSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.save));
        // Both the toast and an empty list are awaited, so the check waits for the list's reload
        // after the move.
        CrmSupport.await(() -> "已转到客户池".equals(CrmSupport.toast()) && rows.getAdapter().getCount() == 0);
        assertEquals(0, rows.getAdapter().getCount());
        for (String id : ids) {
            assertEquals(pool, Store.get("crm.customer", "id", id).get("custPoolId"));
        }
    }

    /** 客户池 → 批量 → tick one → 领取: the list leaves selection mode, its rows show no tick button. */
    @Test
    public void claimingTickedCustomersLeavesSelectionMode() throws Exception {
        CrmMainActivity main = CrmSupport.home(CrmSupport.openCrm("13900000613"));
        String pool = publicPool();
        String id = pooled(pool, "北仓冷库");
        pooled(pool, "南港冷链");
        CustomerPoolMainActivity list = CrmSupport.openEntry(main, "客户池", CustomerPoolMainActivity.class);
        ListView rows = rows(list);
        // The count must reach the header count plus 2 before ticking, so both pooled customers
        // are listed.
        CrmSupport.await(() -> rows.getAdapter().getCount() == rows.getHeaderViewsCount() + 2);
        CrmSupport.click(list.findViewById(R.id.plpl));
        int first = rows.getHeaderViewsCount();
        // Row order comes from the server, so the row to tick is chosen by name: the first row
        // after the headers if it is 北仓冷库, otherwise the next one.
        int mine = "北仓冷库".equals(((CustPoolEntity) rows.getItemAtPosition(first)).getCustomerName()) ? first : first + 1;
        CrmSupport.clickRow(rows, mine);
        CrmSupport.click(list.findViewById(R.id.tv_cust_pool_lingqu));
        // The claim is done when the store shows 北仓冷库 out of the pool and the list has dropped to
        // one customer.
        CrmSupport.await(() -> Store.get("crm.customer", "id", id).get("custPoolId") == null
                && rows.getAdapter().getCount() == rows.getHeaderViewsCount() + 1);
        // A fresh row view is built from the adapter, so it shows the list's mode after the claim
        // rather than a stale recycled view.
        View row = rows.getAdapter().getView(first, null, rows);
        assertEquals(View.GONE, row.findViewById(R.id.iv_selected).getVisibility());
    }

    /** Pool customer → 相关, and back before its businesses come: they come to a closed page and the app stays up. */
    @Test
    public void relatedListComingAfterThePoolDetailIsClosedIsDropped() throws Exception {
        CrmMainActivity main = CrmSupport.home(CrmSupport.openCrm("13900018302"));
        String pool = publicPool();
        String id = pooled(pool, "北仓冷库");
        // Two opportunities for the pooled customer, so the 相关 page has data that will arrive
        // late.
        OpportunityTest.opportunity(id, "冷库扩建", "2", "100", Store.now());
        OpportunityTest.opportunity(id, "冷库二期", "2", "200", Store.now());
        CustomerPoolMainActivity list = CrmSupport.openEntry(main, "客户池", CustomerPoolMainActivity.class);
        ListView rows = rows(list);
        CrmSupport.clickRow(rows, rows.getHeaderViewsCount());
        // StartHomeSupport.nextIntent takes the intent the list started, and
        // closedBeforeRelatedAnswer opens the pool detail from it and closes it before the related
        // answer lands.
        CrmSupport.closedBeforeRelatedAnswer(CrmCustPoolCustomerDetailActivity.class, StartHomeSupport.nextIntent(list, CrmCustPoolCustomerDetailActivity.class));
    }

    /** A new pool named 公海客户; returns its id. */
    static String publicPool() {
        // The insert returns the stored row, and its id is turned into a String with
        // String.valueOf.
        return String.valueOf(Store.insert("crm.custPool", Collections.singletonMap("poolName", "公海客户")).get("id"));
    }

    /** A customer of the signed-in member lying in the pool; returns its id. */
    static String pooled(String poolId, String name) {
        // Saved first as an ordinary customer of the signed-in member, then moved into the pool by
        // setting custPoolId on the stored row.
        String id = CrmSupport.savedCustomer(name);
        Store.get("crm.customer", "id", id).put("custPoolId", poolId);
        return id;
    }

    /** Opens 客户池 from the CRM home and the detail of its first customer. */
    private static CrmCustPoolCustomerDetailActivity firstPooled(CrmMainActivity main) throws InterruptedException {
        CustomerPoolMainActivity pool = CrmSupport.openEntry(main, "客户池", CustomerPoolMainActivity.class);
        ListView rows = rows(pool);
        // Clicks the first real row, the one at the header count, and returns the detail activity
        // it starts.
        CrmSupport.clickRow(rows, rows.getHeaderViewsCount());
        return CrmSupport.next(pool, CrmCustPoolCustomerDetailActivity.class);
    }

    /** The pool screen's list, once its first customer has come. */
    static ListView rows(CustomerPoolMainActivity pool) throws InterruptedException {
        // The pool list is a PullToRefreshListView; the ListView inside it, from
        // getRefreshableView, holds the adapter and header views.
        ListView rows = ((PullToRefreshListView) pool.findViewById(R.id.listview_cust_pool)).getRefreshableView();
        // Returns only once the adapter exists and holds more items than headers, that is, at
        // least one customer.
        CrmSupport.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount());
        return rows;
    }
}

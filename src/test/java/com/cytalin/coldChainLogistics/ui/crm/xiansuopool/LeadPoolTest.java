/*
 * Covers the lead pool screen opened with the fromCrm/xiansuoPool extras. The tests add leads
 * through its form, then use its list, search and detail, the detail's follow-up records and info
 * rows, the info spacer following a later header height, and claiming a lead into the member's own
 * list. They also hide another company's pool leads and drop a related answer that comes after the
 * detail closes. Tests wait for the 公海线索 pool to appear after the screen opens, then add leads
 * with addToPool. Rows are read through the PullToRefreshListView's inner ListView.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuopool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.library.customview.NoScrollViewPager;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.coldChainLogistics.ui.crm.CrmSupport;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.LeadSupport;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity.CrmXianSuoMainActivity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.activity.CrmXianSuoPoolSearchActivity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.activity.CrmXianSuoPoolXianSuoDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.activity.XianSuoPoolMainActivity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.activity.XianSuoPoolNewXianSuoActivity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.fragment.CrmXianSuoPoolXianSuoDetailInfoFramgent;
import com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class LeadPoolTest {

    /**
     * Adds one lead through the pool's form and returns only once the form is finishing, which
     * callers take as the save being done.
     */
    private static void addToPool(XianSuoPoolMainActivity pool, String name, String phone) throws Exception {
        LeadSupport.click(pool, R.id.iv_add_xiansuopool_xiansuo);
        XianSuoPoolNewXianSuoActivity form = LeadSupport.next(pool, XianSuoPoolNewXianSuoActivity.class);
        LeadSupport.type(form, R.id.cusName, name);
        LeadSupport.type(form, R.id.cusPhone, phone);
        LeadSupport.clickRight(form);
        LeadSupport.await(form::isFinishing);
        assertTrue(form.isFinishing());
    }

    @Test
    public void poolTakesNewLeadsThatItsListSearchAndDetailShow() throws Exception {
        XianSuoPoolMainActivity pool = LeadSupport.screen("13900000211", XianSuoPoolMainActivity.class, "fromCrm", "xiansuoPool");
        // The pool row appears only after the screen has opened, so it is waited for before its
        // name is looked for on screen.
        LeadSupport.await(() -> Store.get("crm.leadpool", "poolName", "公海线索") != null);
        LeadSupport.awaitShows(pool, "公海线索");
        addToPool(pool, "池中甲", "13700000001");
        addToPool(pool, "池中乙", "13700000002");
        // The rows bound by the adapter live in the pull-to-refresh wrapper's inner ListView.
        ListView rows = ((PullToRefreshListView) pool.findViewById(R.id.listview_xiansuo_pool)).getRefreshableView();
        LeadSupport.await(() -> LeadSupport.listShows(rows, "池中乙"));
        assertTrue(LeadSupport.listShows(rows, "池中甲"));
        assertTrue(LeadSupport.listShows(rows, "未处理"));
        // The first saved lead carries the 公海线索 pool's id as its cluePoolId.
        assertEquals(Store.get("crm.leadpool", "poolName", "公海线索").get("id"), Store.table("crm.lead").get(0).get("cluePoolId"));

        LeadSupport.click(pool, R.id.search);
        CrmXianSuoPoolSearchActivity search = LeadSupport.next(pool, CrmXianSuoPoolSearchActivity.class);
        // Searching for 乙 must match 池中乙 and not 池中甲.
        LeadSupport.type(search, R.id.query, "乙");
        LeadSupport.awaitShows(search, "池中乙");
        assertFalse(LeadSupport.shows(search, "池中甲"));

        LeadSupport.awaitShows(pool, "池中甲");
        // The row view is found among the list's children and its position taken from the list, so
        // the tap matches a laid-out row; the position doubles as the id.
        View row = LeadSupport.texts(rows, "池中甲").get(0);
        int pos = rows.getPositionForView(row);
        rows.performItemClick(row, pos, pos);
        CrmXianSuoPoolXianSuoDetailActivity detail = LeadSupport.next(pool, CrmXianSuoPoolXianSuoDetailActivity.class);
        LeadSupport.awaitShows(detail, "手机：13700000001");
        assertTrue(LeadSupport.shows(detail, "池中甲"));
    }

    @Test
    public void poolLeadDetailShowsItsFollowUpRecords() throws Exception {
        XianSuoPoolMainActivity pool = LeadSupport.screen("13900000212", XianSuoPoolMainActivity.class, "fromCrm", "xiansuoPool");
        LeadSupport.awaitShows(pool, "公海线索");
        addToPool(pool, "池中丙", "13700000003");
        // The lead addToPool saved is found by its owner, and its follow-up is shaped like the
        // lead list's, with a crmClueFollowup map inside.
        Map<String, Object> lead = Store.get("crm.lead", "memberId", LeadSupport.userId());
        Map<String, Object> cf = new LinkedHashMap<>();
        cf.put("clueId", lead.get("id"));
        cf.put("title", "上次回访");
        cf.put("content", "暂不需要");
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("crmClueFollowup", cf);
        f.put("kind", "clue");
        f.put("clueId", lead.get("id"));
        Store.insert("crm.followup", f);

        LeadSupport.awaitShows(pool, "池中丙");
        ListView rows = ((PullToRefreshListView) pool.findViewById(R.id.listview_xiansuo_pool)).getRefreshableView();
        View row = LeadSupport.texts(rows, "池中丙").get(0);
        int pos = rows.getPositionForView(row);
        rows.performItemClick(row, pos, pos);
        CrmXianSuoPoolXianSuoDetailActivity detail = LeadSupport.next(pool, CrmXianSuoPoolXianSuoDetailActivity.class);
        ((NoScrollViewPager) detail.findViewById(R.id.id_stickynavlayout_viewpager)).setCurrentItem(1);
        // Pager index 1 is the follow-up record page; the record's content and title are looked
        // for there.
        LeadSupport.awaitShows(detail, "暂不需要");
        assertTrue(LeadSupport.shows(detail, "上次回访"));
    }

    /** The info page of a pool lead shows the salutation and the job title typed into the form, each in its own row. */
    @Test
    public void poolLeadInfoShowsItsJobTitle() throws Exception {
        XianSuoPoolMainActivity pool = LeadSupport.screen("13900018601", XianSuoPoolMainActivity.class, "fromCrm", "xiansuoPool");
        LeadSupport.awaitShows(pool, "公海线索");
        LeadSupport.click(pool, R.id.iv_add_xiansuopool_xiansuo);
        XianSuoPoolNewXianSuoActivity form = LeadSupport.next(pool, XianSuoPoolNewXianSuoActivity.class);
        LeadSupport.type(form, R.id.cusName, "池中己");
        LeadSupport.type(form, R.id.cusPhone, "13700000006");
        // The salutation and job title fields are typed only after show_more has been tapped.
        LeadSupport.click(form, R.id.show_more);
        LeadSupport.type(form, R.id.nickname, "王总");
        LeadSupport.type(form, R.id.mtitle, "采购经理");
        LeadSupport.clickRight(form);
        LeadSupport.await(form::isFinishing);

        ListView rows = ((PullToRefreshListView) pool.findViewById(R.id.listview_xiansuo_pool)).getRefreshableView();
        LeadSupport.clickRow(rows, "池中己");
        CrmXianSuoPoolXianSuoDetailActivity detail = LeadSupport.next(pool, CrmXianSuoPoolXianSuoDetailActivity.class);
        // The info fragment's basic-info list is checked through listShows, which binds rows from
        // the adapter whether or not they are drawn.
        ListView base = CrmSupport.page(detail, CrmXianSuoPoolXianSuoDetailInfoFramgent.class).getView().findViewById(R.id.listview_basicinfo);
        LeadSupport.await(() -> LeadSupport.listShows(base, "王总"));
        assertTrue(LeadSupport.listShows(base, "采购经理"));
    }

    /** 信息 page of a pool lead: a header height published after the page was laid out resizes its spacer. */
    @Test
    public void poolLeadInfoSpacerTakesALaterHeaderHeight() throws Exception {
        XianSuoPoolMainActivity pool = LeadSupport.screen("13900018602", XianSuoPoolMainActivity.class, "fromCrm", "xiansuoPool");
        LeadSupport.awaitShows(pool, "公海线索");
        addToPool(pool, "池中庚", "13700000007");
        ListView rows = ((PullToRefreshListView) pool.findViewById(R.id.listview_xiansuo_pool)).getRefreshableView();
        LeadSupport.clickRow(rows, "池中庚");
        CrmXianSuoPoolXianSuoDetailActivity detail = LeadSupport.next(pool, CrmXianSuoPoolXianSuoDetailActivity.class);
        View spacer = CrmSupport.page(detail, CrmXianSuoPoolXianSuoDetailInfoFramgent.class).getView().findViewById(R.id.headerView);
        // First, the spacer must match the header height already held in the detail activity's
        // static field.
        LeadSupport.await(() -> spacer.getHeight() == CrmXianSuoPoolXianSuoDetailActivity.mHeaderHeight);
        int height = CrmXianSuoPoolXianSuoDetailActivity.mHeaderHeight + 40;
        // A height 40 above the current one is posted on the default EventBus; after the main
        // looper idles for 100 ms, the spacer must equal it exactly.
        EventBus.getDefault().post(new EventBusObject("crm_cus_detail_setting_header_height", height));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(height, spacer.getHeight());
    }

    @Test
    public void aClaimedLeadLeavesThePoolForTheUsersLeads() throws Exception {
        XianSuoPoolMainActivity pool = LeadSupport.screen("13900000213", XianSuoPoolMainActivity.class, "fromCrm", "xiansuoPool");
        LeadSupport.awaitShows(pool, "公海线索");
        addToPool(pool, "池中丁", "13700000004");
        ListView rows = ((PullToRefreshListView) pool.findViewById(R.id.listview_xiansuo_pool)).getRefreshableView();
        // Batch mode is entered first, so the row tap marks the lead for the claim that is tapped
        // next.
        LeadSupport.click(pool, R.id.plpl);
        LeadSupport.clickRow(rows, "池中丁");
        LeadSupport.click(pool, R.id.tv_xiansuo_pool_lingqu);
        LeadSupport.await(StartHomeSupport::answered);
        // Once the claim has been answered, the lead must be gone from the pool list and must show
        // in the member's own lead list.
        assertFalse(LeadSupport.listShows(rows, "池中丁"));

        CrmXianSuoMainActivity mine = LeadSupport.open(CrmXianSuoMainActivity.class, "fromCrm", "xiansuoList");
        assertTrue(LeadSupport.listShows((ListView) mine.findViewById(R.id.listview), "池中丁"));
    }

    /** Company A's 线索池 leaves out the pool leads of company B's member. */
    @Test
    public void poolLeavesOutAnotherCompanysLeads() throws Exception {
        XianSuoPoolMainActivity pool = LeadSupport.screen("13900000214", XianSuoPoolMainActivity.class, "fromCrm", "xiansuoPool");
        LeadSupport.await(() -> Store.get("crm.leadpool", "poolName", "公海线索") != null);
        // Called after the pool exists, so the other company's lead can be placed in the same 公海线索
        // pool by its id.
        Object other = LeadSupport.otherCompanyMember("13900000215");
        // The other company's lead is inserted directly into that pool and is owned by the other
        // member.
        Store.insert("crm.lead", Map.of("crmClue", Map.of("contactName", "乙公司池线索"), "memberId", other,
                "cluePoolId", Store.get("crm.leadpool", "poolName", "公海线索").get("id")));
        addToPool(pool, "池中戊", "13700000005");
        ListView rows = ((PullToRefreshListView) pool.findViewById(R.id.listview_xiansuo_pool)).getRefreshableView();
        // Waiting for the member's own lead and for settled answers makes the absence check below
        // cover the whole answer.
        LeadSupport.await(() -> LeadSupport.listShows(rows, "池中戊") && StartHomeSupport.answered());
        assertFalse(LeadSupport.listShows(rows, "乙公司池线索"));
    }

    /** 相关 of a pooled lead with its customer, the detail closed before its answer comes: the late answer is dropped. */
    @Test
    public void relatedListComingAfterTheDetailIsClosedIsDropped() throws Exception {
        LeadSupport.signIn("13900018705");
        Object customer = LeadSupport.customer("冷链五号客户", 31.2, 121.4).get("id");
        // The pool lead is linked to a customer so that its detail has a related list to ask for.
        Object clue = Store.insert("crm.lead", Map.of("crmClue", Map.of("contactName", "池中己"), "memberId", LeadSupport.userId(),
                "customerId", customer)).get("id");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrmXianSuoPoolXianSuoDetailActivity.class).putExtra("clueId", String.valueOf(clue));
        // The shared check in CrmSupport runs against the pool detail class, with the lead id
        // passed as a string extra.
        CrmSupport.closedBeforeRelatedAnswer(CrmXianSuoPoolXianSuoDetailActivity.class, intent);
    }
}

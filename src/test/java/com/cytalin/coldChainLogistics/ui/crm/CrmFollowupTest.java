/*
 * Robolectric tests that drive the CRM follow-up (跟进) screens against the in-process stub server.
 * Each test signs a member in and opens the CRM home through CrmSupport. It then seeds customers
 * and follow-ups either with CrmSupport helpers or by writing Store rows directly. From there it
 * clicks through the customer detail and checks what the screens or the store end up holding.
 * Answers from the stub server arrive asynchronously, so each check that depends on one waits
 * through CrmSupport.await on a condition before asserting.
 */
package com.cytalin.coldChainLogistics.ui.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.ui.crm.activity.CreateCrmCusGenjinActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.CreateCrmCusGenjinTaskActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmGenjinSendCommentActivity;
import com.cytalin.coldChainLogistics.ui.crm.cust.activity.CrmCustCusGenjinDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.cust.activity.CrmCustGenjinFilterListActivity;
import com.cytalin.coldChainLogistics.ui.crm.fragment.CrmCusGenjinListFramgent;
import com.cytalin.coldChainLogistics.ui.crm.home.activity.CrmMainActivity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.LeadSupport;
import com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Map;

import stubserver.AccountRoutes;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class CrmFollowupTest {

    /**
     * Writes a follow-up from a customer's detail, opens it from the 跟进记录 list, then comments on
     * it and likes it; the counts are read from the text of the two tab RadioButtons, 评论(n) and
     * 赞(n).
     */
    @Test
    public void followupIsWrittenCommentedAndLiked() throws Exception {
        CrmMainActivity main = CrmSupport.home(CrmSupport.openCrm("13900000401"));
        CrmSupport.savedCustomer("北港冷链");
        CrmCusDetailActivity detail = CrmSupport.customerDetail(main);
        CrmSupport.click(detail.findViewById(R.id.genjin_record));
        CreateCrmCusGenjinActivity write = CrmSupport.next(detail, CreateCrmCusGenjinActivity.class);
        ((EditText) write.findViewById(R.id.edit_genjin_title)).setText("上门拜访");
        ((EditText) write.findViewById(R.id.edit_genjin_content)).setText("谈妥冷藏车租赁");
        CrmSupport.click(write.findViewById(R.id.right_text));
        // The form finishing is the sign that the save answer has come back; reading the list
        // before that could find it still empty.
        CrmSupport.await(write::isFinishing);

        // The follow-up list belongs to the detail's CrmCusGenjinListFramgent page rather than to
        // the activity's own layout, so it is reached through that fragment's view.
        ListView rows = (ListView) CrmSupport.page(detail, CrmCusGenjinListFramgent.class).getView().findViewById(R.id.listview_genjin);
        // The adapter count includes header views, so a count above getHeaderViewsCount means at
        // least one follow-up row has arrived; the first real row sits at the index equal to the
        // header count.
        CrmSupport.await(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount());
        CrmSupport.clickRow(rows, rows.getHeaderViewsCount());
        CrmCustCusGenjinDetailActivity shown = CrmSupport.next(detail, CrmCustCusGenjinDetailActivity.class);
        // The follow-up detail loads its content after it opens, so the test waits for the text
        // just written before touching its buttons.
        CrmSupport.await(() -> CrmSupport.shows(shown, "谈妥冷藏车租赁"));

        CrmSupport.click(shown.findViewById(R.id.linear_comment));
        CrmGenjinSendCommentActivity comment = CrmSupport.next(shown, CrmGenjinSendCommentActivity.class);
        ((EditText) comment.findViewById(R.id.edit_text)).setText("跟进得好");
        // The comment is sent from its own activity, but the count is checked on the follow-up
        // detail behind it, which must refresh its tab once the comment is saved.
        CrmSupport.click(comment.findViewById(R.id.text_send));
        RadioButton comments = (RadioButton) shown.findViewById(R.id.radiobtn_genjin_comment);
        CrmSupport.await(() -> "评论(1)".equals(comments.getText().toString()));
        assertEquals("评论(1)", comments.getText().toString());

        // The like is given straight from the detail with no extra screen, and its tab is expected
        // to move from 0 to 1.
        CrmSupport.click(shown.findViewById(R.id.linear_zan));
        RadioButton likes = (RadioButton) shown.findViewById(R.id.radiobtn_genjin_zan);
        CrmSupport.await(() -> "赞(1)".equals(likes.getText().toString()));
        assertEquals("赞(1)", likes.getText().toString());
    }

    /** 客户 → a customer → 跟进任务 → a title and 提交 with no dates picked: the task is saved with its title. */
    @Test
    public void followupTaskWithoutDatesIsSaved() throws Exception {
        CrmMainActivity main = CrmSupport.home(CrmSupport.openCrm("13900000442"));
        CrmSupport.savedCustomer("西港冷链");
        CrmCusDetailActivity detail = CrmSupport.customerDetail(main);
        // Opens the 跟进任务 form; no date picker is touched, so the task goes out with only its
        // title.
        CrmSupport.click(detail.findViewById(R.id.linear_creat_task));
        CreateCrmCusGenjinTaskActivity task = CrmSupport.next(detail, CreateCrmCusGenjinTaskActivity.class);
        ((EditText) task.findViewById(R.id.edit_genjin_title)).setText("电话回访");
        CrmSupport.click(task.findViewById(R.id.right_text));
        CrmSupport.await(task::isFinishing);
        // The saved task is read back from the stub store's crm.task table; its title sits under
        // crmCardInfoVO as cardName, and row 0 is the only task this test creates.
        Map<?, ?> card = (Map<?, ?>) Store.table("crm.task").get(0).get("crmCardInfoVO");
        assertEquals("电话回访", card.get("cardName"));
    }

    /** 客户 → a customer → 跟进记录 → 筛选: 跟进人 lists the company's members by name, a pick keeps his follow-ups, 全部 brings all back. */
    @Test
    public void followupFilterListsTheCompanysMembersAndItsAllBringsBackEveryFollowup() throws Exception {
        CrmMainActivity main = CrmSupport.home(CrmSupport.openCrm("13900000402"));
        // A member of another company; his follow-up must stay out of both the rows and the 跟进人
        // list.
        Object other = LeadSupport.otherCompanyMember("13900000403");
        Object colleague = AccountRoutes.signUp("13900000404", "secret", "钱同事").get("id");
        // Links the colleague to organ "70"; the test then expects him among the 跟进人 choices.
        Store.insert("organ_member", Map.of("userId", colleague, "organId", "70"));
        String customer = CrmSupport.savedCustomer("北港冷链");
        // Three follow-ups on the same customer, one each by the signed-in member, the colleague
        // and the other company's member.
        Store.insert("crm.followup", Map.of("crmFollowup", Map.of("customerId", customer, "title", "上门拜访"), "memberId", CrmSupport.userId()));
        Store.insert("crm.followup", Map.of("crmFollowup", Map.of("customerId", customer, "title", "电话回访"), "memberId", colleague));
        Store.insert("crm.followup", Map.of("crmFollowup", Map.of("customerId", customer, "title", "乙公司拜访"), "memberId", other));
        CrmCusDetailActivity detail = CrmSupport.customerDetail(main);
        CrmCustGenjinFilterListActivity filter = LeadSupport.followupFilter(detail, CrmCusGenjinListFramgent.class, CrmCustGenjinFilterListActivity.class);
        ListView rows = (ListView) filter.findViewById(R.id.listview_genjin_filter);
        // Two rows, not three, is expected from the start: the other company's follow-up is left
        // out before any filter is picked.
        CrmSupport.await(() -> rows.getAdapter().getCount() == 2);

        CrmSupport.click(filter.findViewById(R.id.xiala_cus_genjinpeople));
        ListView people = (ListView) CrmSupport.popup().findViewById(R.id.listview_filter);
        assertTrue(LeadSupport.listShows(people, "全部"));
        // 用户0402 is the name the signed-in member is expected to show under, 用户 followed by the
        // last four digits of the mobile used to open the CRM.
        assertTrue(LeadSupport.listShows(people, "用户0402"));
        assertTrue(LeadSupport.listShows(people, "钱同事"));
        assertFalse(LeadSupport.listShows(people, "乙公司销售"));
        LeadSupport.tapRowView(people, "钱同事");
        // Waiting for both the server's answer and a count of one means the filtered reply,
        // holding only the colleague's 电话回访, has replaced the earlier two rows.
        CrmSupport.await(() -> StartHomeSupport.answered() && rows.getAdapter().getCount() == 1);
        assertEquals(1, rows.getAdapter().getCount());
        assertTrue(LeadSupport.listShows(rows, "电话回访"));

        // The dropdown is opened again and its popup looked up anew, since the tap above went to
        // the earlier popup's list.
        CrmSupport.click(filter.findViewById(R.id.xiala_cus_genjinpeople));
        LeadSupport.tapRowView((ListView) CrmSupport.popup().findViewById(R.id.listview_filter), "全部");
        CrmSupport.await(() -> StartHomeSupport.answered() && rows.getAdapter().getCount() == 2);
        assertEquals(2, rows.getAdapter().getCount());
        assertTrue(LeadSupport.listShows(rows, "上门拜访"));
    }

    /** 客户 → 跟进记录 → 筛选 → 跟进时间 → 自定义, 开始时间 and 截止时间 picked (now): only the start day's follow-ups are kept. */
    @Test
    public void customTimeRangeKeepsOnlyTheFollowupsInsideIt() throws Exception {
        CrmMainActivity main = CrmSupport.home(CrmSupport.openCrm("13900000405"));
        String customer = CrmSupport.savedCustomer("北港冷链");
        // Three follow-ups straddle today: if today formats as D, their createTime values are D
        // 00:01:00, (D−1) 23:59:00 and (D+1) 00:01:00, each one minute inside its own day; oneDay
        // is 24 × 3600 × 1000 = 86,400,000 ms.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        long now = System.currentTimeMillis(), oneDay = 24 * 3600 * 1000L;
        Store.insert("crm.followup", Map.of("crmFollowup", Map.of("customerId", customer, "title", "清早拜访"), "memberId", CrmSupport.userId(), "createTime", day.format(now) + " 00:01:00"));
        Store.insert("crm.followup", Map.of("crmFollowup", Map.of("customerId", customer, "title", "昨日回访"), "memberId", CrmSupport.userId(), "createTime", day.format(now - oneDay) + " 23:59:00"));
        Store.insert("crm.followup", Map.of("crmFollowup", Map.of("customerId", customer, "title", "明日回访"), "memberId", CrmSupport.userId(), "createTime", day.format(now + oneDay) + " 00:01:00"));
        CrmCusDetailActivity detail = CrmSupport.customerDetail(main);
        CrmCustGenjinFilterListActivity filter = LeadSupport.followupFilter(detail, CrmCusGenjinListFramgent.class, CrmCustGenjinFilterListActivity.class);
        ListView rows = (ListView) filter.findViewById(R.id.listview_genjin_filter);
        // All three are listed before filtering, so the later drop to one row comes from the time
        // filter alone.
        CrmSupport.await(() -> rows.getAdapter().getCount() == 3);

        CrmSupport.click(filter.findViewById(R.id.xiala_cus_genjin_time));
        View times = CrmSupport.popup();
        // Picking 自定义 brings up the start and end time fields inside the same popup view.
        LeadSupport.tapRowView((ListView) times.findViewById(R.id.listview_filter), "自定义");
        CrmSupport.click(times.findViewById(R.id.tv_starttime));
        // Each pickDate accepts the picker as it stands, which the test's doc takes to be now, so
        // the range runs from today to today.
        CrmSupport.pickDate();
        CrmSupport.click(times.findViewById(R.id.tv_endtime));
        CrmSupport.pickDate();
        // Only 清早拜访 falls on today; yesterday's 23:59 and tomorrow's 00:01 rows lie just outside
        // the range on either side.
        CrmSupport.await(() -> StartHomeSupport.answered() && rows.getAdapter().getCount() == 1);
        assertEquals(1, rows.getAdapter().getCount());
        assertTrue(LeadSupport.listShows(rows, "清早拜访"));
    }
}

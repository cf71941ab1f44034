/*
 * Robolectric tests of the opportunity screens: the main list, the new and edit form, the detail,
 * follow-ups, follow-up tasks, comments and likes. Each test signs in with its own mobile number
 * and seeds the in-memory stubserver Store tables. It then drives the screens through clicks,
 * typed text and picker dialogs, and checks both the stored rows and what the lists show. The
 * helpers build on each other: detail() seeds one stage "2" opportunity and opens it from the
 * list, editForm() taps its edit icon, and followUpDetail() adds a follow-up and opens that
 * follow-up. Screens fill in only after the stub server answers, so every check first polls
 * through LeadSupport.await, often on StartHomeSupport.answered().
 */
package com.cytalin.coldChainLogistics.ui.crm.shangji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.library.customview.NoScrollViewPager;
import com.cytalin.coldChainLogistics.ui.assets.view.LeftTxtRightIconView;
import com.cytalin.coldChainLogistics.ui.crm.CrmSupport;
import com.cytalin.coldChainLogistics.ui.crm.activity.CreateCrmCusGenjinTaskActivity;
import com.cytalin.coldChainLogistics.ui.crm.shangji.activity.CreateCrmShangJiGenjinActivity;
import com.cytalin.coldChainLogistics.ui.crm.shangji.activity.CreateCrmShangJiGenjinTaskActivity;
import com.cytalin.coldChainLogistics.ui.crm.shangji.activity.CrmShangJiDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.shangji.activity.CrmShangJiGenjinDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.shangji.activity.CrmShangJiGenjinFilterListActivity;
import com.cytalin.coldChainLogistics.ui.crm.shangji.activity.CrmShangJiGenjinSendCommentActivity;
import com.cytalin.coldChainLogistics.ui.crm.shangji.activity.CrmShangjiMainActivity;
import com.cytalin.coldChainLogistics.ui.crm.shangji.activity.NewShangJiActivity;
import com.cytalin.coldChainLogistics.ui.crm.shangji.fragment.CrmShangJiGenjinCommentFragment;
import com.cytalin.coldChainLogistics.ui.crm.shangji.fragment.CrmShangJiGenjinListFramgent;
import com.cytalin.coldChainLogistics.ui.crm.shangji.fragment.CrmShangJiGenjinZanFragment;
import com.cytalin.coldChainLogistics.ui.crm.shangji.fragment.CrmShangJiTaskListFramgent;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.LeadSupport;
import com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class OpportunityTest {

    /**
     * Builds the nested record the store holds for an opportunity. The opportunity's own fields
     * sit under crmBusiOpportunityVO, while the owner and createTime sit at the top level. It
     * returns what Store.insert returns, and callers read "id" from that result. createTime is
     * passed in as text so that a test can space the records apart and check the order.
     */
    public static Map<String, Object> opportunity(Object customerId, String title, String stage, String price, String createTime) {
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("customerId", customerId);
        vo.put("title", title);
        vo.put("saleStage", stage);
        // Every seeded opportunity has the same sign date, so only title, stage, price, createTime
        // and follow-ups differ between them.
        vo.put("signDate", "2026-12-31");
        vo.put("price", price);
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("crmBusiOpportunityVO", vo);
        // The owner is LeadSupport.userId() at the moment of insert, so every caller signs in
        // before seeding.
        b.put("memberId", LeadSupport.userId());
        b.put("createTime", createTime);
        return Store.insert("crm.opportunity", b);
    }

    /**
     * The mobile number goes to LeadSupport.screen together with the same fromCrm extra that the
     * other tests pass to LeadSupport.open after they sign in themselves.
     */
    private static CrmShangjiMainActivity list(String mobile) throws Exception {
        return LeadSupport.screen(mobile, CrmShangjiMainActivity.class, "fromCrm", "shangjiList");
    }

    private static ListView rows(Activity a) {
        return (ListView) a.findViewById(R.id.listview);
    }

    /** Opens a picker dialog from the field and takes its first choice. */
    private static void pickFirst(Activity a, int field) throws InterruptedException {
        // The field's click opens the picker dialog, and the await lets any pending stub answer
        // arrive before the dialog is read.
        LeadSupport.click(a, field);
        LeadSupport.await(() -> StartHomeSupport.answered());
        // getLatestDialog is the dialog shown most recently, so this click must come after the
        // await, with no other dialog opened in between.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_time_ok).performClick();
    }

    @Test
    public void newOpportunityIsSavedForAPickedCustomerAndListed() throws Exception {
        CrmShangjiMainActivity main = list("13900000221");
        LeadSupport.customer("冷链一号客户", 31.2, 121.4);
        LeadSupport.click(main, R.id.rel_add_option);
        NewShangJiActivity form = LeadSupport.next(main, NewShangJiActivity.class);
        pickFirst(form, R.id.shangji_customer);
        // Only the customer is picked at this point, so saving must stop with the name prompt as a
        // toast rather than finish the form.
        LeadSupport.clickRight(form);
        assertEquals("请输入商机名称", LeadSupport.lastToast());

        // Name, stage, date and price are filled in before the second save, which is expected to
        // pass.
        LeadSupport.type(form, R.id.edit_shangji_name, "冷藏车采购");
        pickFirst(form, R.id.shangji_xiaoshoujieduan);
        LeadSupport.pickDate(form, R.id.shangji_date);
        LeadSupport.type(form, R.id.edit_price, "250000");
        LeadSupport.clickRight(form);
        // The form finishes only after a successful save, so isFinishing marks that the save went
        // through.
        LeadSupport.await(form::isFinishing);
        assertTrue(form.isFinishing());
        Map<?, ?> vo = (Map<?, ?>) Store.table("crm.opportunity").get(0).get("crmBusiOpportunityVO");
        // The stored customerId must equal the id of the customer that LeadSupport.customer
        // inserted, which shows the picker's first entry was that customer.
        assertEquals(Store.table("crm.customer").get(0).get("id"), vo.get("customerId"));

        // Once the form closes the main list reloads; its row must show both the opportunity name
        // and the picked customer's name.
        LeadSupport.await(() -> LeadSupport.listShows(rows(main), "冷藏车采购"));
        assertTrue(LeadSupport.listShows(rows(main), "冷藏车采购"));
        assertTrue(LeadSupport.listShows(rows(main), "冷链一号客户"));
    }

    @Test
    public void theIntentDetailAndTheRemarkAreSavedEachInItsOwnField() throws Exception {
        CrmShangjiMainActivity main = list("13900018202");
        LeadSupport.customer("冷链四号客户", 31.2, 121.4);
        LeadSupport.click(main, R.id.rel_add_option);
        NewShangJiActivity form = LeadSupport.next(main, NewShangJiActivity.class);
        pickFirst(form, R.id.shangji_customer);
        LeadSupport.type(form, R.id.edit_shangji_name, "冷库租赁");
        pickFirst(form, R.id.shangji_xiaoshoujieduan);
        LeadSupport.pickDate(form, R.id.shangji_date);
        LeadSupport.type(form, R.id.edit_price, "30000");
        // The detail and the remark have different texts, so the assertions below would catch them
        // being stored in each other's field.
        LeadSupport.type(form, R.id.edit_xiangxi, "租两间零下十八度冷库");
        LeadSupport.type(form, R.id.edit_beizhu, "月底前回复");
        LeadSupport.clickRight(form);
        LeadSupport.await(form::isFinishing);
        Map<?, ?> vo = (Map<?, ?>) Store.table("crm.opportunity").get(0).get("crmBusiOpportunityVO");
        assertEquals("租两间零下十八度冷库", vo.get("content"));
        assertEquals("月底前回复", vo.get("remark"));
    }

    @Test
    public void opportunityListIsSortedByLastFollowUpAndFilteredByStage() throws Exception {
        LeadSupport.signIn("13900000222");
        Object customer = LeadSupport.customer("冷链二号客户", 31.2, 121.4).get("id");
        // Three opportunities are created one day apart in the order 甲, 乙, 丙, with stages "1",
        // "3", "1". By createTime alone, 丙 is the newest.
        opportunity(customer, "甲商机", "1", "5000", "2026-01-01 08:00:00");
        Map<String, Object> followed = opportunity(customer, "乙商机", "3", "50000", "2026-01-02 08:00:00");
        opportunity(customer, "丙商机", "1", "500000", "2026-01-03 08:00:00");
        Map<String, Object> f = new LinkedHashMap<>();
        // Only 乙 gets a follow-up, linked by busiId with kind "busi".
        f.put("busiId", followed.get("id"));
        f.put("title", "报价");
        f.put("kind", "busi");
        Store.insert("crm.followup", f);
        CrmShangjiMainActivity main = LeadSupport.open(CrmShangjiMainActivity.class, "fromCrm", "shangjiList");
        LeadSupport.click(main, R.id.paixu);
        // The sort popup is the popup window shown most recently, and its list entry at position 1
        // is tapped.
        PopupWindow sort = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) sort.getContentView().findViewById(R.id.listview_filter)).performItemClick(null, 1, 1);
        // 丙 has the newest createTime, so finding 乙 in row 0 shows that the list is ordered by the
        // follow-up and not by creation time.
        LeadSupport.await(() -> rows(main).getAdapter().getCount() == 3 && LeadSupport.listShows(rows(main), "乙商机")
                && !LeadSupport.texts(rows(main).getAdapter().getView(0, null, rows(main)), "乙商机").isEmpty());
        assertFalse(LeadSupport.texts(rows(main).getAdapter().getView(0, null, rows(main)), "乙商机").isEmpty());

        LeadSupport.click(main, R.id.shaixuan);
        PopupWindow filter = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView left = (ListView) filter.getContentView().findViewById(R.id.listleft);
        // The left list of the filter popup fills in asynchronously, so the test waits for its
        // three entries before clicking position 2.
        LeadSupport.await(() -> left.getAdapter() != null && left.getAdapter().getCount() == 3);
        left.performItemClick(null, 2, 2);
        ((ListView) filter.getContentView().findViewById(R.id.listright)).performItemClick(null, 1, 1);
        filter.getContentView().findViewById(R.id.comfirm).performClick();
        // 甲 and 丙 share stage "1" and 乙 alone is at stage "3". Two rows without 乙 is therefore
        // what the picked stage filter must leave.
        LeadSupport.await(() -> rows(main).getAdapter().getCount() == 2);
        assertEquals(2, rows(main).getAdapter().getCount());
        assertFalse(LeadSupport.listShows(rows(main), "乙商机"));
    }

    @Test
    public void tappingLikeOnAFollowUpThatFailedToLoadKeepsTheScreen() throws Exception {
        LeadSupport.signIn("13900000383");
        // No follow-up with the id "gone" is stored, so the detail's load fails.
        CrmShangJiGenjinDetailActivity shown = LeadSupport.open(CrmShangJiGenjinDetailActivity.class, "followupId", "gone");
        // The first wait is for the failed load and the second, after the tap, is for the like
        // request. Both must be answered before the asserts run.
        LeadSupport.await(StartHomeSupport::answered);
        LeadSupport.click(shown, R.id.linear_zan);
        LeadSupport.await(StartHomeSupport::answered);
        assertFalse(shown.isFinishing());
        // The screen must stay open, and no like may be stored for the follow-up that is missing.
        assertTrue(Store.table("crm.like").isEmpty());
    }

    @Test
    public void closingACategoryTabDeletesThatCategory() throws Exception {
        LeadSupport.signIn("13900000382");
        // Two categories are stored for the signed-in user, 冷库 first and then 冷藏车.
        for (String name : new String[] {"冷库", "冷藏车"}) {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("typeName", name);
            t.put("memberId", LeadSupport.userId());
            Store.insert("crm.busiType", t);
        }
        CrmShangjiMainActivity main = LeadSupport.open(CrmShangjiMainActivity.class, "fromCrm", "shangjiList");
        LeadSupport.await(StartHomeSupport::answered);
        View tabs = main.findViewById(R.id.recycler_tab_layout);
        // The tab strip fills in after the answer, so the test polls until a visible close mark
        // exists.
        LeadSupport.await(() -> closeOf(tabs) != null);
        closeOf(tabs).performClick(); // the first category's tab, after the fixed 全部商机
        // Closing a tab asks for confirmation; nothing is deleted until the dialog's determine
        // button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.determine).performClick();
        LeadSupport.await(() -> Store.table("crm.busiType").size() == 1 && StartHomeSupport.answered());
        assertEquals(1, Store.table("crm.busiType").size());
        // 冷藏车 is the one left, so the close mark that closeOf found belonged to 冷库, the first
        // category inserted.
        assertEquals("冷藏车", Store.table("crm.busiType").get(0).get("typeName"));
    }

    /** The first shown close mark of the tab strip (the fixed first tab has none). */
    private static View closeOf(View tabs) {
        // LeadSupport.texts gives every TextView under the strip with that text. A hidden one is
        // skipped, and null is returned when none is shown, which is the case the await above
        // polls through.
        for (TextView t : LeadSupport.texts(tabs, "×")) {
            if (t.getVisibility() == View.VISIBLE) {
                return t;
            }
        }
        return null;
    }

    /** A customer's opportunity in stage 2, opened from the list into its detail. */
    private static CrmShangJiDetailActivity detail(String mobile) throws Exception {
        LeadSupport.signIn(mobile);
        Object customer = LeadSupport.customer("冷链三号客户", 31.2, 121.4).get("id");
        // Stage "2" is the value that the other tests expect to be shown as 需求确定, and the
        // createTime is the store's current time.
        opportunity(customer, "冷库改造", "2", "80000", Store.now());
        CrmShangjiMainActivity main = LeadSupport.open(CrmShangjiMainActivity.class, "fromCrm", "shangjiList");
        // The detail is reached by tapping the list row, the same way a user would, rather than by
        // starting it with an intent.
        LeadSupport.clickRow(rows(main), "冷库改造");
        CrmShangJiDetailActivity detail = LeadSupport.next(main, CrmShangJiDetailActivity.class);
        LeadSupport.await(StartHomeSupport::answered); // the edit icon hands on the detail's answer
        // The customer's name appears only once the detail's data has loaded, so every caller gets
        // a detail that is already filled in.
        LeadSupport.awaitShows(detail, "冷链三号客户");
        return detail;
    }

    /** 相关 of an opportunity with two contracts, the detail closed before its answer comes: the late answer is dropped. */
    @Test
    public void relatedListComingAfterTheDetailIsClosedIsDropped() throws Exception {
        LeadSupport.signIn("13900018703");
        Object customer = LeadSupport.customer("冷链三号客户", 31.2, 121.4).get("id");
        Object busi = opportunity(customer, "冷库改造", "2", "80000", Store.now()).get("id");
        for (String name : new String[]{"一期合同", "二期合同"}) {
            // Two contracts are stored under the opportunity's id, so the detail's related list
            // has rows to answer with.
            Store.insert("crm.contract", Map.of("busiId", busi, "contractName", name, "contractPrice", "100", "returnPrice", "0"));
        }
        // The store id is turned into a String for the busiId extra; what happens with the late
        // answer is checked inside CrmSupport.closedBeforeRelatedAnswer.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrmShangJiDetailActivity.class).putExtra("busiId", String.valueOf(busi));
        CrmSupport.closedBeforeRelatedAnswer(CrmShangJiDetailActivity.class, intent);
    }

    /** Opens the opportunity's detail and taps its edit icon. */
    private static NewShangJiActivity editForm(String mobile) throws Exception {
        CrmShangJiDetailActivity detail = detail(mobile);
        // Image_updata is the detail's edit icon, and it opens the same NewShangJiActivity that
        // creates opportunities.
        LeadSupport.click(detail, R.id.Image_updata);
        return LeadSupport.next(detail, NewShangJiActivity.class);
    }

    /** 跟进记录 → 方案沟通 with the content → 提交, then its row on the 跟进记录 tab opens the follow-up's detail. */
    private static CrmShangJiGenjinDetailActivity followUpDetail(CrmShangJiDetailActivity detail, String content) throws Exception {
        LeadSupport.click(detail, R.id.genjin_record);
        CreateCrmShangJiGenjinActivity genjin = LeadSupport.next(detail, CreateCrmShangJiGenjinActivity.class);
        // The follow-up form shows the opportunity's title once it has loaded, and the test waits
        // for that before typing.
        LeadSupport.awaitShows(genjin, "冷库改造");
        LeadSupport.type(genjin, R.id.edit_genjin_title, "方案沟通");
        LeadSupport.type(genjin, R.id.edit_genjin_content, content);
        LeadSupport.clickRight(genjin);
        // The form finishes only after the follow-up is saved, so the record tab below can list
        // it.
        LeadSupport.await(genjin::isFinishing);
        assertTrue(genjin.isFinishing());
        ((NoScrollViewPager) detail.findViewById(R.id.id_stickynavlayout_viewpager)).setCurrentItem(1);
        // The row is found by the content text typed above, so a distinct content per call picks
        // out that follow-up.
        LeadSupport.clickRow((ListView) detail.findViewById(R.id.listview_genjin), content);
        CrmShangJiGenjinDetailActivity shown = LeadSupport.next(detail, CrmShangJiGenjinDetailActivity.class);
        LeadSupport.await(StartHomeSupport::answered);
        return shown;
    }

    @Test
    public void editingChangesTheOpportunityInsteadOfAddingOne() throws Exception {
        NewShangJiActivity form = editForm("13900000224");
        LeadSupport.type(form, R.id.edit_shangji_name, "冷库改造二期");
        LeadSupport.clickRight(form);
        LeadSupport.await(form::isFinishing);
        // Saving from the edit form must update the one existing row; a second row would mean that
        // the edit was stored as a new opportunity.
        assertEquals(1, Store.table("crm.opportunity").size());
        assertEquals("冷库改造二期", ((Map<?, ?>) Store.table("crm.opportunity").get(0).get("crmBusiOpportunityVO")).get("title"));
    }

    @Test
    public void theEditFormShowsTheStageAndSavesItUnchanged() throws Exception {
        NewShangJiActivity form = editForm("13900000225");
        // The seeded stage "2" must show on the edit form as 需求确定.
        assertTrue(LeadSupport.shows(form, "需求确定"));
        LeadSupport.clickRight(form);
        LeadSupport.await(form::isFinishing);
        // Every row is checked, so an extra row added by the save would also have to keep stage
        // "2".
        for (Map<String, Object> b : Store.table("crm.opportunity")) {
            assertEquals("2", ((Map<?, ?>) b.get("crmBusiOpportunityVO")).get("saleStage"));
        }
    }

    @Test
    public void theDetailShowsTheEditAndHandsItToTheNextEdit() throws Exception {
        CrmShangJiDetailActivity detail = detail("13900000226");
        LeadSupport.click(detail, R.id.Image_updata);
        NewShangJiActivity form = LeadSupport.next(detail, NewShangJiActivity.class);
        // The first stage entry is picked and the price is changed to 90000 before saving.
        pickFirst(form, R.id.shangji_xiaoshoujieduan);
        LeadSupport.type(form, R.id.edit_price, "90000");
        LeadSupport.clickRight(form);
        LeadSupport.awaitShows(detail, "预计成交金额：90000");
        // The detail must show the new price and the new stage (the first picker entry, shown as
        // 方案报价) without being reopened.
        LeadSupport.await(() -> LeadSupport.listShows((ListView) detail.findViewById(R.id.listview_basicinfo), "方案报价"));
        LeadSupport.click(detail, R.id.Image_updata);
        // A second edit form opened from the same detail must start from 方案报价, so the detail
        // passes its updated values on to the next edit.
        assertTrue(LeadSupport.shows(LeadSupport.next(detail, NewShangJiActivity.class), "方案报价"));
    }

    @Test
    public void aFollowUpsStageReachesTheDetailAndItsNextEdit() throws Exception {
        CrmShangJiDetailActivity detail = detail("13900000227");
        LeadSupport.click(detail, R.id.genjin_record);
        CreateCrmShangJiGenjinActivity genjin = LeadSupport.next(detail, CreateCrmShangJiGenjinActivity.class);
        LeadSupport.awaitShows(genjin, "冷库改造");
        LeadSupport.type(genjin, R.id.edit_genjin_title, "方案沟通");
        // The first stage entry and the first follow-up type are picked on the follow-up form.
        pickFirst(genjin, R.id.xiala_shangji_xiaoshoujieduan);
        pickFirst(genjin, R.id.xiala_shangji_genjin_type);
        for (int name : new int[]{R.string.crm2_sale_stage, R.string.crm2_followup_type}) { // the field names stay beside the picks
            assertTrue(LeadSupport.texts(genjin.getWindow().getDecorView(), genjin.getString(name)).stream().anyMatch(View::isShown));
        }
        LeadSupport.clickRight(genjin);
        // After the follow-up is saved, the detail's basic info must move to the stage picked
        // there, shown as 方案报价.
        LeadSupport.await(() -> LeadSupport.listShows((ListView) detail.findViewById(R.id.listview_basicinfo), "方案报价"));
        LeadSupport.await(StartHomeSupport::answered);
        LeadSupport.click(detail, R.id.Image_updata);
        NewShangJiActivity form = LeadSupport.next(detail, NewShangJiActivity.class);
        LeadSupport.clickRight(form);
        LeadSupport.await(form::isFinishing);
        // Starting from "2", the follow-up's first stage entry (方案报价) is saved as "3". An edit
        // form saved unchanged must keep that value, so the stage reached the edit form.
        assertEquals("3", ((Map<?, ?>) Store.table("crm.opportunity").get(0).get("crmBusiOpportunityVO")).get("saleStage"));
    }

    @Test
    public void opportunityDetailShowsItsInfoAndTakesAFollowUp() throws Exception {
        CrmShangJiDetailActivity detail = detail("13900000223");
        assertTrue(LeadSupport.shows(detail, "冷库改造"));
        // Stage "2" must show as 需求确定 in the detail's basic info list.
        LeadSupport.await(() -> LeadSupport.listShows((ListView) detail.findViewById(R.id.listview_basicinfo), "需求确定"));

        CrmShangJiGenjinDetailActivity shown = followUpDetail(detail, "客户认可方案");
        LeadSupport.click(shown, R.id.linear_setTask); // 新增跟进任务: the form is for the opportunity's customer
        // The task form must load the name of the opportunity's customer.
        LeadSupport.awaitShows(LeadSupport.next(shown, CreateCrmCusGenjinTaskActivity.class), "冷链三号客户");
    }

    @Test
    public void aFollowUpTasksPickedTypeReachesTheTaskList() throws Exception {
        CrmShangJiDetailActivity detail = detail("13900000229");
        LeadSupport.click(detail, R.id.linear_creat_task); // 新增跟进任务
        CreateCrmShangJiGenjinTaskActivity task = LeadSupport.next(detail, CreateCrmShangJiGenjinTaskActivity.class);
        LeadSupport.type(task, R.id.edit_genjin_title, "方案演示");
        LeadSupport.type(task, R.id.edit_genjin_content, "带样品上门");
        pickFirst(task, R.id.xiala_genjin_type);
        // The type is read back from the field instead of being written into the test, so the
        // check holds for whatever the first entry is.
        String picked = ((LeftTxtRightIconView) task.findViewById(R.id.xiala_genjin_type)).getTextString();
        LeadSupport.clickRight(task);
        LeadSupport.await(task::isFinishing);
        ((NoScrollViewPager) detail.findViewById(R.id.id_stickynavlayout_viewpager)).setCurrentItem(2);
        ListView tasks = CrmSupport.page(detail, CrmShangJiTaskListFramgent.class).getView().findViewById(R.id.listview_genjin);
        LeadSupport.await(() -> LeadSupport.listShows(tasks, "方案演示"));
        // The adapter's last position is checked for the new task, and its type text must equal
        // the type that was picked.
        View row = tasks.getAdapter().getView(tasks.getAdapter().getCount() - 1, null, tasks);
        assertEquals(picked, ((TextView) row.findViewById(R.id.text_type)).getText().toString());
    }

    @Test
    public void followUpFilterListsItsPeriodsByNameAndKeepsTodaysFollowUp() throws Exception {
        CrmShangJiDetailActivity detail = detail("13900000228");
        Object busiId = Store.table("crm.opportunity").get(0).get("id");
        // Two follow-ups are added to the seeded opportunity. The second has its createTime moved
        // back, so only the first falls on today.
        LeadSupport.followup("busi", busiId, "1");
        LeadSupport.followup("busi", busiId, "2").put("createTime", "2020-01-01 08:00:00");
        // LeadSupport.followupFilter opens the filter screen from the detail's follow-up list
        // page.
        CrmShangJiGenjinFilterListActivity filter = LeadSupport.followupFilter(detail, CrmShangJiGenjinListFramgent.class, CrmShangJiGenjinFilterListActivity.class);

        LeadSupport.click(filter, R.id.xiala_cus_genjin_time);
        PopupWindow pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView times = (ListView) pop.getContentView().findViewById(R.id.listview_filter);
        // The period popup lists its periods by name, and both 全部 and 今天 must be present.
        assertTrue(LeadSupport.listShows(times, "全部"));
        assertTrue(LeadSupport.listShows(times, "今天"));
        LeadSupport.tapRowView(times, "今天");
        ListView rows = (ListView) filter.findViewById(R.id.listview_genjin_filter);
        LeadSupport.await(() -> StartHomeSupport.answered() && rows.getAdapter().getCount() == 1);
        assertEquals(1, rows.getAdapter().getCount());
        // Only the follow-up added with "1" keeps today's createTime, so it is the single row
        // left, shown as 跟进1.
        assertTrue(LeadSupport.listShows(rows, "跟进1"));
    }

    @Test
    public void twoCommentsOnAFollowUpAreStoredAndShownOnItsDetail() throws Exception {
        CrmShangJiGenjinDetailActivity shown = followUpDetail(detail("13900000230"), "客户认可方案");
        for (String text : new String[]{"先发报价单", "下周约现场"}) {
            // Each comment opens a new send screen from the follow-up detail, and the test waits
            // for that screen to finish before the next one.
            LeadSupport.click(shown, R.id.linear_comment);
            CrmShangJiGenjinSendCommentActivity send = LeadSupport.next(shown, CrmShangJiGenjinSendCommentActivity.class);
            LeadSupport.type(send, R.id.edit_text, text);
            LeadSupport.click(send, R.id.text_send);
            LeadSupport.await(send::isFinishing);
        }
        assertEquals(2, Store.table("crm.comment").size());
        ListView comments = CrmSupport.page(shown, CrmShangJiGenjinCommentFragment.class).getView().findViewById(R.id.listview);
        // After the two comments are sent, the comment tab's header must read 评论 2 and its list
        // must hold both rows.
        LeadSupport.await(() -> LeadSupport.shows(shown, "评论 2") && comments.getAdapter().getCount() == 2);
        assertTrue(LeadSupport.listShows(comments, "先发报价单"));
        assertTrue(LeadSupport.listShows(comments, "下周约现场"));
    }

    @Test
    public void aFollowUpsLikeTogglesAndItsOpenDetailShowsTheStoredCount() throws Exception {
        CrmShangJiGenjinDetailActivity shown = followUpDetail(detail("13900000235"), "客户认可方案");
        ListView likers = CrmSupport.page(shown, CrmShangJiGenjinZanFragment.class).getView().findViewById(R.id.listview);
        // The first tap adds a like and the second removes it, so the expected count goes from 1
        // to 0.
        for (int likes : new int[]{1, 0}) {
            LeadSupport.click(shown, R.id.linear_zan);
            // Each pass waits until the store, the 赞 label and the liker list all agree on the
            // same count.
            LeadSupport.await(() -> Store.table("crm.like").size() == likes && LeadSupport.shows(shown, "赞 " + likes)
                    && likers.getAdapter().getCount() == likes);
            assertTrue(LeadSupport.shows(shown, "赞 " + likes));
            assertEquals(likes, Store.table("crm.like").size());
            // The signed-in user's name is in the liker list only while the like is stored.
            assertEquals(likes == 1, LeadSupport.listShows(likers, "用户0235"));
        }
    }
}

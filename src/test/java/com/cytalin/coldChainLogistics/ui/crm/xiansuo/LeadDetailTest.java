/*
 * Exercises the lead detail screen reached by tapping a row of the lead list. The tests add a
 * follow-up and a follow-up task, submit a follow-up before the form has its lead, filter
 * follow-ups by member, and close the detail before a related answer arrives. openDetail gives
 * each test one freshly inserted lead and returns the detail once it shows 状态：未处理. Results are
 * checked both on screen and in the Store tables.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.library.customview.NoScrollViewPager;
import com.cytalin.coldChainLogistics.ui.addressbook.ContactPicking;
import com.cytalin.coldChainLogistics.ui.crm.CrmSupport;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity.CreateCrmXianSuoGenjinActivity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity.CreateCrmXianSuoGenjinTaskActivity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity.CrmXianSuoDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity.CrmXianSuoGenjinFilterListActivity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity.CrmXianSuoMainActivity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.fragment.CrmXianSuoGenjinListFramgent;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.fragment.CrmXianSuoTaskListFramgent;
import com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import stubserver.AccountRoutes;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class LeadDetailTest {

    /** Opens the lead list and taps the lead's row. */
    static CrmXianSuoDetailActivity openDetail(String mobile, String name) throws Exception {
        LeadSupport.signIn(mobile);
        // Inserted after signIn has emptied the tables, so later reads of crm.lead at index 0 find
        // this lead; status "1" is what the detail shows as 未处理.
        LeadListTest.lead(name, "1", Store.now());
        CrmXianSuoMainActivity main = LeadSupport.open(CrmXianSuoMainActivity.class, "fromCrm", "xiansuoList");
        LeadSupport.clickRow((ListView) main.findViewById(R.id.listview), name);
        CrmXianSuoDetailActivity detail = LeadSupport.next(main, CrmXianSuoDetailActivity.class);
        LeadSupport.awaitShows(detail, "状态：未处理");
        return detail;
    }

    @Test
    public void detailTakesAFollowUpAndAFollowUpTask() throws Exception {
        CrmXianSuoDetailActivity detail = openDetail("13900000203", "丁线索");
        assertTrue(LeadSupport.shows(detail, "丁线索"));

        LeadSupport.click(detail, R.id.genjin_record);
        CreateCrmXianSuoGenjinActivity genjin = LeadSupport.next(detail, CreateCrmXianSuoGenjinActivity.class);
        LeadSupport.awaitShows(genjin, "丁线索");
        LeadSupport.type(genjin, R.id.edit_genjin_title, "首次电话");
        LeadSupport.type(genjin, R.id.edit_genjin_content, "客户需要冷藏车");
        LeadSupport.clickRight(genjin);
        LeadSupport.await(genjin::isFinishing);
        ((NoScrollViewPager) detail.findViewById(R.id.id_stickynavlayout_viewpager)).setCurrentItem(1);
        // The pager has just been turned to index 1, the follow-up page, and the saved content is
        // waited for there rather than read at once.
        LeadSupport.awaitShows(detail, "客户需要冷藏车");

        LeadSupport.click(detail, R.id.linear_creat_task);
        CreateCrmXianSuoGenjinTaskActivity task = LeadSupport.next(detail, CreateCrmXianSuoGenjinTaskActivity.class);
        LeadSupport.type(task, R.id.edit_genjin_title, "上门拜访");
        // pickDate taps the field and confirms the dialog's current time, so both start and end
        // are set to now.
        LeadSupport.pickDate(task, R.id.newtitleview_genjintask_starttime);
        LeadSupport.pickDate(task, R.id.newtitleview_genjintask_endtime);
        LeadSupport.clickRight(task);
        LeadSupport.await(task::isFinishing);
        List<Map<String, Object>> tasks = Store.find("crm.task", t -> "clue".equals(t.get("kind")));
        assertEquals(1, tasks.size());
        ((NoScrollViewPager) detail.findViewById(R.id.id_stickynavlayout_viewpager)).setCurrentItem(2);
        // Page index 2 holds the task list; its rows are read from the fragment's own ListView,
        // which CrmSupport.page finds.
        ListView taskList = CrmSupport.page(detail, CrmXianSuoTaskListFramgent.class).getView().findViewById(R.id.listview_genjin);
        LeadSupport.await(() -> LeadSupport.listShows(taskList, "上门拜访"));
    }

    /** 提交 tapped before the form's lead detail has come back still saves the follow-up for that lead. */
    @Test
    public void followUpSubmittedBeforeTheLeadDetailArrivesIsSaved() throws Exception {
        CrmXianSuoDetailActivity detail = openDetail("13900013001", "辛线索");
        CreateCrmXianSuoGenjinActivity genjin;
        // The stand-in server answers nothing while the test holds its tables.
        synchronized (Store.class) {
            // Opening the form, typing the title and tapping save all happen inside the
            // synchronized block, so the save is issued before the form has received its lead
            // detail.
            LeadSupport.click(detail, R.id.genjin_record);
            genjin = LeadSupport.next(detail, CreateCrmXianSuoGenjinActivity.class);
            LeadSupport.type(genjin, R.id.edit_genjin_title, "加急回电");
            LeadSupport.clickRight(genjin);
        }
        // Once the block is left, the held answers come through, and the test waits for the form
        // to close.
        LeadSupport.await(genjin::isFinishing);
        // The follow-up must carry the id of the single lead that openDetail created, even though
        // the form had not yet received that lead when it saved.
        assertEquals(Store.table("crm.lead").get(0).get("id"), Store.table("crm.followup").get(0).get("clueId"));
    }

    /** 跟进记录 → 筛选 → 跟进人 lists the company's members by name, and a pick lists only that member's follow-ups. */
    @Test
    public void followUpFilterListsMembersByNameAndKeepsThePickedOnesFollowUps() throws Exception {
        CrmXianSuoDetailActivity detail = openDetail("13900000215", "戊线索");
        // The colleague is signed up and placed in the same company as the signed-in member, so
        // the filter's member list holds both of them.
        String colleague = String.valueOf(AccountRoutes.signUp("13900000216", "secret", "钱同事").get("id"));
        ContactPicking.company("冷链科技", LeadSupport.userId(), colleague);
        Object clueId = Store.find("crm.lead", l -> true).get(0).get("id");
        // Two follow-ups on the same lead, titled 跟进1 and 跟进2 by LeadSupport.followup; the second
        // is reassigned to the colleague through the returned row.
        LeadSupport.followup("clue", clueId, "1");
        LeadSupport.followup("clue", clueId, "2").put("memberId", colleague);

        CrmXianSuoGenjinFilterListActivity filter = LeadSupport.followupFilter(detail, CrmXianSuoGenjinListFramgent.class, CrmXianSuoGenjinFilterListActivity.class);

        LeadSupport.click(filter, R.id.xiala_cus_genjinpeople);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView people = (ListView) pop.getContentView().findViewById(R.id.listview_filter);
        // Three rows: 全部 plus the two company members, with the signed-in member shown as 用户0215.
        assertEquals(3, people.getAdapter().getCount());
        assertTrue(LeadSupport.listShows(people, "全部"));
        assertTrue(LeadSupport.listShows(people, "用户0215"));
        assertTrue(LeadSupport.listShows(people, "钱同事"));

        // tapRowView taps the bound row view itself, because the popup's rows take their taps
        // directly rather than through the list.
        LeadSupport.tapRowView(people, "钱同事");
        ListView rows = (ListView) filter.findViewById(R.id.listview_genjin_filter);
        // Waiting for settled answers and a non-empty adapter means the count below is taken from
        // the filtered answer, not from an empty list.
        LeadSupport.await(() -> StartHomeSupport.answered() && rows.getAdapter().getCount() > 0);
        assertEquals(1, rows.getAdapter().getCount());
        assertTrue(LeadSupport.listShows(rows, "跟进2"));
        View header = filter.findViewById(R.id.xiala_cus_genjinpeople);
        assertTrue(LeadSupport.texts(header, "钱同事").get(0).isShown());
        assertTrue(LeadSupport.texts(header, "跟进人").stream().noneMatch(View::isShown));
    }

    /** 相关 of a lead with its customer, the detail closed before its answer comes: the late answer is dropped. */
    @Test
    public void relatedListComingAfterTheDetailIsClosedIsDropped() throws Exception {
        LeadSupport.signIn("13900018704");
        // The lead is linked to a customer so that the detail has a related list to ask for;
        // CrmSupport.closedBeforeRelatedAnswer takes it from there.
        Object customer = LeadSupport.customer("冷链四号客户", 31.2, 121.4).get("id");
        Map<String, Object> lead = LeadListTest.lead("己线索", "1", Store.now());
        lead.put("customerId", customer);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrmXianSuoDetailActivity.class).putExtra("clueId", String.valueOf(lead.get("id")));
        CrmSupport.closedBeforeRelatedAnswer(CrmXianSuoDetailActivity.class, intent);
    }
}

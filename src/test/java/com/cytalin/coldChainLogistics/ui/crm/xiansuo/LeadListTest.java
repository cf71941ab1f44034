/*
 * Covers the lead list screen opened with the fromCrm/xiansuoList extras. The tests check the
 * default order, the sort and status filter popups, the hiding of another company's leads, a
 * company creator with no organ_member row, and batch SMS leaving out a lead with no number.
 * lead() inserts rows straight into crm.lead, each with a nested crmClue map holding the name and
 * status and owned by the signed-in member. The screen is then opened, and its adapter is polled
 * until the expected rows arrive.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity.CrmXianSuoMainActivity;
import com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class LeadListTest {

    /**
     * Must run after signIn, since memberId is read from the app's current user; status "1" rows
     * are shown as 未处理.
     */
    static Map<String, Object> lead(String name, String status, String createTime) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("contactName", name);
        c.put("status", status);
        Map<String, Object> l = new LinkedHashMap<>();
        l.put("crmClue", c);
        l.put("memberId", LeadSupport.userId());
        l.put("createTime", createTime);
        return Store.insert("crm.lead", l);
    }

    private static ListView list(CrmXianSuoMainActivity main) {
        return (ListView) main.findViewById(R.id.listview);
    }

    private static String firstName(CrmXianSuoMainActivity main) {
        ListView list = list(main);
        // Binds row 0 afresh through the adapter instead of reading a laid-out child, so it works
        // whether or not the list has drawn.
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_xiansuo_name)).getText().toString();
    }

    private static void pick(PopupWindow pop, int listId, int position) {
        ListView lv = (ListView) pop.getContentView().findViewById(listId);
        // Clicks by position, using the position as the id and a null view, which is how a popup
        // list item is chosen here.
        lv.performItemClick(null, position, position);
    }

    @Test
    public void leadListIsFilteredByStatusAndSortedByLastFollowUp() throws Exception {
        LeadSupport.signIn("13900000202");
        lead("甲线索", "1", "2026-01-01 08:00:00");
        Map<String, Object> followed = lead("乙线索", "2", "2026-01-02 08:00:00");
        lead("丙线索", "1", "2026-01-03 08:00:00");
        // Only 乙线索 gets a follow-up, so sorting by last follow-up should move it ahead of leads
        // created later.
        Map<String, Object> f = new LinkedHashMap<>();
        Map<String, Object> cf = new LinkedHashMap<>();
        cf.put("clueId", followed.get("id"));
        cf.put("title", "电话沟通");
        f.put("crmClueFollowup", cf);
        f.put("kind", "clue");
        f.put("clueId", followed.get("id"));
        Store.insert("crm.followup", f);

        CrmXianSuoMainActivity main = LeadSupport.open(CrmXianSuoMainActivity.class, "fromCrm", "xiansuoList");
        LeadSupport.await(() -> list(main).getAdapter().getCount() == 3);
        // 丙线索 has the latest createTime and is expected first in the default order.
        assertEquals("丙线索", firstName(main));

        LeadSupport.click(main, R.id.paixu);
        // Row 1 of the sort popup is the order that brings the followed-up lead to the top, as the
        // wait below checks.
        pick(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow(), R.id.listview_filter, 1);
        LeadSupport.await(() -> list(main).getAdapter().getCount() == 3 && "乙线索".equals(firstName(main)));
        assertEquals("乙线索", firstName(main));

        LeadSupport.click(main, R.id.shaixuan);
        PopupWindow filter = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        LeadSupport.await(() -> ((ListView) filter.getContentView().findViewById(R.id.listright)).getAdapter().getCount() > 0);
        // Row 1 of the status list is picked and confirmed, which drops the list from three rows
        // to the two status "1" leads and leaves out 乙线索, whose status is "2".
        pick(filter, R.id.listright, 1);
        filter.getContentView().findViewById(R.id.comfirm).performClick();
        LeadSupport.await(() -> list(main).getAdapter().getCount() == 2);
        assertEquals(2, list(main).getAdapter().getCount());
        assertFalse(LeadSupport.listShows(list(main), "乙线索"));
        assertTrue(LeadSupport.listShows(list(main), "未处理"));
    }

    /** Company A's 线索 list leaves out the leads of company B's member. */
    @Test
    public void leadListLeavesOutAnotherCompanysLeads() throws Exception {
        LeadSupport.signIn("13900000203");
        // Puts the signed-in member in company 70 and a new member in company 71; the second lead
        // is then reassigned to that member.
        Object other = LeadSupport.otherCompanyMember("13900000204");
        lead("甲线索", "1", "2026-01-01 08:00:00");
        lead("乙公司线索", "1", "2026-01-02 08:00:00").put("memberId", other);
        CrmXianSuoMainActivity main = LeadSupport.open(CrmXianSuoMainActivity.class, "fromCrm", "xiansuoList");
        // Waiting for settled answers as well as rows means a late answer carrying the other
        // company's lead would still be counted.
        LeadSupport.await(() -> list(main).getAdapter().getCount() > 0 && StartHomeSupport.answered());
        assertEquals(1, list(main).getAdapter().getCount());
        assertEquals("甲线索", firstName(main));
    }

    /** A company's creator with no organ_member row sees his own leads in the 线索 list. */
    @Test
    public void companyCreatorSeesHisOwnLeads() throws Exception {
        LeadSupport.signIn("13900000205");
        // The member gets a company through corId and is its createUserId, but no organ_member row
        // is inserted.
        Object organ = Store.insert("organ", Map.of("organName", "甲公司", "createUserId", LeadSupport.userId())).get("id");
        Store.get("member", "id", LeadSupport.userId()).put("corId", organ);
        lead("创建人线索", "1", "2026-01-01 08:00:00");
        CrmXianSuoMainActivity main = LeadSupport.open(CrmXianSuoMainActivity.class, "fromCrm", "xiansuoList");
        LeadSupport.await(StartHomeSupport::answered);
        assertTrue(LeadSupport.listShows(list(main), "创建人线索"));
    }

    /** 批量 → 全选 → 发短信 with a lead that has no phone number: the SMS screen opens to the other lead's number alone. */
    @Test
    public void batchSmsLeavesOutALeadWithoutNumber() throws Exception {
        LeadSupport.signIn("13900012001");
        ((Map<String, Object>) lead("有号线索", "1", "2026-01-01 08:00:00").get("crmClue")).put("tel", "13811120001");
        lead("无号线索", "1", "2026-01-02 08:00:00");
        CrmXianSuoMainActivity main = LeadSupport.open(CrmXianSuoMainActivity.class, "fromCrm", "xiansuoList");
        LeadSupport.await(() -> list(main).getAdapter().getCount() == 2);
        LeadSupport.click(main, R.id.plpl);
        LeadSupport.click(main, R.id.tv_select_all);
        // The send-SMS button is clicked in whichever fragment's view holds the same ListView as
        // the screen's listview.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(R.id.listview) == list(main)) {
                f.getView().findViewById(R.id.sendmsg).performClick();
            }
        }
        Intent sms = Shadows.shadowOf(main).getNextStartedActivity();
        // Skips other started activities until the first SENDTO intent, whose data's
        // scheme-specific part carries the numbers.
        while (sms != null && !Intent.ACTION_SENDTO.equals(sms.getAction())) {
            sms = Shadows.shadowOf(main).getNextStartedActivity();
        }
        assertNotNull("no SMS screen", sms);
        assertEquals("13811120001", sms.getData().getSchemeSpecificPart());
    }
}

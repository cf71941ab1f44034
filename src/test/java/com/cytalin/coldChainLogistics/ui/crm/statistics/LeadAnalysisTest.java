/*
 * Checks the lead tabs of the statistics screen against records written straight into the stub
 * store. Each test signs in through StatsSupport, which restarts and resets the stub server, and
 * saves leads and follow-ups dated by daysAgo or a fixed date. It then opens the statistics screen
 * from the CRM home and switches tabs by title. Chart pages ask for their figures only after
 * pageLoaded reports full progress, so every chart wait comes after that call. The tests then
 * await the text or adapter count the screen fills in and read the values behind it.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.ui.crm.statistics.activity.StatisticsMainActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.fragment.StatisticsXiansuoActAnalysisFragment;
import com.cytalin.coldChainLogistics.ui.crm.statistics.fragment.StatisticsXiansuoAnalysisFragment;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsShangjiFollowTotalMemRankEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsShangjiGenjinTwentyEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.activity.StatisticsNewXianSuoDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.activity.StatisticsXianSuoStatusMoreActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.model.XianSuoStateList;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.LeadSupport;
import com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LeadAnalysisTest {

    @Test
    public void leadAnalysisAndLeadActivityCountTheLeadsAndTheirFollowups() throws Exception {
        StatsSupport.signIn("13900000304");
        // Three leads made today: a is kept for its id, which the two follow-ups point at. One
        // lead with status 3 and two with status 1 give the 1个 and 2个 expected below.
        Map<String, Object> a = StatsSupport.save("crm.lead", "crmClue", StatsSupport.daysAgo(0), "customerName", "甲公司", "contactName", "张三", "status", "3");
        StatsSupport.save("crm.lead", "crmClue", StatsSupport.daysAgo(0), "customerName", "乙公司", "contactName", "李四", "status", "1");
        StatsSupport.save("crm.lead", "crmClue", StatsSupport.daysAgo(0), "customerName", "丙公司", "contactName", "王五", "status", "1");
        // Two follow-ups of different types on lead a only. The activity tab then expects a total
        // of 2, the leading type at 50% (1 of 2), one lead in the top list and one member with 2
        // follow-ups.
        LeadSupport.followup("clue", a.get("id"), "1");
        LeadSupport.followup("clue", a.get("id"), "3");
        StatisticsMainActivity main = StatsSupport.open();

        View page = StatsSupport.tab(main, "线索分析", StatisticsXiansuoAnalysisFragment.class);
        // Waiting on the converted count lets the asynchronous reply arrive before the plain
        // assert on the unconverted count, which holds the two status-1 leads.
        StatsSupport.await(() -> "1个".equals(StatsSupport.text(page, R.id.text_YiZhuanCus_count)));
        assertEquals("2个", StatsSupport.text(page, R.id.text_WeiZhuanCus_count));
        // The state strip is expected to hold two entries, one per status used here, and the first
        // to carry the two leads that share status 1.
        android.widget.Adapter states = ((AdapterView<?>) page.findViewById(R.id.horizontallistview)).getAdapter();
        StatsSupport.await(() -> states.getCount() == 2);
        assertEquals("2", ((XianSuoStateList) states.getItem(0)).getTotalCount());
        WebView added = (WebView) page.findViewById(R.id.webView2);
        // Without this load signal the added-leads chart never asks for its figures and the 共计
        // count below would not change.
        StatsSupport.pageLoaded(added);
        StatsSupport.await(() -> "(共计3个)".equals(StatsSupport.text(page, R.id.tv_addxiansuo_count)));

        View act = StatsSupport.tab(main, "线索行为分析", StatisticsXiansuoActAnalysisFragment.class);
        StatsSupport.pageLoaded((WebView) act.findViewById(R.id.webView_xiansuo_addfollow));
        StatsSupport.await(() -> "(共计2个)".equals(StatsSupport.text(act, R.id.tv_xiansuo_addfollow_count)));
        assertEquals("电话", StatsSupport.text(act, R.id.tv_xiansuo_followtype));
        assertEquals("50%", StatsSupport.text(act, R.id.tv_xiansuo_followtype_rate));
        AdapterView<?> top = (AdapterView<?>) act.findViewById(R.id.listview_xiansuo_follow_rank);
        AdapterView<?> rank = (AdapterView<?>) act.findViewById(R.id.listview_xiansuo_followtotal_member_rank);
        // Both rank lists fill asynchronously, with one row each, since only lead a has follow-ups
        // and only the signed-in member wrote them.
        StatsSupport.await(() -> top.getAdapter().getCount() == 1 && rank.getAdapter().getCount() == 1);
        assertEquals("甲公司", ((StatisticsShangjiGenjinTwentyEntity) top.getAdapter().getItem(0)).getCustomerName());
        assertEquals("2", ((StatisticsShangjiFollowTotalMemRankEntity) rank.getAdapter().getItem(0)).getFollowupCount());
    }

    @Test
    public void leadStatesMoreNamesEachState() throws Exception {
        StatsSupport.signIn("13900000342");
        StatsSupport.save("crm.lead", "crmClue", StatsSupport.daysAgo(0), "customerName", "甲公司", "status", "3");
        StatisticsMainActivity main = StatsSupport.open();
        View page = StatsSupport.tab(main, "线索分析", StatisticsXiansuoAnalysisFragment.class);
        StatsSupport.await(() -> "1个".equals(StatsSupport.text(page, R.id.text_YiZhuanCus_count)));
        page.findViewById(R.id.linear_state_more).performClick();
        StatisticsXianSuoStatusMoreActivity more = StatsSupport.next(main, StatisticsXianSuoStatusMoreActivity.class);
        android.widget.ListView list = (android.widget.ListView) more.findViewById(R.id.listviewforscrollview);
        StatsSupport.await(() -> list.getAdapter().getCount() == 1);
        // The row view is built straight from the adapter, so its label can be read without laying
        // out the list; the one status-3 lead is expected under 已转换.
        assertEquals("已转换", StatsSupport.text(list.getAdapter().getView(0, null, list), R.id.text_status));
    }

    @Test
    public void underALongPeriodATappedNewLeadPointListsTheLeadsItCounts() throws Exception {
        StatsSupport.signIn("13900000343");
        // two leads on the 15th of a month over a year back, a day that ends no month
        Calendar c = Calendar.getInstance();
        // Thirteen months back puts the leads outside any period shorter than a year, so only a
        // long period such as 全部 counts them.
        c.add(Calendar.MONTH, -13);
        c.set(Calendar.DAY_OF_MONTH, 15);
        String day = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
        StatsSupport.save("crm.lead", "crmClue", day, "customerName", "甲公司", "status", "1");
        StatsSupport.save("crm.lead", "crmClue", day, "customerName", "乙公司", "status", "1");
        StatisticsMainActivity main = StatsSupport.open();
        View page = StatsSupport.tab(main, "线索分析", StatisticsXiansuoAnalysisFragment.class);
        WebView added = (WebView) page.findViewById(R.id.webView2);
        StatsSupport.pageLoaded(added);
        // pick opens the date screen from the title icon, taps the 全部 row, confirms, and hands the
        // picker's result back to the statistics screen.
        StatsSupport.pick(main, "全部");
        StatsSupport.await(() -> "(共计2个)".equals(StatsSupport.text(page, R.id.tv_addxiansuo_count)));
        // 全部 starts on the leads' day: the first point counts both, and its list holds both
        assertTrue(StatsSupport.chart(added), StatsSupport.chart(added).contains("[\"2\""));
        // Index 0 is the first point, the one counting both leads; the bridge call is how the page
        // reports a tap on it.
        StatsSupport.tapPoint(added, "newcustanalysis", 0);
        StatisticsNewXianSuoDetailActivity d = StatsSupport.next(main, StatisticsNewXianSuoDetailActivity.class);
        StatsSupport.await(StartHomeSupport::answered);
        ListView list = (ListView) d.findViewById(R.id.listview);
        assertTrue(LeadSupport.listShows(list, "甲公司") && LeadSupport.listShows(list, "乙公司"));
    }
}

/*
 * Runs the lead screens and the follow-up type detail under the period the statistics screen opens
 * with, and checks that each screen counts that period's records. leadTab signs in, saves one
 * converted and one open lead today and opens the lead tab, waiting for 1个 converted, so its
 * callers start from a loaded tab. The last test places leads on the first of the month and on
 * this week's Monday, both computed from the calendar. Its expected counts therefore depend on
 * today's date.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.ui.crm.statistics.activity.StatisticsMainActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.customeract.activity.StatisticsCustomerActGenjinTypeDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.fragment.StatisticsCustomerActAnalysisFragment;
import com.cytalin.coldChainLogistics.ui.crm.statistics.fragment.StatisticsXiansuoAnalysisFragment;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.activity.StatisticsNewXianSuoAnalysisMoreActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.activity.StatisticsNewXianSuoDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.activity.StatisticsXianSuoDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.activity.StatisticsXianSuoStatusMoreActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.activity.StatisticsXianSuoZhuanHuaLvDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.activity.StatisticsXianSuoZhuanHualvMoreActivity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.LeadSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The statistics screens under the period they open with (本月). */
@RunWith(RobolectricTestRunner.class)
public class DefaultPeriodTest {

    /** A converted and an open lead of today, and the lead tab opened under the first period. */
    private static StatisticsMainActivity leadTab(String mobile) throws Exception {
        StatsSupport.signIn(mobile);
        // Status 3 is counted as converted and status 1 as open. That gives 1个 each and a 50%
        // conversion rate.
        StatsSupport.save("crm.lead", "crmClue", StatsSupport.daysAgo(0), "customerName", "甲公司", "status", "3");
        StatsSupport.save("crm.lead", "crmClue", StatsSupport.daysAgo(0), "customerName", "乙公司", "status", "1");
        StatisticsMainActivity main = StatsSupport.open();
        View page = StatsSupport.tab(main, "线索分析", StatisticsXiansuoAnalysisFragment.class);
        StatsSupport.await(() -> "1个".equals(StatsSupport.text(page, R.id.text_YiZhuanCus_count)));
        return main;
    }

    @Test
    public void theLeadTabsConvertedDetailOpens() throws Exception {
        StatisticsMainActivity main = leadTab("13900000311");
        // linear_yi opens the converted leads' detail, which must list 甲公司, the status-3 lead.
        StatsSupport.page(main, StatisticsXiansuoAnalysisFragment.class).getView().findViewById(R.id.linear_yi).performClick();
        StatisticsXianSuoZhuanHuaLvDetailActivity d = StatsSupport.next(main, StatisticsXianSuoZhuanHuaLvDetailActivity.class);
        StatsSupport.await(() -> LeadSupport.listShows((ListView) d.findViewById(R.id.listview), "甲公司"));
    }

    @Test
    public void followupTypeDetailListsTheType() throws Exception {
        StatsSupport.signIn("13900000312");
        Object c = StatsSupport.save("crm.customer", "crmCustomer", StatsSupport.daysAgo(0), "customerName", "甲冷库").get("id");
        // There is a single type-1 follow-up, and the type detail opened from the ratio must list
        // it by its title.
        StatsSupport.save("crm.followup", "crmFollowup", StatsSupport.daysAgo(0), "customerId", c, "followupType", "1", "title", "电话回访");
        StatisticsMainActivity main = StatsSupport.open();
        View page = StatsSupport.tab(main, "客户行为分析", StatisticsCustomerActAnalysisFragment.class);
        StatsSupport.await(() -> "电话".equals(StatsSupport.text(page, R.id.text_hangye_name)));
        page.findViewById(R.id.linear_type_bili).performClick();
        StatisticsCustomerActGenjinTypeDetailActivity d = StatsSupport.next(main, StatisticsCustomerActGenjinTypeDetailActivity.class);
        StatsSupport.await(() -> LeadSupport.listShows((ListView) d.findViewById(R.id.listview), "电话回访"));
    }

    @Test
    public void theLeadScreensCountTheTabsPeriod() throws Exception {
        StatisticsMainActivity main = leadTab("13900000313");
        View page = StatsSupport.page(main, StatisticsXiansuoAnalysisFragment.class).getView();
        page.findViewById(R.id.linear_cus_zhuanhua_more).performClick();
        StatisticsXianSuoZhuanHualvMoreActivity rate = StatsSupport.next(main, StatisticsXianSuoZhuanHualvMoreActivity.class);
        // One of the two leads is converted, so the rate page is expected to show 50%.
        StatsSupport.await(() -> "50%".equals(StatsSupport.text(rate.getWindow().getDecorView(), R.id.text_count)));

        page.findViewById(R.id.linear_state_more).performClick();
        StatisticsXianSuoStatusMoreActivity states = StatsSupport.next(main, StatisticsXianSuoStatusMoreActivity.class);
        AdapterView<?> list = (AdapterView<?>) states.findViewById(R.id.listviewforscrollview);
        // Two status rows are expected, one for status 1 and one for status 3.
        StatsSupport.await(() -> list.getAdapter().getCount() == 2);

        WebView total = (WebView) page.findViewById(R.id.webView1);
        StatsSupport.pageLoaded(total);
        StatsSupport.await(() -> !StatsSupport.chart(total).isEmpty());
        // the last point (today): its labels are days, "yyyy年MM月dd日"
        StatsSupport.tapPoint(total, "custanalysis", StatsSupport.chart(total).split("年").length - 2);
        StatisticsXianSuoDetailActivity d = StatsSupport.next(main, StatisticsXianSuoDetailActivity.class);
        // The detail for today's point is expected to list 乙公司, the open lead.
        StatsSupport.await(() -> LeadSupport.listShows((ListView) d.findViewById(R.id.listview), "乙公司"));
    }

    @Test
    public void theLeadListsAndNewLeadsMoreKeepToTheTabsPeriod() throws Exception {
        StatsSupport.signIn("13900000315");
        // the first of the month (in 本月) and this week's Monday (in 本周): they differ unless one day
        int first = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1;
        // Calendar numbers SUNDAY as 1 through SATURDAY as 7, so (day + 5) % 7 gives the days
        // since Monday. Monday gives 0, Wednesday (4) gives 2 and Sunday (1) gives 6.
        int monday = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        StatsSupport.save("crm.lead", "crmClue", StatsSupport.daysAgo(first), "customerName", "月初", "status", "1");
        StatsSupport.save("crm.lead", "crmClue", StatsSupport.daysAgo(monday), "customerName", "周一", "status", "1");
        StatisticsMainActivity main = StatsSupport.open();
        View page = StatsSupport.tab(main, "线索分析", StatisticsXiansuoAnalysisFragment.class);
        // The Monday lead falls in this month only when it is no further back than the first. For
        // example, on Wednesday the 2nd, monday is 2 and first is 1, so only 月初 is open and the
        // count is 1个.
        StatsSupport.await(() -> ((monday <= first ? 2 : 1) + "个").equals(StatsSupport.text(page, R.id.text_WeiZhuanCus_count)));
        page.findViewById(R.id.linear_wei).performClick();
        StatisticsXianSuoZhuanHuaLvDetailActivity d = StatsSupport.next(main, StatisticsXianSuoZhuanHuaLvDetailActivity.class);
        StatsSupport.await(() -> LeadSupport.listShows((ListView) d.findViewById(R.id.listview), "月初"));
        // 周一 is listed exactly when its day falls inside the month.
        assertEquals(monday <= first, LeadSupport.listShows((ListView) d.findViewById(R.id.listview), "周一"));

        page.findViewById(R.id.linear_new_cus_more).performClick();
        StatisticsNewXianSuoAnalysisMoreActivity more = StatsSupport.next(main, StatisticsNewXianSuoAnalysisMoreActivity.class);
        WebView chart = (WebView) more.findViewById(R.id.webView1);
        // pageLoaded is called only after the more page has set its WebChromeClient on the chart.
        StatsSupport.await(() -> shadowOf(chart).getWebChromeClient() != null);
        StatsSupport.pageLoaded(chart);
        // a point a day from the first of the month; the first point's leads
        assertEquals(first + 1, StatsSupport.chart(chart).split("年").length - 1);
        StatsSupport.tapPoint(chart, "custanalysis", 0);
        StatisticsNewXianSuoDetailActivity day = StatsSupport.next(more, StatisticsNewXianSuoDetailActivity.class);
        StatsSupport.await(() -> LeadSupport.listShows((ListView) day.findViewById(R.id.listview), "月初"));
        // Point 0 is the first of the month, so 周一 is listed only when this week's Monday is that
        // same day.
        assertEquals(monday == first, LeadSupport.listShows((ListView) day.findViewById(R.id.listview), "周一"));
    }
}

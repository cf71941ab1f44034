/*
 * Checks that the follow-up-record tab counts follow-ups on customers and on leads alike. Two
 * follow-ups are made today, one on a customer and one on a lead, and one more on the customer 400
 * days ago. The tab's new-follow-up total is expected to be 2, while the total chart reaches 3. A
 * tap on today's point of the new-follow-up chart must list today's two follow-ups.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.coldChainLogistics.ui.crm.statistics.activity.StatisticsMainActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.followanalysis.activity.StatisticsGenjinAddFollowGenjinListActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.fragment.StatisticsGenjiAnalysisFragment;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.LeadSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FollowupAnalysisTest {

    @Test
    public void followupsOfEveryKindAreCountedAndListedByDay() throws Exception {
        StatsSupport.signIn("13900000307");
        Object cust = StatsSupport.save("crm.customer", "crmCustomer", StatsSupport.daysAgo(0), "customerName", "甲冷库").get("id");
        Object lead = StatsSupport.save("crm.lead", "crmClue", StatsSupport.daysAgo(0), "customerName", "乙公司").get("id");
        StatsSupport.save("crm.followup", "crmFollowup", StatsSupport.daysAgo(0), "customerId", cust, "followupType", "1", "title", "客户跟进");
        // Dated 400 days back, this follow-up is left out of the period's new-follow-up count of
        // 2. The total chart is still expected to end an array with 3, which includes it.
        StatsSupport.save("crm.followup", "crmFollowup", StatsSupport.daysAgo(400), "customerId", cust, "followupType", "1", "title", "旧跟进");
        // The lead follow-up counts next to the customer one, which is what makes the new total 2.
        LeadSupport.followup("clue", lead, "2");
        StatisticsMainActivity main = StatsSupport.open();

        View page = StatsSupport.tab(main, "跟进记录分析", StatisticsGenjiAnalysisFragment.class);
        WebView total = (WebView) page.findViewById(R.id.webView_genjin_totalcount);
        WebView added = (WebView) page.findViewById(R.id.webView_genjin_addfollow_count);
        StatsSupport.pageLoaded(total);
        StatsSupport.pageLoaded(added);
        StatsSupport.await(() -> "(共计2个)".equals(StatsSupport.text(page, R.id.tv_genjin_addfollow_count)));
        StatsSupport.await(() -> !StatsSupport.chart(total).isEmpty());
        // Here the array is expected to end with a bare 3, with no quotes around it.
        assertTrue(StatsSupport.chart(total), StatsSupport.chart(total).contains("3]"));

        // a tap on today's point of the new follow-ups lists today's two
        String call = StatsSupport.chart(added);
        // The text before the first "]", split on commas, gives one piece per point, so the piece
        // count minus one is the last point's index, which is today.
        int today = call.substring(call.indexOf("["), call.indexOf("]")).split(",").length - 1;
        StatsSupport.tapPoint(added, "genjinadd_statistics", today);
        StatisticsGenjinAddFollowGenjinListActivity list = StatsSupport.next(main, StatisticsGenjinAddFollowGenjinListActivity.class);
        // The list sits inside a PullToRefreshListView, and its inner ListView holds the adapter.
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.listview_contact_genjinlist)).getRefreshableView();
        // The adapter count includes header and footer views, so these are subtracted to count
        // only data rows. The null check covers the time before the adapter is set.
        StatsSupport.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 2);
        assertEquals(2, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
    }
}

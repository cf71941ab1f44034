/*
 * Checks two rules of the customer analysis page. The 未转化 figure and its detail list leave out a
 * customer in state 3. A tap on a chart index with no point shows a toast and starts no screen.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.ui.crm.statistics.activity.StatisticsMainActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.customer.activity.StatisticsCustomerZhuanHuaLvDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.fragment.StatisticsCustomerAnalysisFragment;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CustTotalDetailList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StatisticsRulesTest {

    /** 未转化 lists the customers that are not closed deals; a tap past the chart's points only warns. */
    @Test
    public void unconvertedDetailAndATapOutsideTheChart() throws Exception {
        StatsSupport.signIn("13900000309");
        // States 3 and 2: only the state-2 customer is expected under 未转化.
        StatsSupport.save("crm.customer", "crmCustomer", StatsSupport.daysAgo(0), "customerName", "成交冷库", "customerState", "3");
        StatsSupport.save("crm.customer", "crmCustomer", StatsSupport.daysAgo(0), "customerName", "意向冷库", "customerState", "2");
        StatisticsMainActivity main = StatsSupport.open();
        // No tab is tapped here; page only looks the fragment up among those the statistics screen
        // already holds.
        View page = StatsSupport.page(main, StatisticsCustomerAnalysisFragment.class).getView();
        StatsSupport.await(() -> "1个".equals(StatsSupport.text(page, R.id.text_WeiZhuanCus_count)));

        page.findViewById(R.id.linear_wei).performClick();
        StatisticsCustomerZhuanHuaLvDetailActivity detail = StatsSupport.next(main, StatisticsCustomerZhuanHuaLvDetailActivity.class);
        ListView rows = (ListView) detail.findViewById(R.id.listview);
        StatsSupport.await(() -> rows.getAdapter().getCount() > 0);
        // The await only waits for some rows; this checks there is exactly one.
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("意向冷库", ((CustTotalDetailList) rows.getAdapter().getItem(0)).getCustomerName());

        WebView chart = (WebView) page.findViewById(R.id.webView1);
        StatsSupport.pageLoaded(chart);
        // Waiting for the createChart call means the chart holds its points, so index 400 below is
        // judged against real data and falls past them.
        StatsSupport.await(() -> !StatsSupport.chart(chart).isEmpty());
        StatsSupport.tapPoint(chart, "custanalysis", 400);
        assertEquals("无法跳转到统计详情", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}

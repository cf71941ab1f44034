package com.cytalin.coldChainLogistics.ui.crm.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.ui.crm.statistics.activity.StatisticsMainActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.customer.activity.StatisticsCustomerBiLiDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.customer.activity.StatisticsCustomerStatusMoreActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.customer.activity.StatisticsNewCustomerDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.fragment.StatisticsCustomerAnalysisFragment;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CustStateDataList;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CustTotalDetailList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomerAnalysisTest {

    @Test
    public void newStatusConversionAndIndustryCountTheCustomersOfThePeriod() throws Exception {
        StatsSupport.signIn("13900000301");
        StatsSupport.save("crm.customer", "crmCustomer", StatsSupport.daysAgo(0), "customerName", "甲冷库", "customerState", "3", "industry", "2");
        StatsSupport.save("crm.customer", "crmCustomer", StatsSupport.daysAgo(0), "customerName", "乙冷库", "customerState", "1", "industry", "2");
        StatsSupport.save("crm.customer", "crmCustomer", StatsSupport.daysAgo(0), "customerName", "丙冷库", "customerState", "1", "industry", "3");
        StatisticsMainActivity main = StatsSupport.open();
        View page = StatsSupport.page(main, StatisticsCustomerAnalysisFragment.class).getView();

        // conversion: one of three is a closed deal
        StatsSupport.await(() -> "1个".equals(StatsSupport.text(page, R.id.text_YiZhuanCus_count)));
        assertEquals("2个", StatsSupport.text(page, R.id.text_WeiZhuanCus_count));
        // industry ratio: the pie selects its first slice, 食品 with two of three
        assertEquals("食品", StatsSupport.text(page, R.id.text_hangye_name));
        assertEquals("66.67%", StatsSupport.text(page, R.id.text_hangye_bi));
        // status: 潜在客户 2, 成交客户 1
        android.widget.Adapter states = ((android.widget.AdapterView<?>) page.findViewById(R.id.horizontallistview)).getAdapter();
        StatsSupport.await(() -> states.getCount() == 2);
        assertEquals("2", ((CustStateDataList) states.getItem(0)).getStateCount());
        assertEquals("成交客户", ((CustStateDataList) states.getItem(1)).getStateName());

        // new customers: the chart gets today's count, and a tap on today's point lists them
        WebView chart = (WebView) page.findViewById(R.id.webView2);
        StatsSupport.pageLoaded(chart);
        StatsSupport.await(() -> !StatsSupport.chart(chart).isEmpty());
        String call = StatsSupport.chart(chart);
        assertTrue(call, call.contains("\"3\"]"));
        int today = call.substring(call.indexOf("["), call.indexOf("]")).split(",").length - 1;
        StatsSupport.tapPoint(chart, "newcustanalysis", today);
        StatisticsNewCustomerDetailActivity detail = StatsSupport.next(main, StatisticsNewCustomerDetailActivity.class);
        ListView rows = (ListView) detail.findViewById(R.id.listview);
        StatsSupport.await(() -> rows.getAdapter().getCount() == 3);
        assertEquals("甲冷库", ((CustTotalDetailList) rows.getAdapter().getItem(0)).getCustomerName());

        // the status "more" page
        page.findViewById(R.id.linear_state_more).performClick();
        StatisticsCustomerStatusMoreActivity more = StatsSupport.next(main, StatisticsCustomerStatusMoreActivity.class);
        ListView moreRows = (ListView) more.findViewById(R.id.listviewforscrollview);
        StatsSupport.await(() -> moreRows.getAdapter().getCount() == 2);
    }

    /** A tap on the industry ratio opens its detail with the selected industry's value and name. */
    @Test
    public void industryRatioDetailGetsTheSelectedIndustry() throws Exception {
        StatsSupport.signIn("13900011001");
        StatsSupport.save("crm.customer", "crmCustomer", StatsSupport.daysAgo(0), "customerName", "甲冷库", "industry", "2");
        StatisticsMainActivity main = StatsSupport.open();
        View page = StatsSupport.page(main, StatisticsCustomerAnalysisFragment.class).getView();
        StatsSupport.await(() -> "食品".equals(StatsSupport.text(page, R.id.text_hangye_name)));
        page.findViewById(R.id.linear_hangye_bili).performClick();
        Intent asked = shadowOf(main).getNextStartedActivity();
        assertEquals(StatisticsCustomerBiLiDetailActivity.class.getName(), asked.getComponent().getClassName());
        assertEquals("2", asked.getStringExtra("industryValue"));
        assertEquals("食品", asked.getStringExtra("industryName"));
    }
}

/*
 * Drives the customer-analysis page of the statistics screen: conversion, industry ratio, status
 * list, the new-customer chart, and the detail and more pages these open. Each test signs in with
 * its own mobile number, saves customers dated some days back, opens StatisticsMainActivity and
 * takes the fragment's view. It then waits for values before asserting. twoCustomersAndMore sets
 * up both more-page tests. dayAt finds a day's row on those pages by its text, whose yyyy年MM月dd日
 * format the tests also build from the calendar.
 */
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
import com.cytalin.coldChainLogistics.ui.crm.statistics.customer.activity.StatisticsCustomerAnalysisMoreActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.customer.activity.StatisticsCustomerBiLiDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.customer.activity.StatisticsCustomerDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.customer.activity.StatisticsCustomerStatusMoreActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.customer.activity.StatisticsNewCustomerAnalysisMoreActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.customer.activity.StatisticsNewCustomerDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.fragment.StatisticsCustomerAnalysisFragment;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CustStateDataList;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CustTotalDetailList;
import com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CustomerAnalysisTest {

    @Test
    public void newStatusConversionAndIndustryCountTheCustomersOfThePeriod() throws Exception {
        StatsSupport.signIn("13900000301");
        // The three customers have states 3, 1 and 1 and industries 2, 2 and 3. That gives one
        // converted customer, two not converted, and industry 2 twice.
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
        // Two of the three customers have industry 2, so the ratio 2/3 is shown as 66.67%.
        assertEquals("66.67%", StatsSupport.text(page, R.id.text_hangye_bi));
        // status: 潜在客户 2, 成交客户 1
        android.widget.Adapter states = ((android.widget.AdapterView<?>) page.findViewById(R.id.horizontallistview)).getAdapter();
        // There are two status rows, not three, because only states 1 and 3 occur. Row 0 counts
        // the two state-1 customers, and row 1 is 成交客户, the single state-3 customer.
        StatsSupport.await(() -> states.getCount() == 2);
        assertEquals("2", ((CustStateDataList) states.getItem(0)).getStateCount());
        assertEquals("成交客户", ((CustStateDataList) states.getItem(1)).getStateName());

        // new customers: the chart gets today's count, and a tap on today's point lists them
        WebView chart = (WebView) page.findViewById(R.id.webView2);
        StatsSupport.pageLoaded(chart);
        StatsSupport.await(() -> !StatsSupport.chart(chart).isEmpty());
        String call = StatsSupport.chart(chart);
        // All three customers were saved today, so some array in the call must end with "3".
        assertTrue(call, call.contains("\"3\"]"));
        // This finds the index of today's point. The text from the first "[" up to the first "]",
        // split on commas, gives one piece per point, and the last piece is today. For
        // ["a","b","3" that is 3 pieces, so the index is 2.
        int today = call.substring(call.indexOf("["), call.indexOf("]")).split(",").length - 1;
        StatsSupport.tapPoint(chart, "newcustanalysis", today);
        // The detail is expected to list all three of today's customers, with 甲冷库, which was saved
        // first, as row 0.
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
        // The shadow returns the intent the click asked for, without that activity being created,
        // so its class and extras can be checked directly.
        Intent asked = shadowOf(main).getNextStartedActivity();
        assertEquals(StatisticsCustomerBiLiDetailActivity.class.getName(), asked.getComponent().getClassName());
        // The intent must carry both the raw industry value 2 and the name 食品 that the page shows
        // for it.
        assertEquals("2", asked.getStringExtra("industryValue"));
        assertEquals("食品", asked.getStringExtra("industryName"));
    }

    /** 新增客户 more page: a tapped row or chart point lists the customers of that day alone. */
    @Test
    public void newCustomerMoreRowAndPointListTheirOwnDay() throws Exception {
        // On the new-customer more page, each row covers a single day's new customers, and 乙冷库 is
        // the only customer saved today.
        StatisticsMainActivity main = twoCustomersAndMore("13900018603", R.id.linear_new_cus_more);
        StatisticsNewCustomerAnalysisMoreActivity more = StatsSupport.next(main, StatisticsNewCustomerAnalysisMoreActivity.class);
        ListView days = (ListView) more.findViewById(R.id.listviewforscrollview);
        // Three rows are expected: two days ago, yesterday and today, under the 全部 period picked
        // in twoCustomersAndMore.
        StatsSupport.await(() -> days.getAdapter().getCount() == 3);
        String today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
        // The row is found by its text instead of assuming a position, because the test does not
        // fix the list's order.
        int at = dayAt(days, today);

        // performItemClick is given the row's view, built from the adapter, and uses the same
        // number for position and id.
        days.performItemClick(days.getAdapter().getView(at, null, days), at, at);
        StatisticsNewCustomerDetailActivity detail = StatsSupport.next(more, StatisticsNewCustomerDetailActivity.class);
        ListView rows = (ListView) detail.findViewById(R.id.listview);
        StatsSupport.await(StartHomeSupport::answered);
        // The detail's time heading must show the tapped day in the same yyyy年MM月dd日 form.
        assertEquals(today, StatsSupport.text(detail.getWindow().getDecorView(), R.id.text_time));
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("乙冷库", ((CustTotalDetailList) rows.getAdapter().getItem(0)).getCustomerName());

        // Tapping the chart point at the same index, with the custanalysis name, must give the
        // same one-customer list as the row did.
        StatsSupport.tapPoint((WebView) more.findViewById(R.id.webView1), "custanalysis", at);
        StatisticsNewCustomerDetailActivity pointed = StatsSupport.next(more, StatisticsNewCustomerDetailActivity.class);
        ListView pointedRows = (ListView) pointed.findViewById(R.id.listview);
        StatsSupport.await(StartHomeSupport::answered);
        assertEquals(1, pointedRows.getAdapter().getCount());
        assertEquals("乙冷库", ((CustTotalDetailList) pointedRows.getAdapter().getItem(0)).getCustomerName());
    }

    /** 客户总量 more page: a tapped row or chart point lists the customers up to that day. */
    @Test
    public void customerTotalMoreRowAndPointListTheCustomersUpToTheirDay() throws Exception {
        // On the customer-total more page, a day's row counts the customers saved up to and
        // including that day.
        StatisticsMainActivity main = twoCustomersAndMore("13900018604", R.id.linear_customer_more);
        StatisticsCustomerAnalysisMoreActivity more = StatsSupport.next(main, StatisticsCustomerAnalysisMoreActivity.class);
        ListView days = (ListView) more.findViewById(R.id.listviewforscrollview);
        StatsSupport.await(() -> days.getAdapter().getCount() == 3);
        Calendar first = Calendar.getInstance();
        first.add(Calendar.DATE, -2);
        // 甲冷库 was saved two days ago and 乙冷库 later, so that day's list is expected to hold 甲冷库
        // alone.
        int at = dayAt(days, new SimpleDateFormat("yyyy年MM月dd日").format(first.getTime()));

        days.performItemClick(days.getAdapter().getView(at, null, days), at, at);
        StatisticsCustomerDetailActivity detail = StatsSupport.next(more, StatisticsCustomerDetailActivity.class);
        ListView rows = (ListView) detail.findViewById(R.id.listview);
        StatsSupport.await(StartHomeSupport::answered);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("甲冷库", ((CustTotalDetailList) rows.getAdapter().getItem(0)).getCustomerName());

        // Here the chart tap uses the newcustanalysis name and the row's index, and it is expected
        // to list the same single customer as the row.
        StatsSupport.tapPoint((WebView) more.findViewById(R.id.webView1), "newcustanalysis", at);
        StatisticsCustomerDetailActivity pointed = StatsSupport.next(more, StatisticsCustomerDetailActivity.class);
        ListView pointedRows = (ListView) pointed.findViewById(R.id.listview);
        StatsSupport.await(StartHomeSupport::answered);
        assertEquals(1, pointedRows.getAdapter().getCount());
        assertEquals("甲冷库", ((CustTotalDetailList) pointedRows.getAdapter().getItem(0)).getCustomerName());
    }

    /** Signs in, saves 甲冷库 two days ago and 乙冷库 today, and taps the analysis page's more link. */
    private static StatisticsMainActivity twoCustomersAndMore(String mobile, int more) throws Exception {
        StatsSupport.signIn(mobile);
        // 甲冷库 is saved two days back, so the more pages have rows for three days.
        StatsSupport.save("crm.customer", "crmCustomer", StatsSupport.daysAgo(2), "customerName", "甲冷库");
        StatsSupport.save("crm.customer", "crmCustomer", StatsSupport.daysAgo(0), "customerName", "乙冷库");
        StatisticsMainActivity main = StatsSupport.open();
        View page = StatsSupport.page(main, StatisticsCustomerAnalysisFragment.class).getView();
        // 全部 is picked so that 甲冷库 is still counted when two days ago falls before the opening
        // period begins, for example on the first or second of a month.
        StatsSupport.pick(main, "全部");
        StatsSupport.await(StartHomeSupport::answered);
        // more is the id of the link to click, which lets one helper serve both more pages.
        page.findViewById(more).performClick();
        return main;
    }

    /** The position of the more page's row for the day. */
    private static int dayAt(ListView days, String day) {
        // Each row's view is built from the adapter and searched for the day's text. The first row
        // that matches wins.
        for (int i = 0; i < days.getAdapter().getCount(); i++) {
            if (StatsSupport.shows(days.getAdapter().getView(i, null, days), day)) {
                return i;
            }
        }
        // If no row matches, the test fails with the day in the message instead of the helper
        // returning a position.
        throw new AssertionError("no row for " + day);
    }
}

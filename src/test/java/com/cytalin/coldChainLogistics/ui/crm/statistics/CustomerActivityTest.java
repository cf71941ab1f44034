/*
 * Exercises the customer-behaviour tab, where three follow-ups on one customer feed the
 * follow-up-type ratio, the visit list, the top-twenty and member-ranking lists and the follow-up
 * line chart. The second test walks from the type ratio's more link to one type's list of
 * follow-ups. Each test signs in with its own mobile number and saves its own records before
 * opening the statistics screen. Each check waits on a condition before it asserts.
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
import com.cytalin.coldChainLogistics.ui.crm.statistics.customeract.activity.StatisticsCustomerActGenjinTypeDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.customeract.activity.StatisticsCustomerActTypeMoreActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.fragment.StatisticsCustomerActAnalysisFragment;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CustVisitList;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.FollowupBeforeTwentyList;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.FollowupTotalRankList;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.LeadSupport;

import com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CustomerActivityTest {

    @Test
    public void followupTypesVisitsTopAndRankCountTheFollowups() throws Exception {
        StatsSupport.signIn("13900000303");
        Map<String, Object> c = StatsSupport.save("crm.customer", "crmCustomer", StatsSupport.daysAgo(0), "customerName", "甲冷库");
        Object id = c.get("id");
        // Two follow-ups are of type 1 and one is of type 2. Only the third one carries an address
        // and coordinates.
        StatsSupport.save("crm.followup", "crmFollowup", StatsSupport.daysAgo(0), "customerId", id, "followupType", "1", "title", "电话一");
        StatsSupport.save("crm.followup", "crmFollowup", StatsSupport.daysAgo(0), "customerId", id, "followupType", "1", "title", "电话二");
        StatsSupport.save("crm.followup", "crmFollowup", StatsSupport.daysAgo(0), "customerId", id, "followupType", "2",
                "title", "上门", "custAddress", "仓库路1号", "lat", "31.2", "lng", "121.5");
        StatisticsMainActivity main = StatsSupport.open();
        View page = StatsSupport.tab(main, "客户行为分析", StatisticsCustomerActAnalysisFragment.class);

        // follow-up types: 电话 two of three
        StatsSupport.await(() -> "电话".equals(StatsSupport.text(page, R.id.text_hangye_name)));
        // Two of the three follow-ups are type 1: 2/3 = 0.6667, which is shown with two decimals
        // as 66.67%.
        assertEquals("66.67%", StatsSupport.text(page, R.id.text_hangye_bi));
        // visits: the one follow-up made at an address
        AdapterView<?> visits = (AdapterView<?>) page.findViewById(R.id.baifang_customer_listview);
        // Only the type-2 follow-up has a custAddress, so the visit list is expected to hold
        // exactly that row, with 仓库路1号 as its address.
        StatsSupport.await(() -> visits.getAdapter().getCount() == 1);
        assertEquals("仓库路1号", ((CustVisitList) visits.getAdapter().getItem(0)).getAddress());
        // top twenty customers and the members' ranking
        AdapterView<?> top = (AdapterView<?>) page.findViewById(R.id.all_customer_listview);
        AdapterView<?> rank = (AdapterView<?>) page.findViewById(R.id.all_customer_rank_listview);
        // All three follow-ups belong to one customer and one signed-in member. Each list
        // therefore has one row, and that row's follow-up count is "3".
        StatsSupport.await(() -> top.getAdapter().getCount() == 1 && rank.getAdapter().getCount() == 1);
        assertEquals("3", ((FollowupBeforeTwentyList) top.getAdapter().getItem(0)).getFollowupCount());
        assertEquals("3", ((FollowupTotalRankList) rank.getAdapter().getItem(0)).getFollowupCount());
        // the follow-up line: today's point is 3
        WebView chart = (WebView) page.findViewById(R.id.webView1);
        StatsSupport.pageLoaded(chart);
        StatsSupport.await(() -> !StatsSupport.chart(chart).isEmpty());
        // Some array in the chart call must end with "3", which is today's point counting all
        // three follow-ups. The whole call string is the assertion message, so a failure shows
        // what the chart received.
        assertTrue(StatsSupport.chart(chart), StatsSupport.chart(chart).contains("\"3\"]"));
    }

    @Test
    public void followupTypesMoreOpensTheTypesFollowups() throws Exception {
        StatsSupport.signIn("13900000341");
        Object c = StatsSupport.save("crm.customer", "crmCustomer", StatsSupport.daysAgo(0), "customerName", "乙冷库").get("id");
        // One follow-up of type 1 and one of type 2, so the type list has at least two rows and
        // each type's list holds one follow-up.
        StatsSupport.save("crm.followup", "crmFollowup", StatsSupport.daysAgo(0), "customerId", c, "followupType", "1", "title", "电话回访");
        StatsSupport.save("crm.followup", "crmFollowup", StatsSupport.daysAgo(0), "customerId", c, "followupType", "2", "title", "上门拜访");
        StatisticsMainActivity main = StatsSupport.open();
        View page = StatsSupport.tab(main, "客户行为分析", StatisticsCustomerActAnalysisFragment.class);
        StatsSupport.await(StartHomeSupport::answered);
        page.findViewById(R.id.linear_cus_type_act_more).performClick();
        StatisticsCustomerActTypeMoreActivity more = StatsSupport.next(main, StatisticsCustomerActTypeMoreActivity.class);
        assertTrue(StatsSupport.shows(more.getWindow().getDecorView(), "跟进方式占比"));
        ListView types = (ListView) more.findViewById(R.id.listviewforscrollview);
        // The list must show 拜访 before any row is clicked. Position 1 is the second row, which the
        // test expects to be type 2, since the detail it opens must list 上门拜访.
        StatsSupport.await(() -> LeadSupport.listShows(types, "拜访"));
        types.performItemClick(null, 1, 1);
        StatisticsCustomerActGenjinTypeDetailActivity d = StatsSupport.next(more, StatisticsCustomerActGenjinTypeDetailActivity.class);
        ListView list = (ListView) d.findViewById(R.id.listview);
        StatsSupport.await(() -> LeadSupport.listShows(list, "上门拜访"));
        // Only one row is expected, because 电话回访 is of the other type and is left out.
        assertEquals(1, list.getAdapter().getCount());
    }
}

/*
 * Checks the opportunity tabs of the statistics screen: sale stage, running total, this week's new
 * count and amount, and follow-up activity. Records go straight into the stub store through
 * StatsSupport.save, which stamps each with the signed-in member and a creation time, and the
 * screen is then opened from the CRM home. The second test also stores company memberships and a
 * chosen company in shared preferences, and clears the choice in a finally block because
 * preferences persist past the test.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.ui.crm.statistics.activity.StatisticsMainActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.fragment.StatisticsShangjiActAnalysisFragment;
import com.cytalin.coldChainLogistics.ui.crm.statistics.fragment.StatisticsShangjiAnalysisFragment;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsShangjiFollowTotalMemRankEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsShangjiGenjinTwentyEntity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.LeadSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class OpportunityAnalysisTest {

    @Test
    public void totalNewAmountStageAndActivityCountTheOpportunities() throws Exception {
        StatsSupport.signIn("13900000305");
        // This customer id is shared by all three opportunities saved below.
        Object cust = StatsSupport.save("crm.customer", "crmCustomer", StatsSupport.daysAgo(0), "customerName", "甲冷库").get("id");
        Map<String, Object> a = StatsSupport.save("crm.opportunity", "crmBusiOpportunityVO", StatsSupport.daysAgo(0),
                "title", "冷柜采购", "customerId", cust, "price", "1000", "saleStage", "2");
        StatsSupport.save("crm.opportunity", "crmBusiOpportunityVO", StatsSupport.daysAgo(0),
                "title", "冷库改造", "customerId", cust, "price", "2500", "saleStage", "2");
        // Made 400 days back, so it counts in the running total but falls outside this week's
        // stage, count and amount figures.
        StatsSupport.save("crm.opportunity", "crmBusiOpportunityVO", StatsSupport.daysAgo(400),
                "title", "旧商机", "customerId", cust, "price", "500", "saleStage", "5");
        // Two follow-ups of the same type on the first opportunity only, so that type leads the
        // activity tab and one member ranks with 2.
        LeadSupport.followup("busi", a.get("id"), "2");
        LeadSupport.followup("busi", a.get("id"), "2");
        StatisticsMainActivity main = StatsSupport.open();

        View page = StatsSupport.tab(main, "商机分析", StatisticsShangjiAnalysisFragment.class);
        // sale stage of this week's opportunities
        StatsSupport.await(() -> "需求确定".equals(StatsSupport.text(page, R.id.tv_shangji_saleStage_name)));
        // Count and amount cover only this week's two opportunities: 1000 + 2500 = 3500.
        assertEquals("2个", StatsSupport.text(page, R.id.tv_shangji_saleStage_count));
        assertEquals("3500", StatsSupport.text(page, R.id.tv_shangji_saleStage_price));
        // total: every opportunity up to today, the old one too
        WebView total = (WebView) page.findViewById(R.id.webView_shangji_total);
        StatsSupport.pageLoaded(total);
        StatsSupport.await(() -> !StatsSupport.chart(total).isEmpty());
        // Three opportunities in all, two today and one from 400 days ago, so the createChart call
        // is expected to contain 3].
        assertTrue(StatsSupport.chart(total), StatsSupport.chart(total).contains("3]"));
        // new, count and amount of this week
        StatsSupport.pageLoaded((WebView) page.findViewById(R.id.webView_shangji_addshangji));
        StatsSupport.pageLoaded((WebView) page.findViewById(R.id.webView_shangji_count_price));
        StatsSupport.await(() -> "(共计3500元)".equals(StatsSupport.text(page, R.id.tv_shangji_price)));
        assertEquals("(共计2个)", StatsSupport.text(page, R.id.tv_shangji_count));
        StatsSupport.await(() -> "(共计2个)".equals(StatsSupport.text(page, R.id.tv_shangji_addshangji_total)));

        View act = StatsSupport.tab(main, "商机行为分析", StatisticsShangjiActAnalysisFragment.class);
        StatsSupport.pageLoaded((WebView) act.findViewById(R.id.webView_shangji_addfollow));
        StatsSupport.await(() -> "(共计2个)".equals(StatsSupport.text(act, R.id.tv_shangji_addfollow_count)));
        assertEquals("拜访", StatsSupport.text(act, R.id.tv_shangji_followtype));
        AdapterView<?> top = (AdapterView<?>) act.findViewById(R.id.listview_shangji_follow_rank);
        AdapterView<?> rank = (AdapterView<?>) act.findViewById(R.id.listview_shangji_followtotal_member_rank);
        StatsSupport.await(() -> top.getAdapter().getCount() == 1 && rank.getAdapter().getCount() == 1);
        // The top-list row's customer-name field is expected to hold the title of the followed
        // opportunity.
        assertEquals("冷柜采购", ((StatisticsShangjiGenjinTwentyEntity) top.getAdapter().getItem(0)).getCustomerName());
        assertEquals("2", ((StatisticsShangjiFollowTotalMemRankEntity) rank.getAdapter().getItem(0)).getFollowupCount());
    }

    /** A member of two companies who chose the second sees its opportunities in the sale stage pie too. */
    @Test
    public void saleStageCountsTheChosenCompany() throws Exception {
        StatsSupport.signIn("13900011002");
        // Each pair is a user id and a company id: the member belongs to 80 and 70, a colleague to
        // 70 only. userId() reads the member signed in above, so this loop must run after signIn.
        for (String[] p : new String[][]{{StatsSupport.userId(), "80"}, {StatsSupport.userId(), "70"}, {"colleague-70", "70"}}) {
            Map<String, Object> place = new LinkedHashMap<>();
            place.put("userId", p[0]);
            place.put("organId", p[1]);
            Store.insert("organ_member", place);
        }
        // the preferences outlive a test: the choice is undone at its end
        ShareInfo.newInstance(RuntimeEnvironment.getApplication()).put("corid", "70");
        // The try starts right after the choice is stored, so the finally clears it even when an
        // assert fails.
        try {
            StatsSupport.save("crm.opportunity", "crmBusiOpportunityVO", StatsSupport.daysAgo(0), "title", "冷柜采购", "price", "1000", "saleStage", "2")
                    .put("memberId", "colleague-70");
            StatisticsMainActivity main = StatsSupport.open();
            View page = StatsSupport.tab(main, "商机分析", StatisticsShangjiAnalysisFragment.class);
            StatsSupport.await(() -> "需求确定".equals(StatsSupport.text(page, R.id.tv_shangji_saleStage_name)));
            // A single opportunity, counted through the chosen company.
            assertEquals("1个", StatsSupport.text(page, R.id.tv_shangji_saleStage_count));
        } finally {
            ShareInfo.newInstance(RuntimeEnvironment.getApplication()).put("corid", "");
        }
    }
}

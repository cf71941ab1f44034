/*
 * Seeds one customer with three contacts and two follow-ups, then opens the contact-analysis tab.
 * It checks the tab's new-contact total, its contact follow-up total and its follow-up ranking.
 * Both chart pages are marked loaded before the totals are awaited.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.ui.crm.statistics.activity.StatisticsMainActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.fragment.StatisticsContactAnalysisFragment;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CrmContactFollowRankAnalysisEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactAnalysisTest {

    @Test
    public void newContactsAndTheirFollowupsAreCounted() throws Exception {
        StatsSupport.signIn("13900000306");
        Object cust = StatsSupport.save("crm.customer", "crmCustomer", StatsSupport.daysAgo(0), "customerName", "甲冷库").get("id");
        Object zhang = StatsSupport.save("crm.contact", "crmContact", StatsSupport.daysAgo(0), "contactName", "张三", "customerId", cust).get("id");
        StatsSupport.save("crm.contact", "crmContact", StatsSupport.daysAgo(0), "contactName", "李四", "customerId", cust);
        // This contact is saved 40 days ago, which lies outside a one-month opening period. The
        // new-contact total is therefore 2, not 3.
        StatsSupport.save("crm.contact", "crmContact", StatsSupport.daysAgo(40), "contactName", "旧联系人", "customerId", cust);
        StatsSupport.save("crm.followup", "crmFollowup", StatsSupport.daysAgo(0), "customerId", cust, "contactId", zhang, "followupType", "1", "title", "回访");
        // This follow-up has no contactId, so only the one on 张三 counts as a contact follow-up.
        // The expected total is 1, and the ranking holds a single row with countFollow "1".
        StatsSupport.save("crm.followup", "crmFollowup", StatsSupport.daysAgo(0), "customerId", cust, "followupType", "1", "title", "无联系人");
        StatisticsMainActivity main = StatsSupport.open();

        View page = StatsSupport.tab(main, "联系人分析", StatisticsContactAnalysisFragment.class);
        StatsSupport.pageLoaded((WebView) page.findViewById(R.id.webView_contact_add_count));
        StatsSupport.pageLoaded((WebView) page.findViewById(R.id.webView_contact_addfollow_count));
        StatsSupport.await(() -> "(共计2个)".equals(StatsSupport.text(page, R.id.tv_contact_add_count)));
        StatsSupport.await(() -> "(共计1个)".equals(StatsSupport.text(page, R.id.tv_contact_addfollow_count)));
        AdapterView<?> rank = (AdapterView<?>) page.findViewById(R.id.listview_contact_follow);
        StatsSupport.await(() -> rank.getAdapter().getCount() == 1);
        // The one ranked row is cast to CrmContactFollowRankAnalysisEntity, and its count is read
        // as the string "1".
        assertEquals("1", ((CrmContactFollowRankAnalysisEntity) rank.getAdapter().getItem(0)).getCountFollow());
    }
}

/*
 * Checks that the period picked on CrmStatisticsDateActivity decides which customers the
 * customer-analysis page counts. One customer is saved today and one 400 days ago, and the page at
 * first counts only one. The test then opens the picker, chooses 全部 and hands the picker's result
 * back to the main screen by hand. After that it expects both customers to be counted.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.ui.crm.statistics.activity.CrmStatisticsDateActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.activity.StatisticsMainActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.fragment.StatisticsCustomerAnalysisFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateRangeTest {

    @Test
    public void thePickedPeriodDecidesWhichCustomersCount() throws Exception {
        StatsSupport.signIn("13900000302");
        StatsSupport.save("crm.customer", "crmCustomer", StatsSupport.daysAgo(0), "customerName", "今日冷库", "customerState", "1");
        // 400 days back lies outside any week, month or year period, so only 全部 takes this
        // customer in.
        StatsSupport.save("crm.customer", "crmCustomer", StatsSupport.daysAgo(400), "customerName", "旧冷库", "customerState", "1");
        StatisticsMainActivity main = StatsSupport.open();
        View page = StatsSupport.page(main, StatisticsCustomerAnalysisFragment.class).getView();
        // the first period is this week: only today's customer
        StatsSupport.await(() -> "1个".equals(StatsSupport.text(page, R.id.text_WeiZhuanCus_count)));
        assertEquals("1个", StatsSupport.text(page, R.id.text_WeiZhuanCus_count));

        main.findViewById(R.id.right_icon).performClick();
        // Robolectric does not launch the started activity. The intent is taken from the shadow,
        // and the picker is built from that intent by hand.
        Intent asked = shadowOf(main).getNextStartedActivity();
        assertNotNull(asked);
        CrmStatisticsDateActivity picker = Robolectric.buildActivity(CrmStatisticsDateActivity.class, asked).setup().get();
        ListView dates = (ListView) picker.findViewById(R.id.listview_select_date);
        StatsSupport.await(() -> dates.getAdapter().getCount() > 0);
        int all = -1;
        // Every row is checked. The row showing 全部 is clicked, and its position is kept so the
        // test can assert that it is the last row of the list.
        for (int i = 0; i < dates.getAdapter().getCount(); i++) {
            View row = dates.getAdapter().getView(i, null, dates);
            if (StatsSupport.shows(row, "全部")) {
                all = i;
                row.performClick();
            }
        }
        assertEquals(dates.getAdapter().getCount() - 1, all);
        // right_text confirms the pick, and the picker is then expected to hold RESULT_OK and a
        // result intent.
        picker.findViewById(R.id.right_text).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result is not delivered on its own, so it is fed to main through its shadow,
        // together with the original request intent.
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        // every record up to today: both customers
        StatsSupport.await(() -> "2个".equals(StatsSupport.text(page, R.id.text_WeiZhuanCus_count)));
        assertEquals("2个", StatsSupport.text(page, R.id.text_WeiZhuanCus_count));
    }
}

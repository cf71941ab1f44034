/*
 * Robolectric tests of the CRM statistics screens. Records are seeded through StatsSupport.save
 * with a creation time a given number of days ago. The tests then open StatisticsMainActivity,
 * switch to an analysis tab, and read the signed-in member's row cell by cell using child indexes.
 * Clicking a cell or a more link opens a per-member list, and those lists are pull-to-refresh
 * views, so their header and footer rows are left out when counting.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.coldChainLogistics.ui.crm.statistics.activity.StatisticsMainActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.crmallanalysis.activity.StatisticsAllNewShangjiListByMemActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.crmallanalysis.activity.StatisticsAllXiansuoNewXiansuoListByMemActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.fragment.StatisticsAllAnalysisFragment;
import com.cytalin.coldChainLogistics.ui.crm.statistics.fragment.StatisticsXiansuoActAnalysisFragment;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsAllShangjiEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuoactanalysis.activity.StatisticsXiansuoGenjinTwentyListMoreActivity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.LeadSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class AllMembersTest {

    @Test
    public void aMembersRowCountsItsRecordsAndACellListsThem() throws Exception {
        StatsSupport.signIn("13900000308");
        Object cust = StatsSupport.save("crm.customer", "crmCustomer", StatsSupport.daysAgo(0), "customerName", "甲冷库").get("id");
        StatsSupport.save("crm.customer", "crmCustomer", StatsSupport.daysAgo(0), "customerName", "乙冷库");
        StatsSupport.save("crm.opportunity", "crmBusiOpportunityVO", StatsSupport.daysAgo(0), "title", "冷柜采购", "customerId", cust, "saleStage", "1");
        // The second opportunity is saved like the first, but its memberId is changed below, so
        // only 冷柜采购 counts for the signed-in member.
        Object other = StatsSupport.save("crm.opportunity", "crmBusiOpportunityVO", StatsSupport.daysAgo(0), "title", "别人的商机", "customerId", cust);
        StatsSupport.save("crm.lead", "crmClue", StatsSupport.daysAgo(0), "customerName", "丙公司");
        // The record is looked up in the store by its id, and memberId is set on that stored row.
        stubserver.Store.get("crm.opportunity", "id", ((java.util.Map<?, ?>) other).get("id")).put("memberId", "someone-else");
        StatisticsMainActivity main = StatsSupport.open();

        View page = StatsSupport.tab(main, "综合分析", StatisticsAllAnalysisFragment.class);
        ListView rows = (ListView) page.findViewById(R.id.hlistview_scroll_list);
        // All records belong to the one signed-in member, so the analysis list has a single row.
        StatsSupport.await(() -> rows.getAdapter().getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        ViewGroup cells = (ViewGroup) row.findViewById(R.id.linear_data_root);
        // 全部客户 2, 新增客户 2, ..., 全部线索 1, ..., 全部商机 1 (the member's own), 新增商机 1
        assertEquals("2", ((TextView) cells.getChildAt(0)).getText().toString());
        // Cell 4 is 全部线索, with the one lead, and cell 9 is 新增商机, with only the member's own
        // opportunity.
        assertEquals("1", ((TextView) cells.getChildAt(4)).getText().toString());
        assertEquals("1", ((TextView) cells.getChildAt(9)).getText().toString());

        cells.getChildAt(9).performClick();
        StatisticsAllNewShangjiListByMemActivity list = StatsSupport.next(main, StatisticsAllNewShangjiListByMemActivity.class);
        ListView busi = ((PullToRefreshListView) list.findViewById(R.id.listview_contact_genjinlist)).getRefreshableView();
        // The refreshable view counts header and footer rows too, so those are subtracted to get
        // the number of data rows.
        StatsSupport.await(() -> busi.getAdapter() != null && busi.getCount() - busi.getHeaderViewsCount() - busi.getFooterViewsCount() == 1);
        // The first data item sits right after the header views, and it must be the member's own
        // opportunity.
        assertEquals("冷柜采购", ((StatisticsAllShangjiEntity) busi.getItemAtPosition(busi.getHeaderViewsCount())).getTitle());
    }

    @Test
    public void aCellAndTheTopTwentyMoreListThePickedPeriod() throws Exception {
        StatsSupport.signIn("13900000316");
        // One lead is 400 days old and the other is new; the old lead also gets a follow-up dated
        // 400 days back.
        Object old = StatsSupport.save("crm.lead", "crmClue", StatsSupport.daysAgo(400), "customerName", "旧线索").get("id");
        StatsSupport.save("crm.lead", "crmClue", StatsSupport.daysAgo(0), "customerName", "新线索");
        LeadSupport.followup("clue", old, "1").put("createTime", StatsSupport.daysAgo(400));
        StatisticsMainActivity main = StatsSupport.open();
        View page = StatsSupport.tab(main, "综合分析", StatisticsAllAnalysisFragment.class);
        // With the 全部 period picked, the old lead counts too.
        StatsSupport.pick(main, "全部");
        ListView rows = (ListView) page.findViewById(R.id.hlistview_scroll_list);
        // 新增线索 of 全部: both leads
        Supplier<TextView> cell = () -> (TextView) ((ViewGroup) rows.getAdapter().getView(0, null, rows).findViewById(R.id.linear_data_root)).getChildAt(5);
        // Cell 5 is 新增线索. Under 全部 it must read 2, the old lead and the new one, before the cell
        // is clicked.
        StatsSupport.await(() -> rows.getAdapter().getCount() == 1 && "2".equals(cell.get().getText().toString()));
        cell.get().performClick();
        StatisticsAllXiansuoNewXiansuoListByMemActivity leads = StatsSupport.next(main, StatisticsAllXiansuoNewXiansuoListByMemActivity.class);
        ListView list = ((PullToRefreshListView) leads.findViewById(R.id.listview_contact_genjinlist)).getRefreshableView();
        StatsSupport.await(() -> LeadSupport.listShows(list, "旧线索") && LeadSupport.listShows(list, "新线索"));
        // The opened list must hold both leads and carry the 线索列表 title.
        assertTrue(StatsSupport.shows(leads.getWindow().getDecorView(), "线索列表"));

        View act = StatsSupport.tab(main, "线索行为分析", StatisticsXiansuoActAnalysisFragment.class);
        act.findViewById(R.id.tv_xiansuo_genjin_twentity_rank_more).performClick();
        StatisticsXiansuoGenjinTwentyListMoreActivity top = StatsSupport.next(main, StatisticsXiansuoGenjinTwentyListMoreActivity.class);
        ListView twenty = ((PullToRefreshListView) top.findViewById(R.id.listview_shangji_genjin_twentity_rank)).getRefreshableView();
        // The old lead's follow-up is 400 days old, so it can appear in the top-twenty more list
        // only if that list uses the picked 全部 period.
        StatsSupport.await(() -> LeadSupport.listShows(twenty, "旧线索"));
    }
}

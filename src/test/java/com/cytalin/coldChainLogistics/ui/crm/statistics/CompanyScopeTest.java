/*
 * Checks that lead statistics are kept to one company. The signed-in user is made a member of
 * organ 70, and the app's stored corid is set to 70. Two leads are saved, and the second is given
 * memberId other-firm. The lead-analysis tab is then expected to count only the user's lead, and
 * the behaviour tab's member ranking is expected to hold a single row.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.AdapterView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.ui.crm.statistics.activity.StatisticsMainActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.fragment.StatisticsXiansuoActAnalysisFragment;
import com.cytalin.coldChainLogistics.ui.crm.statistics.fragment.StatisticsXiansuoAnalysisFragment;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.LeadSupport;
import com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.Store;

/** The statistics count the members of the company the app names, not those of other companies. */
@RunWith(RobolectricTestRunner.class)
public class CompanyScopeTest {

    @Test
    public void onlyTheCompanysMembersAreCounted() throws Exception {
        StatsSupport.signIn("13900000314");
        // The organ_member row and the corid preference both name 70, so the test relies on the
        // user's company and the app's chosen company being the same one.
        Map<String, Object> place = new LinkedHashMap<>();
        place.put("userId", StatsSupport.userId());
        place.put("organId", "70");
        Store.insert("organ_member", place);
        ShareInfo.newInstance(RuntimeEnvironment.getApplication()).put("corid", "70");
        // With status 3, mine lands in the converted count. theirs has status 1, so it would raise
        // the open count to 1个 if it were counted; the 0个 asserted below shows it was left out.
        Object mine = StatsSupport.save("crm.lead", "crmClue", StatsSupport.daysAgo(0), "customerName", "甲公司", "status", "3").get("id");
        Map<String, Object> theirs = StatsSupport.save("crm.lead", "crmClue", StatsSupport.daysAgo(0), "customerName", "外公司", "status", "1");
        theirs.put("memberId", "other-firm");
        LeadSupport.followup("clue", mine, "1");
        // Each lead gets one follow-up of type 1, and the second follow-up's memberId is set to
        // other-firm. A ranking that counted across companies would therefore be expected to show
        // more than the one row asserted below.
        LeadSupport.followup("clue", theirs.get("id"), "1").put("memberId", "other-firm");
        StatisticsMainActivity main = StatsSupport.open();
        View page = StatsSupport.tab(main, "线索分析", StatisticsXiansuoAnalysisFragment.class);
        StatsSupport.await(() -> "1个".equals(StatsSupport.text(page, R.id.text_YiZhuanCus_count)));
        assertEquals("0个", StatsSupport.text(page, R.id.text_WeiZhuanCus_count));

        // the member ranking asks with userId alone: the asking user's company
        View act = StatsSupport.tab(main, "线索行为分析", StatisticsXiansuoActAnalysisFragment.class);
        AdapterView<?> rank = (AdapterView<?>) act.findViewById(R.id.listview_xiansuo_followtotal_member_rank);
        // The count must be positive and answered() must hold before the exact count of one is
        // checked, so an empty list can never pass the assertion.
        StatsSupport.await(() -> rank.getAdapter().getCount() > 0 && StartHomeSupport.answered());
        assertEquals(1, rank.getAdapter().getCount());
    }
}

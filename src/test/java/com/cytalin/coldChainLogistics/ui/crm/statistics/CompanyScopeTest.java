package com.cytalin.coldChainLogistics.ui.crm.statistics;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.ui.crm.statistics.fragment.StatisticsXiansuoAnalysisFragment;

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
        Map<String, Object> place = new LinkedHashMap<>();
        place.put("userId", StatsSupport.userId());
        place.put("organId", "70");
        Store.insert("organ_member", place);
        ShareInfo.newInstance(RuntimeEnvironment.getApplication()).put("corid", "70");
        StatsSupport.save("crm.lead", "crmClue", StatsSupport.daysAgo(0), "customerName", "甲公司", "status", "3");
        StatsSupport.save("crm.lead", "crmClue", StatsSupport.daysAgo(0), "customerName", "外公司", "status", "1").put("memberId", "other-firm");
        View page = StatsSupport.tab(StatsSupport.open(), "线索分析", StatisticsXiansuoAnalysisFragment.class);
        StatsSupport.await(() -> "1个".equals(StatsSupport.text(page, R.id.text_YiZhuanCus_count)));
        assertEquals("0个", StatsSupport.text(page, R.id.text_WeiZhuanCus_count));
    }
}

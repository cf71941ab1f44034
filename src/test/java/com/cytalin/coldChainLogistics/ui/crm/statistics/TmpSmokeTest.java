package com.cytalin.coldChainLogistics.ui.crm.statistics;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TmpSmokeTest {
    @SuppressWarnings("unchecked")
    private void one(String name) {
        try {
            Class<? extends android.app.Activity> c = (Class<? extends android.app.Activity>) Class.forName(name);
            Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
            for (String k : new String[]{"startime","endtime","startTime","endTime","time","userId","realName","status","flag","timeFlag","industryValue","industryName","customerStateValue","customerState","followType","followTypeValue","followTypeName","saleStage","clueId","busiId","customerId"}) {
                i.putExtra(k, k.toLowerCase().contains("time") ? "2026-12-01" : "1");
            }
            Robolectric.buildActivity(c, i).setup();
            StatsSupport.await(() -> false);
            System.out.println("SMOKE OK " + name);
        } catch (Throwable t) {
            Throwable r = t; while (r.getCause() != null) r = r.getCause();
            System.out.println("SMOKE FAIL " + name + " : " + r);
            for (StackTraceElement e : r.getStackTrace()) { if (e.getClassName().startsWith("com.cytalin")) { System.out.println("SMOKE    at " + e); break; } }
        }
    }

    @Test
    public void all() throws Exception {
        StatsSupport.signIn("13900000399");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuoactanalysis.activity.StatisticsXiansuoFollowTypeAnalysisMoreActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuoactanalysis.activity.StatisticsXiansuoGenjinTotalMemRankListMoreActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuoactanalysis.activity.StatisticsXiansuoAddFollowGenjinListActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuoactanalysis.activity.StatisticsXiansuoGenjinListByMemActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuoactanalysis.activity.StatisticsXiansuoGenjinListByXiansuoActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuoactanalysis.activity.XiansuoAddFollowMoreAnalysisActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuoactanalysis.activity.StatisticsXiansuoGenjinListByTypeActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuoactanalysis.activity.StatisticsXiansuoGenjinTwentyListMoreActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.customer.activity.StatisticsCustomerZhuanHualvMoreActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.customer.activity.StatisticsNewCustomerDetailActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.customer.activity.StatisticsCustomerStatusMoreActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.customer.activity.StatisticsCustomerStatusDetailActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.customer.activity.StatisticsCustomerDetailActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.customer.activity.StatisticsCustomerBiLiDetailActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.customer.activity.StatisticsNewCustomerAnalysisMoreActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.customer.activity.StatisticsCustomerBiLiMoreActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.customer.activity.StatisticsCustomerAnalysisMoreActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.customer.activity.StatisticsCustomerZhuanHuaLvDetailActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.activity.StatisticsMainActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.activity.CrmStatisticsDateActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.busicanalysis.activity.StatisticsShangjiTotalAnalysisMoreActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.busicanalysis.activity.StatisticsShanjiListBySaleStageActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.busicanalysis.activity.StatisticsShangjiAddAnalysisMoreActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.busicanalysis.activity.StatisticsShangjiListByDateActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.busicanalysis.activity.StatisticsShangjiAddShangjiListByDateActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.busicanalysis.activity.StatisticsShangjiCounPriceShangjiListByDateActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.busicanalysis.activity.StatisticsShangjiCountPriceAnalysisMoreActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.busicanalysis.activity.StatisticsShangjiSaleStageAnalysisMoreActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.followanalysis.activity.GenjinAddFollowStatisticsAnalysisMoreActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.followanalysis.activity.StatisticsGenjinAddFollowGenjinListActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.followanalysis.activity.StatisticsGenjinTotalGenjinListActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.followanalysis.activity.GenjinTotalStatisticsAnalysisMoreActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.contactanalysis.activity.NewLianxirenGenjinStatisticsAnalysisMoreActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.contactanalysis.activity.StatisticsContactGenjinListActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.contactanalysis.activity.StatisticsContactListActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.contactanalysis.activity.ContactGenjinListActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.contactanalysis.activity.NewLianxirenStatisticsAnalysisMoreActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.activity.StatisticsXianSuoStatusDetailActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.activity.StatisticsXianSuoStatusMoreActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.activity.StatisticsXianSuoDetailActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.activity.StatisticsXianSuoZhuanHuaLvDetailActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.activity.StatisticsNewXianSuoDetailActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.activity.StatisticsNewXianSuoAnalysisMoreActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.activity.StatisticsXianSuoAnalysisMoreActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.activity.StatisticsXianSuoZhuanHualvMoreActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.crmallanalysis.activity.StatisticsAllCustomerNewGenjinListByMemActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.crmallanalysis.activity.StatisticsAllCustomerGenjinTotalListByMemActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.crmallanalysis.activity.StatisticsAllXiansuoNewXiansuoListByMemActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.crmallanalysis.activity.StatisticsAllCustomerTotalListByMemActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.crmallanalysis.activity.StatisticsAllXiansuoNewGenjinListByMemActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.crmallanalysis.activity.StatisticsAllNewShangjiListByMemActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.crmallanalysis.activity.StatisticsAllShangjiTotalListByMemActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.crmallanalysis.activity.StatisticsAllShangjiGenjinTotalListByMemActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.crmallanalysis.activity.StatisticsAllXiansuoTotalListByMemActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.crmallanalysis.activity.StatisticsAllCustomerNewCustomerListByMemActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.crmallanalysis.activity.StatisticsAllShangjiNewGenjinListByMemActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.crmallanalysis.activity.StatisticsAllXiansuoGenjinTotalListByMemActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.busicactanalysis.activity.StatisticsShanjiGenjinListByDateActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.busicactanalysis.activity.StatisticsShangjiGenjinListByMemActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.busicactanalysis.activity.StatisticsShanjiGenjinListByShangjiActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.busicactanalysis.activity.StatisticsShangjiGenjinTotalMemRankListMoreActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.busicactanalysis.activity.StatisticsShanjiGenjinListByTypeActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.busicactanalysis.activity.StatisticsShangjiFollowTypeAnalysisMoreActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.busicactanalysis.activity.StatisticsShangjiGenjinTwentityListMoreActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.customeract.activity.CustomerActGenjinListActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.customeract.activity.CustomerActTopGenjinListActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.customeract.activity.StatisticsCustomerActGenjiMoreActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.customeract.activity.StatisticsCustomerActTypeMoreActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.customeract.activity.StatisticsCustomerActBaiFangMoreActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.customeract.activity.StatisticsCustomerActDetailActivity");
        one("com.cytalin.coldChainLogistics.ui.crm.statistics.customeract.activity.StatisticsCustomerActGenjinTypeDetailActivity");
    }
}

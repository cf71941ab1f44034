/*
 * Opens the CRM home as a signed-in member through LeadHome, taps each grid entry by its label and
 * checks the screen it starts. For the lead, lead pool and opportunity entries it also checks the
 * fromCrm extra, and for card scanning the contentType extra.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.cytalin.coldChainLogistics.ui.crm.cardscan.activity.CameraActivity;
import com.cytalin.coldChainLogistics.ui.crm.nearbycust.activity.CrmNearByCustomerActivity;
import com.cytalin.coldChainLogistics.ui.crm.newtask.activity.NewTaskActivity;
import com.cytalin.coldChainLogistics.ui.crm.shangji.activity.CrmShangjiMainActivity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity.CrmXianSuoMainActivity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.activity.XianSuoPoolMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrmHomeEntriesTest {

    @Test
    public void crmHomeGridOpensTheLeadOpportunityTaskNearbyAndCardScanScreens() throws Exception {
        Activity home = LeadHome.crmHome("13900000261");
        assertEquals("xiansuoList", LeadHome.open(home, "线索", CrmXianSuoMainActivity.class).getIntent().getStringExtra("fromCrm"));
        assertEquals("xiansuoPool", LeadHome.open(home, "线索池", XianSuoPoolMainActivity.class).getIntent().getStringExtra("fromCrm"));
        assertEquals("shangjiList", LeadHome.open(home, "商机", CrmShangjiMainActivity.class).getIntent().getStringExtra("fromCrm"));
        // Nearby customers and task creation are checked only for opening the right screen.
        LeadHome.open(home, "附近客户", CrmNearByCustomerActivity.class);
        LeadHome.open(home, "创建任务", NewTaskActivity.class);
        assertEquals("general", LeadHome.open(home, "名片扫描", CameraActivity.class).getIntent().getStringExtra("contentType"));
    }
}

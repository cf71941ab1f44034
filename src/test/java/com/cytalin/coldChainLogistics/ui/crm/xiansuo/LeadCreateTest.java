/*
 * Drives the new-lead form from the lead list screen: a save without a name is refused with a
 * toast and keeps the form open. A second save with a name and a company closes the form and
 * writes one crm.lead row owned by the signed-in member. The list then shows the new lead as 未处理.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity.CrmXianSuoMainActivity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity.NewXianSuoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class LeadCreateTest {

    @Test
    public void newLeadIsRefusedWithoutNameThenSavedAndListed() throws Exception {
        // screen calls signIn, which empties the Store tables, so the crm.lead row read below at
        // index 0 can only be the lead this form saves.
        CrmXianSuoMainActivity main = LeadSupport.screen("13900000201", CrmXianSuoMainActivity.class, "fromCrm", "xiansuoList");
        LeadSupport.click(main, R.id.rel_add_option);
        NewXianSuoActivity form = LeadSupport.next(main, NewXianSuoActivity.class);

        LeadSupport.type(form, R.id.cusPhone, "13811112222");
        LeadSupport.clickRight(form);
        assertEquals("请输入姓名", LeadSupport.lastToast());
        assertFalse(form.isFinishing());

        LeadSupport.type(form, R.id.cusName, "王冷链");
        LeadSupport.type(form, R.id.cusunit, "北方冷库");
        LeadSupport.clickRight(form);
        // Saving is answered asynchronously, so the test waits on isFinishing before it reads the
        // table.
        LeadSupport.await(form::isFinishing);
        assertTrue(form.isFinishing());
        Map<String, Object> saved = Store.table("crm.lead").get(0);
        assertEquals(LeadSupport.userId(), saved.get("memberId"));

        LeadSupport.awaitShows(main, "王冷链");
        assertTrue(LeadSupport.shows(main, "北方冷库"));
        assertTrue(LeadSupport.shows(main, "未处理"));
    }
}

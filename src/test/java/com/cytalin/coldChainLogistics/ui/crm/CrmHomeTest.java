package com.cytalin.coldChainLogistics.ui.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.ui.crm.home.activity.CrmMainActivity;
import com.cytalin.coldChainLogistics.ui.crm.home.activity.NewCrmTabHostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class CrmHomeTest {

    @Test
    public void homeBriefingCountsSavedCustomersAndFollowups() throws Exception {
        NewCrmTabHostActivity host = CrmSupport.openCrm("13900000101");
        for (String name : new String[]{"甲冷库", "乙冷库"}) {
            Map<String, Object> cc = new LinkedHashMap<>();
            cc.put("customerName", name);
            cc.put("customerState", "2");
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("crmCustomer", cc);
            c.put("memberId", CrmSupport.userId());
            Store.insert("crm.customer", c);
        }
        CrmMainActivity main = CrmSupport.home(host);
        CrmSupport.await(() -> CrmSupport.shows(main, "2"));
        TextView added = (TextView) main.findViewById(R.id.add_customer);
        assertEquals("2", added.getText().toString());
    }
}

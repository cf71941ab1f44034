package com.cytalin.coldChainLogistics.ui.crm;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.ui.crm.home.activity.CrmMainActivity;
import com.cytalin.coldChainLogistics.ui.crm.home.activity.NewCrmTabHostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class CrmHomeTest {

    @Test
    public void homeBriefingCountsSavedCustomersAndFollowups() throws Exception {
        CrmSupport.signIn("13900000101");
        String first = CrmSupport.savedCustomer("甲冷库");
        CrmSupport.savedCustomer("乙冷库");
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("customerId", first);
        f.put("title", "电话沟通");
        Map<String, Object> followup = new LinkedHashMap<>();
        followup.put("crmFollowup", f);
        followup.put("memberId", CrmSupport.userId());
        Store.insert("crm.followup", followup);

        CrmMainActivity main = CrmSupport.home(Robolectric.buildActivity(NewCrmTabHostActivity.class).setup().get());
        TextView customers = (TextView) main.findViewById(R.id.add_customer);
        TextView followups = (TextView) main.findViewById(R.id.add_genjin);
        CrmSupport.await(() -> "2".equals(customers.getText().toString()));
        assertEquals("2", customers.getText().toString());
        assertEquals("1", followups.getText().toString());
        assertEquals("0", ((TextView) main.findViewById(R.id.add_clue)).getText().toString());
    }
}

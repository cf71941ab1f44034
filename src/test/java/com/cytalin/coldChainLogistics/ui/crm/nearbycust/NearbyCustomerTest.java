/*
 * Places the device at a set point through location system properties and stores three customers
 * due north of it, at about 1, 7 and 50 km. It then opens the nearby-customer map and checks that
 * only the nearest customer is listed, with its name and address. The properties are cleared after
 * the test.
 */
package com.cytalin.coldChainLogistics.ui.crm.nearbycust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.ui.crm.nearbycust.activity.CrmNearByCustomerActivity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.LeadSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NearbyCustomerTest {

    @After
    public void clearLocation() {
        System.clearProperty("stub.location.lat");
        System.clearProperty("stub.location.lng");
        System.clearProperty("stub.location.addr");
    }

    @Test
    public void mapListsTheCustomersSavedWithinFiveKilometres() throws Exception {
        System.setProperty("stub.location.lat", "31.2304");
        System.setProperty("stub.location.lng", "121.4737");
        System.setProperty("stub.location.addr", "上海市人民广场");
        LeadSupport.signIn("13900000241");
        // At about 111 km to a degree of latitude, differences of 0.009, 0.063 and 0.45 degrees
        // come to about 1, 7 and 50 km, so only the first customer lies within five kilometres.
        LeadSupport.customer("一公里冷库", 31.2394, 121.4737);
        LeadSupport.customer("七公里冷库", 31.2934, 121.4737);
        LeadSupport.customer("五十公里冷库", 31.6804, 121.4737);

        CrmNearByCustomerActivity map = LeadSupport.open(CrmNearByCustomerActivity.class);
        ListView list = (ListView) map.findViewById(R.id.listview);
        // Waiting for a non-empty list first means the count of exactly one is read after the
        // answer has come, not before.
        LeadSupport.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(LeadSupport.listShows(list, "一公里冷库"));
        // The row is expected to show the customer's address text as well as its name.
        assertTrue(LeadSupport.listShows(list, "一公里冷库路1号"));
    }
}

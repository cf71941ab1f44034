package com.cytalin.coldChainLogistics.ui.coldchain;

import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.await;
import static org.junit.Assert.assertEquals;

import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.ui.coldchain.dbservice.DriverTraceDbService;
import com.cytalin.coldChainLogistics.ui.coldchain.entity.PointEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The driver's home tab records the positions the device reports in the driver's trace. */
@RunWith(RobolectricTestRunner.class)
public class DriverTraceTest {

    @Test
    public void theDriversScreenStoresEachFixForTheDriver() throws Exception {
        System.setProperty("stub.location.lat", "31.2304");
        System.setProperty("stub.location.lng", "121.4737");
        ColdChainTabsTest.tab(ColdChainTabsTest.home("13900000826", "2"), 0);
        String driver = ShareInfo.newInstance(RuntimeEnvironment.getApplication()).getString("userId");
        DriverTraceDbService store = new DriverTraceDbService(RuntimeEnvironment.getApplication(), PointEntity.class);
        await(() -> store.getPointList(driver).size() == 2);
        assertEquals("31.2304", store.getPointList(driver).get(0).getLatitude());
        assertEquals("121.4737", store.getPointList(driver).get(1).getLongitude());
        System.clearProperty("stub.location.lat");
        System.clearProperty("stub.location.lng");
    }
}

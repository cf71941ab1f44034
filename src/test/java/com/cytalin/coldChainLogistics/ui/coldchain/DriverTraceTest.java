package com.cytalin.coldChainLogistics.ui.coldchain;

import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.await;
import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytalin.coldChainLogistics.ui.coldchain.dbservice.DriverTraceDbService;
import com.cytalin.coldChainLogistics.ui.coldchain.entity.PointEntity;
import com.cytalin.coldChainLogistics.ui.coldchain.util.DriverSimpleMapHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DriverTraceTest {

    @Test
    public void eachFixIsStoredForTheDriverAndReadBackUntilDeleted() throws Exception {
        String driver = String.valueOf(signedIn("13900000826").get("id"));
        System.setProperty("stub.location.lat", "31.2304");
        System.setProperty("stub.location.lng", "121.4737");
        DriverSimpleMapHelper helper = new DriverSimpleMapHelper(RuntimeEnvironment.getApplication());
        helper.dingWei();
        DriverTraceDbService store = new DriverTraceDbService(RuntimeEnvironment.getApplication(), PointEntity.class);
        await(() -> store.getPointList(driver).size() == 2);
        helper.stopDingWei();
        List<PointEntity> points = store.getPointList(driver);
        assertEquals("31.2304", points.get(0).getLatitude());
        assertEquals("121.4737", points.get(1).getLongitude());
        assertTrue(store.getPointList("someone-else").isEmpty());
        store.deletePointListByUserId(driver);
        assertTrue(store.getPointList(driver).isEmpty());
        System.clearProperty("stub.location.lat");
        System.clearProperty("stub.location.lng");
    }
}

/*
 * Checks that, while a driver's cold-chain tab is open, each position the device reports is stored
 * in the driver's trace through DriverTraceDbService, and that storing stops once the host is
 * destroyed. Positions come from the stub.location.lat and stub.location.lng system properties,
 * and a test clears them to leave the device with no position. Points are read back under the
 * userId preference, and time is advanced on the main looper to let further reports arrive. Both
 * tests clear the properties again at the end, so later tests start with no position.
 */
package com.cytalin.coldChainLogistics.ui.coldchain;

import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.ui.coldchain.activity.ColdChainTabHostActivity;
import com.cytalin.coldChainLogistics.ui.coldchain.dbservice.DriverTraceDbService;
import com.cytalin.coldChainLogistics.ui.coldchain.entity.PointEntity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The driver's home tab records the positions the device reports in the driver's trace while it is open. */
@RunWith(RobolectricTestRunner.class)
public class DriverTraceTest {

    @Test
    public void theDriversScreenStoresEachFixForTheDriverUntilItCloses() throws Exception {
        // The position is set before the host opens, so that the first reports already carry it.
        System.setProperty("stub.location.lat", "31.2304");
        System.setProperty("stub.location.lng", "121.4737");
        // Role type "2" is the driver, whose tab 0 records the trace.
        ColdChainTabHostActivity host = ColdChainTabsTest.home("13900000826", "2");
        ColdChainTabsTest.tab(host, 0);
        // Points are stored under the logged-in user's userId preference.
        String driver = ShareInfo.newInstance(RuntimeEnvironment.getApplication()).getString("userId");
        DriverTraceDbService store = new DriverTraceDbService(RuntimeEnvironment.getApplication(), PointEntity.class);
        // Two points are awaited from the same position, so the first one's latitude and the
        // second one's longitude both match it.
        await(() -> store.getPointList(driver).size() == 2);
        assertEquals("31.2304", store.getPointList(driver).get(0).getLatitude());
        assertEquals("121.4737", store.getPointList(driver).get(1).getLongitude());

        // Only the latitude moves; the longitude stays at 121.4737.
        System.setProperty("stub.location.lat", "31.2404");
        // One second of looper time lets the next report arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> store.getPointList(driver).size() == 3);
        // The third point carries the new latitude.
        assertEquals("31.2404", store.getPointList(driver).get(2).getLatitude());

        try {
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(host);
        } catch (RuntimeException cookies) {
            // the tab's onDestroy fails after stopping the client: Robolectric's CookieManager (README)
        }
        // Five seconds pass after the host is destroyed, and the count must stay at 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(3, store.getPointList(driver).size());
        // Clears the position so that later tests start without one.
        System.clearProperty("stub.location.lat");
        System.clearProperty("stub.location.lng");
    }

    @Test
    public void aFailedFixStoresNoPointAndTheNextRealFixIsStored() throws Exception {
        // Both properties are cleared before the host opens, so the first reports have no
        // position.
        System.clearProperty("stub.location.lat");
        System.clearProperty("stub.location.lng");
        ColdChainTabHostActivity host = ColdChainTabsTest.home("13900000827", "2");
        ColdChainTabsTest.tab(host, 0);
        String driver = ShareInfo.newInstance(RuntimeEnvironment.getApplication()).getString("userId");
        DriverTraceDbService store = new DriverTraceDbService(RuntimeEnvironment.getApplication(), PointEntity.class);
        // Two seconds with no position must store no point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, store.getPointList(driver).size());

        System.setProperty("stub.location.lat", "31.2304");
        System.setProperty("stub.location.lng", "121.4737");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // At least one point is awaited, because more than one report may arrive during that
        // second.
        await(() -> store.getPointList(driver).size() >= 1);
        assertEquals("31.2304", store.getPointList(driver).get(0).getLatitude());

        try {
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(host);
        } catch (RuntimeException cookies) {
            // the tab's onDestroy fails after stopping the client: Robolectric's CookieManager (README)
        }
        // Clears the position so that later tests start without one.
        System.clearProperty("stub.location.lat");
        System.clearProperty("stub.location.lng");
    }
}

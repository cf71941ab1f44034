/*
 * Checks the cold-chain tab host that the home screen opens for each role type. home logs a mobile
 * number in, stores the role type in ShareInfo, taps item 2 on HomeActivity and returns the host
 * that tap started. tab switches the host's tab and returns the activity shown in it, and tabs
 * does this for every tab, listing each label with either the last segment of its loaded URL or
 * its class name. The tests compare these lists per role, fetch a loaded page over its URL, follow
 * the bridge's "gonextcontain" handler and the header icons into the detail screens, and check
 * that the goods fragments can be built by class name.
 */
package com.cytalin.coldChainLogistics.ui.coldchain;

import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.next;
import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.ui.coldchain.activity.ColdChainDetailActivity;
import com.cytalin.coldChainLogistics.ui.coldchain.activity.ColdChainTabHostActivity;
import com.cytalin.coldChainLogistics.ui.coldchain.activity.MyInfoActivity;
import com.cytalin.coldChainLogistics.ui.coldchain.fragment.ColdChainGoodsDriverFragment;
import com.cytalin.coldChainLogistics.ui.coldchain.fragment.ColdChainGoodsWarehouseFragment;
import com.cytalin.coldChainLogistics.ui.welcome.HomeActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ColdChainTabsTest {

    /** The page a cold-chain screen's web view loaded. */
    static String page(Activity a) {
        // Robolectric's WebView shadow records the last URL passed to loadUrl; that URL is read
        // from the bridge view's inner WebView.
        return shadowOf(((BridgeWebView) a.findViewById(R.id.webView1)).getView()).getLastLoadedUrl();
    }

    /** The cold-chain home the member's role gets from the home screen's 首页 tab. */
    static ColdChainTabHostActivity home(String mobile, String roleType) throws Exception {
        signedIn(mobile);
        // The role type is stored before HomeActivity is built and its item 2 is tapped, so the
        // host is opened under this role.
        ShareInfo.newInstance(RuntimeEnvironment.getApplication()).put(ShareInfo.ROLE_TYPE, roleType);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onItemClick(2, null);
        return next(home, ColdChainTabHostActivity.class);
    }

    /** The screen the host started in a tab, once the tab is selected. */
    static Activity tab(ColdChainTabHostActivity host, int index) {
        // Selecting a tab makes the host's LocalActivityManager show that tab's activity, which is
        // then returned.
        host.getTabHost().setCurrentTab(index);
        return host.getLocalActivityManager().getCurrentActivity();
    }

    /** The label and the page of each tab of the host, in order. */
    static String tabs(ColdChainTabHostActivity host) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < host.getTabWidget().getTabCount(); i++) {
            Activity tab = tab(host, i);
            // Tabs without webView1 are reported by the simple name of their activity class
            // instead of a URL.
            String url = tab.findViewById(R.id.webView1) != null ? page(tab) : tab.getClass().getSimpleName();
            TextView label = host.getTabWidget().getChildTabViewAt(i).findViewById(android.R.id.title);
            // Keeps what follows the last '/'; for example ".../dGoodsList.html?targetTab=tab1"
            // gives "dGoodsList.html?targetTab=tab1", and a class name without '/' gives
            // lastIndexOf -1 + 1 = 0, so the whole name.
            sb.append(label.getText()).append(':').append(url.substring(url.lastIndexOf('/') + 1)).append(' ');
        }
        // Removes the space left after the last entry.
        return sb.toString().trim();
    }

    @Test
    public void eachRoleGetsItsOwnTabsAndTheirPagesAreServed() throws Exception {
        // Role type "1" gets four tabs.
        ColdChainTabHostActivity logistics = home("13900000821", "1");
        assertEquals("首页:index.html 线路:lineList.html 货源:dGoodsList.html?targetTab=tab1 找仓库:findWhList.html", tabs(logistics));
        Activity goods = tab(logistics, 2);
        // Fetches the URL the goods tab loaded; the response must be a page titled 货源.
        try (InputStream in = new URL(page(goods)).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>货源</title>"));
        }
        // Role type "3" gets two monitoring tabs, and role type "2" gets a single 首页 tab whose
        // page path contains /clodchain_driver/.
        assertEquals("车辆监管:index.html 仓库监管:index2.html", tabs(home("13900000822", "3")));
        assertEquals("首页:index.html", tabs(home("13900000823", "2")));
        assertTrue(page(tab(home("13900000824", "2"), 0)).contains("/clodchain_driver/"));
    }

    @Test
    public void aPageOpensADetailPageAndTheAvatarOpensMyInfo() throws Exception {
        Activity first = tab(home("13900000825", "1"), 0);
        BridgeWebView web = (BridgeWebView) first.findViewById(R.id.webView1);
        // Calls the registered bridge handler directly with the JSON a page would send: refUrl is
        // the page the detail screen opens, and addBtnUrl is the page opened by its right icon.
        web.getHandler("gonextcontain").handler("{\"isLogin\":\"1\",\"refUrl\":\"http://www.logistics-host.example:8888/coldchain-api/coldchain_logistics/views/line/lineDetail.html\","
                + "\"addBtnUrl\":\"http://www.logistics-host.example:8888/coldchain-api/coldchain_logistics/publish.html\"}", null);
        ColdChainDetailActivity detail = next(first, ColdChainDetailActivity.class);
        assertTrue(page(detail).endsWith("/line/lineDetail.html"));
        // The right icon opens a second detail screen on the addBtnUrl page.
        detail.findViewById(R.id.right_icon).performClick();
        assertTrue(page(next(detail, ColdChainDetailActivity.class)).endsWith("/publish.html"));

        // The avatar at the left of the first tab opens the personal info page.
        first.findViewById(R.id.left_icon).performClick();
        MyInfoActivity me = next(first, MyInfoActivity.class);
        assertTrue(page(me).endsWith("/views/me/me.html"));
    }

    @Test
    public void aVolumeKeyLeavesThePageOpen() throws Exception {
        Activity first = tab(home("13900000828", "1"), 0);
        first.findViewById(R.id.left_icon).performClick();
        MyInfoActivity me = next(first, MyInfoActivity.class);
        // A volume key press is passed straight to onKeyDown and must not close the page.
        me.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(me.isFinishing());
    }

    @Test
    public void theGoodsListsCanBeRestoredByTheSystem() {
        // after rotation or process death the fragment manager rebuilds each fragment by its name
        for (Class<?> page : new Class<?>[]{ColdChainGoodsDriverFragment.class, ColdChainGoodsWarehouseFragment.class}) {
            assertTrue(page.isInstance(android.support.v4.app.Fragment.instantiate(RuntimeEnvironment.getApplication(), page.getName())));
        }
    }
}

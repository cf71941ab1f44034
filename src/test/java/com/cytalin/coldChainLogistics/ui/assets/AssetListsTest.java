/*
 * Inserts assets directly into the Store. It then checks that the ledger lists all of the
 * company's assets, while the My Assets tab lists only those assigned to the signed-in member.
 * asset also creates rows for other asset tests.
 */
package com.cytalin.coldChainLogistics.ui.assets;

import static com.cytalin.coldChainLogistics.ui.assets.ModuleSupport.*;
import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.await;
import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.ui.assets.activity.AssetManagementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class AssetListsTest {

    /**
     * useStatus is "1" when user is null and "0" otherwise. organRootId comes from "corid", so a
     * member must be signed in first. serialNum is set after the insert because it uses the
     * assigned id, so id 7 gives "ZC7".
     */
    static Map<String, Object> asset(String name, String type, String user) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("name", name);
        a.put("assetType", type);
        a.put("useStatus", user == null ? "1" : "0");
        a.put("assetUser", user);
        a.put("organRootId", ShareInfo.newInstance(RuntimeEnvironment.getApplication()).getString("corid"));
        a = Store.insert("asset", a);
        a.put("serialNum", "ZC" + a.get("id"));
        return a;
    }

    /**
     * The loop runs over a single-element array, so the result is simply the refreshable list
     * inside the screen's listview.
     */
    static ListView list(AssetManagementActivity screen) {
        ListView found = null;
        for (PullToRefreshListView p : new PullToRefreshListView[]{(PullToRefreshListView) screen.findViewById(R.id.listview)}) {
            found = p.getRefreshableView();
        }
        return found;
    }

    @Test
    public void ledgerListsTheCompanysAssetsAndMyAssetsOnlyMine() throws Exception {
        String me = String.valueOf(member("13900000801").get("id"));
        asset("冷藏柜", "03", me);
        asset("叉车", "04", null);
        AssetManagementActivity screen = open(AssetManagementActivity.class);
        ListView ledger = list(screen);
        await(() -> rows(ledger).size() == 2);
        // The asset inserted second is expected first. The cabinet's row shows the type name for
        // "03", not the code.
        assertTrue(rows(ledger).get(0).contains("叉车"));
        assertTrue(rows(ledger).get(1).contains("冷藏设备"));

        click(screen, R.id.tab_my_asset);
        // The second fragment exists only after the tab is clicked, so waiting for two ensures
        // get(1) is the My Assets page.
        await(() -> screen.getSupportFragmentManager().getFragments().size() == 2);
        View mine = screen.getSupportFragmentManager().getFragments().get(1).getView();
        ListView myList = ((PullToRefreshListView) mine.findViewById(R.id.listview)).getRefreshableView();
        await(() -> rows(myList).size() == 1);
        assertTrue(rows(myList).get(0).contains("冷藏柜"));
        assertEquals("我的资产", text(screen.findViewById(R.id.title)).trim());
    }
}

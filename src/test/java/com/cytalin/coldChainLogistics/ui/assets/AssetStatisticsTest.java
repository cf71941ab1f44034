/*
 * Works the stocktaking (盘点) part of asset management against asset_count and asset_count_record
 * rows in the Store. Tests insert counts that hold asset ids as a comma-separated string, open
 * them from the 盘点 tab, and tap an asset on the uncounted page, AssetsStatisticsDetailFragment1.
 * The asset is then recorded in AssetDetailActivity. An ended count opens
 * AssetsStatisticsDetail2Activity, whose abnormal page is AssetsStatisticsDetailFragment4. Other
 * tests check that a note survives re-creation and that a searched count list loads its second
 * page.
 */
package com.cytalin.coldChainLogistics.ui.assets;

import static com.cytalin.coldChainLogistics.ui.assets.ModuleSupport.*;
import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.answered;
import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.await;
import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.click;
import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.next;
import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.nextIntent;
import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.pullUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.ui.assets.activity.AssetDetailActivity;
import com.cytalin.coldChainLogistics.ui.assets.activity.AssetManagementActivity;
import com.cytalin.coldChainLogistics.ui.assets.activity.AssetsStatisticsDetail2Activity;
import com.cytalin.coldChainLogistics.ui.assets.activity.AssetsStatisticsDetailActivity;
import com.cytalin.coldChainLogistics.ui.assets.fragment.AssetsStatisticsDetailFragment1;
import com.cytalin.coldChainLogistics.ui.assets.fragment.AssetsStatisticsDetailFragment4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class AssetStatisticsTest {

    /** The list of the count detail's page of a class. */
    private static ListView page(FragmentActivity screen, Class<? extends Fragment> cls) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (cls == f.getClass() && f.getView() != null) {
                return (ListView) f.getView().findViewById(R.id.listView);
            }
        }
        return null;
    }

    /** Opens the named count from the 盘点 tab and taps the one asset on its uncounted page; returns the count's detail. */
    private static AssetsStatisticsDetailActivity uncountedAssetTapped(String name) throws Exception {
        // Each call opens a new management screen, finds the named count, and leaves the started
        // asset detail for the caller to build with next or nextIntent.
        AssetManagementActivity screen = open(AssetManagementActivity.class);
        click(screen, R.id.tab_asset);
        await(() -> screen.getSupportFragmentManager().getFragments().size() == 2);
        ListView counts = ((PullToRefreshListView) screen.getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.listview)).getRefreshableView();
        // row gives a negative index until the named count appears in the list.
        await(() -> row(counts, name) >= 0);
        counts.performItemClick(null, row(counts, name), 0);
        AssetsStatisticsDetailActivity detail = next(screen, AssetsStatisticsDetailActivity.class);
        // The wait requires exactly one uncounted row, so this helper suits only counts that hold
        // a single asset.
        await(() -> page(detail, AssetsStatisticsDetailFragment1.class) != null && rows(page(detail, AssetsStatisticsDetailFragment1.class)).size() == 1);
        ListView uncounted = page(detail, AssetsStatisticsDetailFragment1.class);
        uncounted.performItemClick(null, uncounted.getHeaderViewsCount(), 0);
        return detail;
    }

    @Test
    public void aCountedAbnormalAssetShowsInTheEndedCountsAbnormalPage() throws Exception {
        String me = String.valueOf(member("13900000806").get("id"));
        Map<String, Object> cabinet = AssetListsTest.asset("冷藏柜", "03", me);
        Map<String, Object> truck = AssetListsTest.asset("冷藏车", "04", null);
        Map<String, Object> count = new LinkedHashMap<>();
        count.put("countName", "一季度盘点");
        // countStatus "0" is an open count. Once it is set to "1" further down, the list row reads
        // 已结束.
        count.put("countStatus", "0");
        count.put("countUserId", me);
        // The two ids are joined with a comma, so ids 3 and 4 give "3,4".
        count.put("assetIds", cabinet.get("id") + "," + truck.get("id"));
        count.put("organRootId", ShareInfo.newInstance(RuntimeEnvironment.getApplication()).getString("corid"));
        count = Store.insert("asset_count", count);

        AssetManagementActivity screen = open(AssetManagementActivity.class);
        click(screen, R.id.tab_asset);
        await(() -> screen.getSupportFragmentManager().getFragments().size() == 2);
        ListView counts = ((PullToRefreshListView) screen.getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.listview)).getRefreshableView();
        await(() -> rows(counts).size() == 1);
        assertTrue(rows(counts).get(0).contains("一季度盘点"));
        counts.performItemClick(null, counts.getHeaderViewsCount(), 0);
        AssetsStatisticsDetailActivity detail = next(screen, AssetsStatisticsDetailActivity.class);
        await(() -> page(detail, AssetsStatisticsDetailFragment1.class) != null && rows(page(detail, AssetsStatisticsDetailFragment1.class)).size() == 2);
        // 0/2 means no assets counted out of two.
        assertTrue(text(detail.findViewById(R.id.text_allcount)).contains("0/2"));

        ListView uncounted = page(detail, AssetsStatisticsDetailFragment1.class);
        uncounted.performItemClick(null, uncounted.getHeaderViewsCount(), 0);
        AssetDetailActivity asset = next(detail, AssetDetailActivity.class);
        await(() -> text(asset.findViewById(R.id.name)).contains("冷藏柜"));
        // Turning the switch on and adding a note saves a record with useStatus "1".
        click(asset, R.id.toggle_switch);
        ((EditText) asset.findViewById(R.id.edit_info)).setText("门封条破损");
        click(asset, R.id.right_text);
        await(() -> !Store.table("asset_count_record").isEmpty());
        assertEquals("1", Store.table("asset_count_record").get(0).get("useStatus"));

        // The count row is changed directly in the Store, and the list loads again when a query is
        // typed.
        count.put("countStatus", "1");
        ((EditText) screen.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.query)).setText("一季度");
        // Only the ended count matches 一季度, so its single row must show 已结束.
        await(() -> rows(counts).size() == 1 && rows(counts).get(0).contains("已结束"));
        counts.performItemClick(null, counts.getHeaderViewsCount(), 0);
        AssetsStatisticsDetail2Activity ended = next(screen, AssetsStatisticsDetail2Activity.class);
        await(() -> page(ended, AssetsStatisticsDetailFragment4.class) != null && rows(page(ended, AssetsStatisticsDetailFragment4.class)).size() == 1);
        assertTrue(rows(page(ended, AssetsStatisticsDetailFragment4.class)).get(0).contains("冷藏柜"));
        assertTrue(rows(page(ended, AssetsStatisticsDetailFragment4.class)).get(0).contains("异常"));
    }

    @Test
    public void anAssetFoundAbnormalInAnEarlierCountOpensAsNormalInANewOneAndIsUpdatedSo() throws Exception {
        String me = String.valueOf(member("13900018501").get("id"));
        Map<String, Object> cabinet = AssetListsTest.asset("冷藏柜", "03", me);
        Map<String, Object> earlier = new LinkedHashMap<>();
        earlier.put("countName", "一季度盘点");
        earlier.put("countStatus", "1");
        earlier.put("countUserId", me);
        earlier.put("assetIds", String.valueOf(cabinet.get("id")));
        earlier.put("organRootId", cabinet.get("organRootId"));
        earlier = Store.insert("asset_count", earlier);
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("countId", earlier.get("id"));
        record.put("assetId", String.valueOf(cabinet.get("id")));
        record.put("useStatus", "1");
        record.put("info", "门封条破损");
        Store.insert("asset_count_record", record);
        // The new count copies the earlier count's fields except its id. It holds the same asset,
        // user and company, with a new name and status "0".
        Map<String, Object> count = new LinkedHashMap<>(earlier);
        count.remove("id");
        count.put("countName", "二季度盘点");
        count.put("countStatus", "0");
        count = Store.insert("asset_count", count);

        AssetsStatisticsDetailActivity detail = uncountedAssetTapped("二季度盘点");
        AssetDetailActivity asset = next(detail, AssetDetailActivity.class);
        await(() -> answered() && text(asset.findViewById(R.id.name)).contains("冷藏柜"));
        // The earlier count recorded the asset as abnormal with a note, yet the new count's form
        // starts at 正常 without that note.
        assertTrue(text(asset.findViewById(R.id.asset_case)).contains("正常"));
        assertFalse(text(asset.findViewById(R.id.asset_anomaly)).contains("门封条破损"));

        // Saving unchanged writes a record for the new count with useStatus "0".
        click(asset, R.id.right_text);
        String countId = String.valueOf(count.get("id"));
        // Records are filtered by the new count's id, so the earlier count's record cannot end the
        // wait.
        await(() -> !Store.find("asset_count_record", r -> countId.equals(String.valueOf(r.get("countId")))).isEmpty());
        assertEquals("0", Store.find("asset_count_record", r -> countId.equals(String.valueOf(r.get("countId")))).get(0).get("useStatus"));
    }

    @Test
    public void aCountNoteBeingTypedOutlivesARotation() throws Exception {
        String me = String.valueOf(member("13900018504").get("id"));
        Map<String, Object> cabinet = AssetListsTest.asset("冷藏柜", "03", me);
        Map<String, Object> count = new LinkedHashMap<>();
        count.put("countName", "三季度盘点");
        count.put("countStatus", "0");
        count.put("countUserId", me);
        count.put("assetIds", String.valueOf(cabinet.get("id")));
        count.put("organRootId", cabinet.get("organRootId"));
        Store.insert("asset_count", count);

        AssetsStatisticsDetailActivity detail = uncountedAssetTapped("三季度盘点");
        // nextIntent hands back the started intent, and the test builds the activity itself to
        // keep its controller for recreate.
        ActivityController<AssetDetailActivity> asset = Robolectric.buildActivity(AssetDetailActivity.class,
                nextIntent(detail, AssetDetailActivity.class)).setup();
        await(() -> answered() && text(asset.get().findViewById(R.id.name)).contains("冷藏柜"));
        ((EditText) asset.get().findViewById(R.id.edit_info)).setText("压缩机异响");

        // turning the phone re-creates the screen, which keeps the note
        asset.recreate();
        await(() -> answered() && text(asset.get().findViewById(R.id.name)).contains("冷藏柜"));
        assertEquals("压缩机异响", ((EditText) asset.get().findViewById(R.id.edit_info)).getText().toString());
    }

    @Test
    public void aSearchedCountListLoadsItsSecondPageOnPullUp() throws Exception {
        String me = String.valueOf(member("13900018101").get("id"));
        // Twelve open counts are inserted, and every name contains 二季度 so all of them match the
        // search.
        for (int i = 1; i <= 12; i++) {
            Map<String, Object> count = new LinkedHashMap<>();
            count.put("countName", "二季度盘点" + i);
            count.put("countStatus", "0");
            count.put("countUserId", me);
            count.put("organRootId", ShareInfo.newInstance(RuntimeEnvironment.getApplication()).getString("corid"));
            Store.insert("asset_count", count);
        }
        AssetManagementActivity screen = open(AssetManagementActivity.class);
        click(screen, R.id.tab_asset);
        await(() -> screen.getSupportFragmentManager().getFragments().size() == 2);
        android.view.View page = screen.getSupportFragmentManager().getFragments().get(1).getView();
        PullToRefreshListView pull = (PullToRefreshListView) page.findViewById(R.id.listview);
        ((EditText) page.findViewById(R.id.query)).setText("二季度");
        // The first page holds ten rows.
        await(() -> answered() && rows(pull.getRefreshableView()).size() == 10);

        // Pulling up loads the next page, which adds the remaining two rows for a total of 12.
        pullUp(pull);
        await(() -> answered() && !pull.isRefreshing());
        assertEquals(12, rows(pull.getRefreshableView()).size());
    }
}

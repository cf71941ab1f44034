/*
 * Covers the asset form opened from the asset management screen. It checks the toasts for a
 * missing name and a malformed amount, and the fields a saved asset stores. It also checks that a
 * purchased asset's source, type and supplier appear in its detail, that an edit keeps the stored
 * type, and that a time picked in the dialog is saved. type fills a labelled edit field, and
 * addForm opens a fresh form.
 */
package com.cytalin.coldChainLogistics.ui.assets;

import static com.cytalin.coldChainLogistics.ui.assets.ModuleSupport.*;
import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.await;
import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.click;
import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.answered;
import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.coldChainLogistics.ui.assets.activity.AssetAddPuchActivity;
import com.cytalin.coldChainLogistics.ui.assets.activity.AssetCreateActivity;
import com.cytalin.coldChainLogistics.ui.assets.activity.AssetDetailActivity;
import com.cytalin.coldChainLogistics.ui.assets.activity.AssetManagementActivity;
import com.cytalin.coldChainLogistics.ui.crm.view.TitleAlignLeftView;
import com.cytalin.coldChainLogistics.ui.crm.view.TitleEditAlignLeftView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class AssetCreateTest {

    /**
     * id must name a TitleEditAlignLeftView, otherwise the cast fails.
     */
    private static void type(AssetCreateActivity form, int id, String text) {
        ((TitleEditAlignLeftView) form.findViewById(id)).getEditText().setText(text);
    }

    /**
     * Presses the add button, builds the form the click started, and waits for answered before
     * returning it for typing.
     */
    private static AssetCreateActivity addForm(AssetManagementActivity screen) throws Exception {
        click(screen, R.id.tv_add_asset);
        AssetCreateActivity form = next(screen, AssetCreateActivity.class);
        await(() -> answered());
        return form;
    }

    @Test
    public void formRefusesANamelessAssetOrAWrongAmountAndSavesATypedOne() throws Exception {
        member("13900000802");
        AssetManagementActivity screen = open(AssetManagementActivity.class);
        AssetCreateActivity form = addForm(screen);
        click(form, R.id.right_text);
        // With no name, the save is refused before the amount is looked at.
        assertEquals("请输入产品名称", toast());
        type(form, R.id.asset_name, "冷藏车");
        // An amount written with a comma is refused, and nothing reaches the asset table.
        type(form, R.id.asset_sum, "12,5");
        click(form, R.id.right_text);
        assertEquals("请输入正确的金额类型", toast());
        assertTrue(Store.table("asset").isEmpty());

        type(form, R.id.asset_sum, "320000");
        click(form, R.id.asset_type);
        // Choosing 运输车辆 in the type list is stored as assetType "04", and the amount 320000 is
        // stored as "320000.0".
        pick(form, AssetAddPuchActivity.class, R.id.listview, "运输车辆");
        click(form, R.id.right_text);
        await(form::isFinishing);
        Map<String, Object> saved = Store.table("asset").get(0);
        assertEquals("冷藏车", saved.get("name"));
        assertEquals("04", saved.get("assetType"));
        assertEquals("320000.0", saved.get("amount"));
    }

    @Test
    public void aPurchasedAssetShowsItsSourceInItsDetail() throws Exception {
        member("13900000803");
        AssetManagementActivity screen = open(AssetManagementActivity.class);
        AssetCreateActivity form = addForm(screen);
        type(form, R.id.asset_name, "温度记录仪");
        click(form, R.id.asset_form);
        pick(form, AssetAddPuchActivity.class, R.id.listview, "采购");
        click(form, R.id.tv_save);
        type(form, R.id.asset_supplier, "冷链仪表厂");
        click(form, R.id.asset_department);
        // The department is chosen by ticking the member's own name in the contact picker.
        com.cytalin.coldChainLogistics.ui.addressbook.ContactPicking.tick(form, "用户0803");
        click(form, R.id.right_text);
        await(form::isFinishing);

        ListView ledger = ((PullToRefreshListView) screen.findViewById(R.id.listview)).getRefreshableView();
        // The ledger fragment's onResume is called directly so it reloads and lists the new asset.
        screen.getSupportFragmentManager().getFragments().get(0).onResume();
        await(() -> rows(ledger).size() == 1);
        assertTrue(rows(ledger).get(0).contains("使用中"));
        // Header views come first, so the first asset row sits at getHeaderViewsCount().
        ledger.performItemClick(null, ledger.getHeaderViewsCount(), 0);
        AssetDetailActivity detail = next(screen, AssetDetailActivity.class);
        TitleAlignLeftView source = (TitleAlignLeftView) detail.findViewById(R.id.source);
        await(() -> text(source).contains("采购"));
        assertTrue(text(detail.findViewById(R.id.name)).contains("温度记录仪"));
        // No type was picked on this form, yet the detail is expected to show 办公设备.
        assertTrue(text(detail.findViewById(R.id.assetType)).contains("办公设备"));
        assertTrue(text(detail.findViewById(R.id.supplier)).contains("冷链仪表厂"));
    }

    @Test
    public void anEditedAssetKeepsTheTypeNotChosenAgain() throws Exception {
        String me = String.valueOf(member("13900018502").get("id"));
        Map<String, Object> truck = AssetListsTest.asset("冷藏车", "04", me);
        open(AssetManagementActivity.class);
        // The "updata" type with the asset id opens the form on that existing asset.
        AssetCreateActivity form = org.robolectric.Robolectric.buildActivity(AssetCreateActivity.class, new android.content.Intent()
                .putExtra("type", "updata").putExtra("assetsid", String.valueOf(truck.get("id")))).setup().get();
        await(() -> answered() && ((TitleEditAlignLeftView) form.findViewById(R.id.asset_name)).getText().equals("冷藏车"));
        assertTrue(text(form.findViewById(R.id.asset_type)).contains("运输车辆"));
        type(form, R.id.asset_name, "二号冷藏车");
        click(form, R.id.right_text);
        await(form::isFinishing);
        assertEquals("二号冷藏车", truck.get("name"));
        // The type stays "04" although the type field was never touched during the edit.
        assertEquals("04", truck.get("assetType"));
    }

    @Test
    public void aPickedPurchaseTimeIsSaved() throws Exception {
        member("13900000831");
        AssetManagementActivity screen = open(AssetManagementActivity.class);
        AssetCreateActivity form = addForm(screen);
        type(form, R.id.asset_name, "叉车");
        click(form, R.id.asset_by_time);
        // The time dialog is confirmed without changing anything, so its starting time is what
        // gets saved.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_time_ok).performClick();
        click(form, R.id.right_text);
        await(form::isFinishing);
        Object buyTime = Store.find("asset", a -> "叉车".equals(a.get("name"))).get(0).get("buyTime");
        assertTrue(buyTime != null && !String.valueOf(buyTime).isEmpty());
        // The form's time field must contain the same string that was stored.
        assertTrue(text(form.findViewById(R.id.asset_by_time)).contains(String.valueOf(buyTime)));
    }
}

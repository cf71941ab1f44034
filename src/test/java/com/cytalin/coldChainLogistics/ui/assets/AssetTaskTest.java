/*
 * Drives the asset management screens under Robolectric against the stub server's Store. A
 * member's asset is picked from a tab list, and a repair or scrap form is opened from the action
 * bar, filled in and saved. The tests then read back the stored asset row and the asset_task rows
 * the save wrote. The helpers find the list of the tab shown last, tap a row's select icon and
 * gather the form's labelled rows, so each test keeps the order: open, tab, wait for rows, select,
 * action, form. The third test puts an extra field into the shared repair-form dictionary and
 * removes it in a finally block.
 */
package com.cytalin.coldChainLogistics.ui.assets;

import static com.cytalin.coldChainLogistics.ui.assets.ModuleSupport.*;
import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.await;
import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.click;
import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.coldChainLogistics.ui.assets.activity.AssetManagementActivity;
import com.cytalin.coldChainLogistics.ui.assets.activity.AssetTaskDetailActivity;
import com.cytalin.coldChainLogistics.ui.assets.activity.AssetsCreateFormActivity;
import com.cytalin.coldChainLogistics.ui.crm.view.TitleEditAlignLeftView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class AssetTaskTest {

    /** The list of the tab fragment shown last. */
    private static ListView shownList(AssetManagementActivity screen) {
        // Takes the last fragment in the manager's list as the visible tab, so callers first wait
        // for the fragment count they expect: 2 after the my-asset tab, 3 after the task tab.
        View v = screen.getSupportFragmentManager().getFragments().get(screen.getSupportFragmentManager().getFragments().size() - 1).getView();
        // The pull-to-refresh widget wraps the real ListView; the helpers need the inner one for
        // its adapter and header count.
        return ((PullToRefreshListView) v.findViewById(R.id.listview)).getRefreshableView();
    }

    /** Selects the first asset of a list by its select icon, as the member taps it. */
    private static void select(ListView list) {
        // Position getHeaderViewsCount() is the first data row, because header views come before
        // it in the adapter; the row is built fresh from the adapter, so the tap goes through
        // whatever listener getView attached.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.iv_item_select).performClick();
    }

    /** The input rows of a task form, in order. */
    private static List<View> fields(AssetsCreateFormActivity form) {
        // Only children holding a tv_label count as fields, so other children are skipped, and a
        // field the form does not draw never appears in the list.
        LinearLayout linear = (LinearLayout) form.findViewById(R.id.linear_form);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < linear.getChildCount(); i++) {
            if (linear.getChildAt(i).findViewById(R.id.tv_label) != null) {
                out.add(linear.getChildAt(i));
            }
        }
        return out;
    }

    @Test
    public void repairingMyAssetMakesATaskWhoseDetailLinksACard() throws Exception {
        // member() signs in a new member with a company; its id, as a string, becomes the asset's
        // owner so the asset shows under the my-asset tab.
        String me = String.valueOf(member("13900000804").get("id"));
        // The test later reads useStatus from this map, so it relies on the returned map being the
        // stored row that the save updates.
        Map<String, Object> asset = AssetListsTest.asset("冷藏柜", "03", me);
        AssetManagementActivity screen = open(AssetManagementActivity.class);
        click(screen, R.id.tab_my_asset);
        // Both conditions are needed: the second fragment must exist before shownList reads it,
        // and its single row arrives only after the list request answers.
        await(() -> screen.getSupportFragmentManager().getFragments().size() == 2 && rows(shownList(screen)).size() == 1);
        select(shownList(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linear_asset).getVisibility());
        click(screen, R.id.text_repair);
        AssetsCreateFormActivity form = next(screen, AssetsCreateFormActivity.class);
        // Three drawn rows: the reason, the cost and a time row that opens a picker dialog when
        // tapped.
        await(() -> fields(form).size() == 3);
        ((EditText) fields(form).get(0).findViewById(R.id.edit_value)).setText("不制冷");
        ((EditText) fields(form).get(1).findViewById(R.id.edit_value)).setText("800");
        fields(form).get(2).performClick();
        // Confirms the picker with its preset time.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_time_ok).performClick();
        // The task title sits outside the form rows, so this first save, without one, must be
        // refused with a toast.
        click(form, R.id.tv_save);
        await(() -> toast() != null);
        assertEquals("请输入任务名称", toast());
        ((TitleEditAlignLeftView) form.findViewById(R.id.tev_allocation_title)).getEditText().setText("冷藏柜维修");
        click(form, R.id.tv_save);
        // The activity finishing is the sign that the save went through.
        await(form::isFinishing);
        assertEquals("2", asset.get("useStatus"));

        click(screen, R.id.tab_asset_task);
        // The task tab's fragment is the third one added, and it should hold the one task just
        // created.
        await(() -> screen.getSupportFragmentManager().getFragments().size() == 3 && rows(shownList(screen)).size() == 1);
        assertTrue(rows(shownList(screen)).get(0).contains("资产维修"));
        // A null view is enough here; the position skips the header rows, as in select().
        shownList(screen).performItemClick(null, shownList(screen).getHeaderViewsCount(), 0);
        AssetTaskDetailActivity detail = next(screen, AssetTaskDetailActivity.class);
        await(() -> detail.findViewById(R.id.linear_task).getVisibility() == View.VISIBLE);
        // The remark joins each field as label：value, separated by ；, in form order.
        assertTrue(text(detail.findViewById(R.id.remark)).contains("维修原因：不制冷；维修费用：800"));
        assertTrue(text(detail.findViewById(R.id.receive)).contains("用户0804"));
        // Tapping the task block hides it and shows the linked card instead.
        click(detail, R.id.linear_task);
        await(() -> detail.findViewById(R.id.text_relacard).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.linear_task).getVisibility());
    }

    @Test
    public void scrappingALedgerAssetRecordsHowItIsDisposedOf() throws Exception {
        member("13900000805");
        // A null owner keeps the asset off the my-asset tab, so it shows only in the ledger list,
        // the default tab.
        Map<String, Object> asset = AssetListsTest.asset("旧叉车", "04", null);
        AssetManagementActivity screen = open(AssetManagementActivity.class);
        await(() -> rows(shownList(screen)).size() == 1);
        click(screen, R.id.text_scrap);
        // Read without waiting: with nothing selected, the refusal comes straight from the click.
        assertEquals("请选择资产！", toast());
        select(shownList(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linear_ledger).getVisibility());
        click(screen, R.id.text_scrap);
        AssetsCreateFormActivity form = next(screen, AssetsCreateFormActivity.class);
        // Two rows: the reason and a radio group for how the asset is disposed of.
        await(() -> fields(form).size() == 2);
        ((EditText) fields(form).get(0).findViewById(R.id.edit_value)).setText("车架断裂");
        RadioGroup group = (RadioGroup) fields(form).get(1).findViewById(R.id.radio_group);
        ((RadioButton) group.getChildAt(1)).performClick();
        ((TitleEditAlignLeftView) form.findViewById(R.id.tev_allocation_title)).getEditText().setText("叉车报废");
        click(form, R.id.tv_save);
        await(form::isFinishing);
        assertEquals("3", asset.get("useStatus"));
        // Index 0 works because this test creates the only task.
        List<Map<String, Object>> items = (List<Map<String, Object>>) Store.table("asset_task").get(0).get("formItem");
        assertEquals("2", items.get(1).get("attrValue"));
        assertEquals("销毁", items.get(1).get("attrValueTitle"));
    }

    /**
     * The drawn fields must still be saved under their own dictionary ids even when a field that
     * is not drawn comes first in the definition.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void aFormFieldThatShowsNothingLeavesTheOthersSavedUnderTheirOwnNames() throws Exception {
        String me = String.valueOf(member("13900000832").get("id"));
        AssetListsTest.asset("冷藏柜", "03", me);
        AssetManagementActivity screen = open(AssetManagementActivity.class);
        click(screen, R.id.tab_my_asset);
        await(() -> screen.getSupportFragmentManager().getFragments().size() == 2 && rows(shownList(screen)).size() == 1);
        select(shownList(screen));
        // the repair form now starts with an attachment field, a kind the form does not draw
        Map<String, Object> hidden = new java.util.LinkedHashMap<>();
        hidden.put("keyId", "1003-0");
        hidden.put("itemLabel", "附件");
        hidden.put("dataType", "7");
        // The dictionary entry's items list is shared with the stub server, so adding to it
        // changes the form the screen receives.
        List<Map<String, Object>> repairForm = (List<Map<String, Object>>) Store.get("dict", "kind", "asset_form_1003").get("items");
        // Placed at index 0 so that, if the hidden field were counted, every drawn field would
        // shift by one.
        repairForm.add(0, hidden);
        try {
            click(screen, R.id.text_repair);
            AssetsCreateFormActivity form = next(screen, AssetsCreateFormActivity.class);
            // Still three rows: the dataType "7" field produces no labelled row.
            await(() -> fields(form).size() == 3);
            ((EditText) fields(form).get(0).findViewById(R.id.edit_value)).setText("不制冷");
            ((EditText) fields(form).get(1).findViewById(R.id.edit_value)).setText("800");
            ((TitleEditAlignLeftView) form.findViewById(R.id.tev_allocation_title)).getEditText().setText("冷藏柜检修");
            click(form, R.id.tv_save);
            await(form::isFinishing);
        } finally {
            // Removed in finally so that a failed wait does not leave the extra field for later
            // tests.
            repairForm.remove(hidden);
        }
        List<Map<String, Object>> saved = (List<Map<String, Object>>) Store.find("asset_task", t -> "冷藏柜检修".equals(t.get("taskTitle"))).get(0).get("formItem");
        // Id 1003-1 holding the first typed value shows that the hidden 1003-0 neither took that
        // value nor shifted the names.
        assertEquals("1003-1", saved.get(0).get("formItemId"));
        assertEquals("维修原因", saved.get(0).get("attrName"));
        assertEquals("不制冷", saved.get(0).get("attrValue"));
        assertEquals("维修费用", saved.get(1).get("attrName"));
    }
}

/*
 * Shows a full-screen, two-level picker: a left list of asset groups and a right list of the types
 * in the selected group, inside a panel half the screen high. Tapping a group refills the type
 * list from that group's getAssettypelist. Tapping a type builds an AssetMine holding the type's
 * value and the group's row index as a string. The shared fields mine and parentPosition carry
 * that choice until OK returns it, reset returns an empty AssetMine, and tapping the root layout
 * closes with no result. setListener uses the view fields that initView assigns, so those must be
 * set before it runs.
 */
package com.cytalin.coldChainLogistics.ui.assets.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BasePopWindow;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.assets.adapter.AssetSelectAdapter;
import com.cytalin.coldChainLogistics.ui.assets.adapter.AssetSelectChildAdapter;
import com.cytalin.coldChainLogistics.ui.assets.entity.AssetMine;
import com.cytalin.coldChainLogistics.ui.assets.entity.AssetSelectEntitiy;
import com.cytalin.coldChainLogistics.ui.assets.entity.AssetTypeList;

import java.util.List;

public class AssetsListPop extends BasePopWindow {

    private ListView listview_assetparentList;
    private ListView listview_assetchildlist;
    private TextView text_reset;
    private TextView text_ok;
    private LinearLayout linear_organ_root;
    /**
     * Groups backing the left list, kept by reference. A group tap reads entity.get(position), so
     * this list must stay in step with the adapter's rows.
     */
    private List<AssetSelectEntitiy> entity;
    private AssetSelectChildAdapter childadapter;
    /**
     * Current choice, built by a type tap. It is null before any type tap and is cleared by each
     * group tap.
     */
    private AssetMine mine;
    private String parentPosition;
    private AssetSelectAdapter Adapter;

    public AssetsListPop(Context context, List<AssetSelectEntitiy> entity) {
        super(context, R.layout.assets_select_list);
        this.entity = entity;
        setListener();
        childadapter = new AssetSelectChildAdapter(context);
        Adapter = new AssetSelectAdapter(context);
        listview_assetparentList.setAdapter(Adapter);
        listview_assetchildlist.setAdapter(childadapter);
        // With a null or empty list, both lists stay empty and parentPosition stays null.
        if (entity != null && entity.size() > 0) {
            Adapter.addData(entity);
            // For example, with two groups the right list starts out showing group 0's types.
            childadapter.addData(entity.get(0).getAssettypelist());
            Adapter.setSelectedPosition(0);
            // Row 0 is only highlighted here; no AssetMine is built until a type row is tapped.
            childadapter.setSelectedPosition(0);
            parentPosition = String.valueOf(0);
        }
    }

    @Override
    public void initView(View view) {
        listview_assetparentList = ViewHolder.get(view, R.id.listview_newmission_boardlist);
        listview_assetchildlist = ViewHolder.get(view, R.id.listview_newmission_boardmemlist);
        text_reset = ViewHolder.get(view, R.id.text_reset);
        text_ok = ViewHolder.get(view, R.id.text_ok);
        linear_organ_root = ViewHolder.get(view, R.id.linear_organ_root);

        LinearLayout linear_organ = ViewHolder.get(view, R.id.linear_organ);
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) linear_organ.getLayoutParams();

        // The panel is half the screen high, so on a 1920-pixel-tall screen p.height becomes 960.
        p.height = (int) (DisplayUtil.heightPixels * 0.5);
        linear_organ.setLayoutParams(p);
    }

    private void setListener() {

        listview_assetchildlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The item comes from the adapter, so it is the type shown in that row for the
                // currently selected group.
                AssetTypeList type = (AssetTypeList) parent.getAdapter().getItem(position);
                childadapter.setSelectedPosition(position);
                mine = new AssetMine();
                mine.setValue(type.getValue());
                // parentPosition holds the selected parent row as a string index. The constructor
                // preselects row 0.
                mine.setParent(parentPosition);
            }
        });

        listview_assetparentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                parentPosition = String.valueOf(position);
                // Clearing mine drops a type picked under another group, so OK cannot return a
                // type paired with the wrong group index.
                mine = null;
                Adapter.setSelectedPosition(position);
                // The old types are cleared before adding, so the right list shows only the tapped
                // group's types.
                childadapter.clear();
                childadapter.addData(entity.get(position).getAssettypelist());
                childadapter.setSelectedPosition(0);
            }

        });

        linear_organ_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        text_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset returns a fresh AssetMine with neither value nor parent set, unlike OK,
                // which can return null.
                AssetMine mine = new AssetMine();
                closeAndReturn(mine);
            }
        });

        text_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mine stays null until a child row is tapped, and is cleared when a parent row is
                // tapped, so pressing OK before a child is tapped returns null.
                closeAndReturn(mine);
            }
        });
    }

    @Override
    public void setLayoutParam() {
        // The popup takes the full screen size from DisplayUtil; the visible panel is the
        // half-height linear_organ sized in initView.
        setWidth(DisplayUtil.widthPixels);
        setHeight(DisplayUtil.heightPixels);
        setOutsideTouchable(true);
        setFocusable(true);
    }

}

/*
 * Form field view that lets the user pick members for an asset form item and reports their ids. A
 * grid adapter holds the picked Node entries; tapping the null cell starts the contact picker for
 * result, and the picked nodes come back through addList. getValueTittle then joins the member ids
 * of those nodes into the field's submitted value.
 */
package com.cytalin.coldChainLogistics.ui.assets.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.CoustomBaseView;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.tools.IntentRequestCode;
import com.cytalin.coldChainLogistics.ui.addressbook.Contacts_Activity;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.Memberlist;
import com.cytalin.coldChainLogistics.ui.addressbook.tree.bean.Node;
import com.cytalin.coldChainLogistics.ui.assets.activity.AssetsCreateFormActivity;
import com.cytalin.coldChainLogistics.ui.assets.adapter.AssetAddMemListAdapter;
import com.cytalin.coldChainLogistics.ui.assets.entity.AssetFormEntity;

import java.util.List;

public class AssetAddMemView extends CoustomBaseView {
    private AssetAddMemListAdapter adapter;
    /**
     * Form item this field renders; its label becomes the caption and it is handed to the picker
     * flow.
     */
    private AssetFormEntity formItem;
    private TextView tv_picture;

    public AssetAddMemView(Context context,AssetFormEntity formItem) {
        super(context, R.layout.asset_receiver_add_mem_layout);
        this.formItem = formItem;
        // setData reads tv_picture, bound in initView, so it must run after the views are bound;
        // it runs here once the super constructor returns.
        setData();
    }

    @Override
    public void initView() {
        GridView gridView = (GridView) rootView.findViewById(R.id.gridview);
        tv_picture = (TextView) rootView.findViewById(R.id.tv_picture);
        adapter = new AssetAddMemListAdapter(context);
        gridView.setAdapter(adapter);
        // formItem is read only when a cell is tapped, so assigning it after super does not leave
        // the listener with a stale value.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Node node = (Node) parent.getAdapter().getItem(position);
                // A null item is the "add member" cell: open the contact picker
                if (node == null) {
                    Intent it = new Intent(context, Contacts_Activity.class);
                    Bundle bundle = new Bundle();
                    // Stored in a static field of AssetsCreateFormActivity before launching, so
                    // this item is shared state reachable once the picker returns; a second tap on
                    // another field overwrites it.
                    AssetsCreateFormActivity.currentEditFormItem = formItem;
                    bundle.putString("paramKey", "assetAddMem");
                    it.putExtra("bundle", bundle);
                    ((Activity) context).startActivityForResult(it,IntentRequestCode.INTENT_REQUEST_1031);
                }
            }
        });
    }

    /**
     * Shows the form item's label as the field caption.
     */
    private void setData() {
        tv_picture.setText(formItem.getItemLabel());
    }


    @Override
    public String getTextString() {
        return null;
    }

    /**
     * Builds the submitted value by appending each member id plus a comma, then cutting at the
     * last comma: ids 12 and 34 give "12,34," and then "12,34". With no members the builder is
     * empty and "" is returned.
     */
    @Override
    public String getValueTittle() {
        StringBuilder sb = new StringBuilder();
        for (Node node : getList()) {
            // Each node's data is cast to Memberlist, so every node added via addList must carry a
            // Memberlist.
            Memberlist mem = (Memberlist) node.getData();
            sb.append(mem.getMemberId()+",");
        }
        String str = sb.toString();
        String result = "";
        if(!StringUtils.isEmpty(str)){
            result = str.substring(0,str.lastIndexOf(","));
        }
        return result;
    }

    /**
     * Returns the adapter's list directly, so it reflects whatever addList last put in.
     */
    public List<Node> getList(){
        return adapter.getList();
    }

    /**
     * Clears before adding, so each call replaces the selection instead of appending to it.
     */
    public void addList(List<Node> list){
        adapter.clear();
        adapter.addData(list);
    }
}

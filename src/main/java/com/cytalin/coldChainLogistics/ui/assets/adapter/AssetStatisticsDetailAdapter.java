/*
 * Lists the assets of a statistics detail, with a name and a serial number per row and an optional
 * selection mode. open and close switch mode between "open" and "close" and redraw. Only in "open"
 * is the select icon shown, drawn as selected when the row's key id is in selectedList. Tapping
 * the icon toggles that id and redraws. close hides the icons but leaves selectedList as it is, so
 * ids chosen earlier still count.
 */
package com.cytalin.coldChainLogistics.ui.assets.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.assets.entity.AssetDetailTaskList;

import java.util.ArrayList;
import java.util.List;

public class AssetStatisticsDetailAdapter extends MyBaseAdapter<AssetDetailTaskList> {

    /**
     * Holds key ids, not positions, so a selection follows the asset rather than the row. The
     * toggle adds an id only when it is absent, so no id appears twice.
     */
    private List<String> selectedList = new ArrayList<>();

    private String mode = "close";//open close

    public AssetStatisticsDetailAdapter(Context context) {
        super(context);
    }

    public List<String> getSelectedList() {
        // Returns the live list itself, so changes made by the caller change what the rows show as
        // selected.
        return selectedList;
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.assetstatisticsdetail_adapter_item, parent, false);
        }
        final AssetDetailTaskList task = getItem(position);
        TextView tv_asset_no = ViewHolder.get(convertView, R.id.tv_asset_no);
        TextView tv_asset_name = ViewHolder.get(convertView, R.id.tv_asset_name);


        tv_asset_no.setText(task.getName());
        tv_asset_name.setText(task.getSerialNum());

        final ImageView iv_item_select = (ImageView) convertView.findViewById(R.id.iv_item_select);
        if ("open".equals(mode)) {
            iv_item_select.setVisibility(View.VISIBLE);

            if (selectedList.contains(task.getKeyId())) {
                iv_item_select.setSelected(true);
            } else {
                iv_item_select.setSelected(false);
            }
        } else {
            iv_item_select.setVisibility(View.GONE);
        }

        iv_item_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedList.contains(task.getKeyId())) {
                    selectedList.remove(task.getKeyId());
                } else {
                    selectedList.add(task.getKeyId());
                }
                notifyDataSetChanged();
            }
        });

        return convertView;
    }


    /**
     * For ids a1 and b2 the builder holds "a1,b2,", and cutting at the last comma gives "a1,b2".
     * With nothing selected the result is "".
     */
    public String getAssetIds() {
        StringBuilder sb = new StringBuilder();
        for (String id : selectedList) {
            sb.append(id + ",");
        }
        String str = sb.toString();
        String result = "";
        if (!StringUtils.isEmpty(str)) {
            result = str.substring(0, str.lastIndexOf(","));
        }
        return result;
    }


    public void open() {
        mode = "open";
        notifyDataSetChanged();
    }

    public void close() {
        mode = "close";
        notifyDataSetChanged();
    }
}

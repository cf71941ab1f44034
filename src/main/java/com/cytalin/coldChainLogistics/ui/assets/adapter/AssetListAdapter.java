/*
 * Binds asset rows and keeps at most one selected asset in selectedId. Each bind marks the row's
 * select icon by comparing the row's keyId with selectedId. A click on the icon updates
 * selectedId, redraws every row and passes the new value to the optional SelectListener.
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
import com.cytalin.coldChainLogistics.ui.assets.entity.AssetMyEntity;

/**
 * 资产台账和我的资产的行：名称、编号、类型、使用状态，左边的选择图标选中一项资产（单选，再点取消）。
 */
public class AssetListAdapter extends MyBaseAdapter<AssetMyEntity> {
    /** 选中资产的 keyId，没有选中时为 null */
    private String selectedId;
    private SelectListener selectListener;

    public AssetListAdapter(Context context) {
        super(context);
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public String getSelectedId() {
        return selectedId;
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.asset_list_item, parent, false);
        }
        final AssetMyEntity asset = getItem(position);
        ImageView iv_item_select = ViewHolder.get(convertView, R.id.iv_item_select);
        TextView tv_asset_name = ViewHolder.get(convertView, R.id.tv_asset_name);
        TextView tv_asset_no = ViewHolder.get(convertView, R.id.tv_asset_no);
        TextView tv_asset_type = ViewHolder.get(convertView, R.id.tv_asset_type);
        TextView tv_asset_status = ViewHolder.get(convertView, R.id.tv_asset_status);
        tv_asset_name.setText(asset.getName());
        tv_asset_no.setText(asset.getSerialNum());
        // Falls back to the raw assetType when no type name is present.
        tv_asset_type.setText(StringUtils.isEmpty(asset.getAssetTypeName()) ? asset.getAssetType() : asset.getAssetTypeName());
        tv_asset_status.setText(asset.getUseStatusName());
        // keyId is checked for null first, so a row without an id is never shown as selected.
        iv_item_select.setSelected(asset.getKeyId() != null && asset.getKeyId().equals(selectedId));
        iv_item_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the selected asset clears the selection, and clicking another asset
                // replaces it. For example, with selectedId "A", a click on A gives null and a
                // click on B gives "B".
                selectedId = asset.getKeyId().equals(selectedId) ? null : asset.getKeyId();
                notifyDataSetChanged();
                if (selectListener != null) {
                    selectListener.onSelect(selectedId);
                }
            }
        });
        return convertView;
    }

    /** 清除选中，不通知 */
    public void clearSelect() {
        // Redraws the rows but does not call selectListener.
        selectedId = null;
        notifyDataSetChanged();
    }

    public interface SelectListener {
        /** assetId 为 null 表示取消了选中 */
        void onSelect(String assetId);
    }
}

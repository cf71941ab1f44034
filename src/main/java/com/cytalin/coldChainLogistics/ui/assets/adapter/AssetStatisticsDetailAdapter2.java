/*
 * Lists assets with a name, a serial number and a status badge, plus a selection mode switched by
 * open and close. In "open" mode each row shows a select icon whose selected state mirrors whether
 * the row's key id is in selectedList. Tapping the icon toggles the id and redraws. The badge text
 * comes from getUseStatusName, falling back to a fixed label. Its background is blue for use
 * status "0" and yellow for any other value.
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

public class AssetStatisticsDetailAdapter2 extends MyBaseAdapter<AssetDetailTaskList> {

    /**
     * Key ids of the ticked assets. The toggle adds an id only when it is absent, so no id appears
     * twice, and close leaves the list untouched.
     */
    private List<String> selectedList = new ArrayList<>();

    private String mode = "close";//open close

    public AssetStatisticsDetailAdapter2(Context context) {
        super(context);
    }

    public List<String> getSelectedList() {
        // The field itself is returned, not a copy, so edits by the caller show up on the next
        // redraw.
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
        TextView tv_asset_status = ViewHolder.get(convertView, R.id.tv_asset_status);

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

        // A null or any non-"0" status lands in the else branch and gets the yellow background,
        // with "异常" (abnormal) as the fallback text.
        if ("0".equals(task.getUseStatus())) {//正常
            // When getUseStatusName gives nothing, the fixed "正常" (normal) label is used instead.
            if(StringUtils.isEmpty(task.getUseStatusName())){
                tv_asset_status.setText("正常");
            }else{
                tv_asset_status.setText(task.getUseStatusName());
            }
            tv_asset_status.setBackgroundResource(R.drawable.drawable_bule_text_bg_nopading);
        } else {
            if(StringUtils.isEmpty(task.getUseStatusName())){
                tv_asset_status.setText("异常");
            }else{
                tv_asset_status.setText(task.getUseStatusName());
            }
            tv_asset_status.setBackgroundResource(R.drawable.drawable_yellow_text_bg);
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
     * Each id gets a trailing comma and the last comma is cut off, so ids x and y give "x,y," and
     * then "x,y". An empty selection returns "".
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

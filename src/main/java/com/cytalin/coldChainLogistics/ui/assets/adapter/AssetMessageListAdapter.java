/*
 * Renders asset message rows with a task name, an asset type, a creation time and an icon that
 * shows only when getIsRelaCard returns "1". A MyViewHolder is made once per inflated row and
 * stored in the view's tag. Later binds of a recycled row read it back and skip the findViewById
 * lookups.
 */
package com.cytalin.coldChainLogistics.ui.assets.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.ui.assets.entity.AssetMsgEntity;

public class AssetMessageListAdapter extends MyBaseAdapter<AssetMsgEntity> {

    public AssetMessageListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder = null;
        if (convertView == null) {
            holder = new MyViewHolder();
            convertView = mInflater.inflate(R.layout.asset_info_item_layout, parent, false);
            holder.tv_task_name = (TextView) convertView.findViewById(R.id.tv_task_name);
            holder.tv_create_type = (TextView) convertView.findViewById(R.id.tv_create_type);
            holder.tv_create_time = (TextView) convertView.findViewById(R.id.tv_create_time);
            holder.iv_task_type = (ImageView) convertView.findViewById(R.id.iv_task_type);
            // The else branch reads this tag back; without it a recycled row would have no holder.
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        AssetMsgEntity assetMsg = getItem(position);

        holder.tv_task_name.setText(assetMsg.getTaskName());
        holder.tv_create_type.setText("资产类型：" + assetMsg.getTaskType());
        holder.tv_create_time.setText("创建时间:" + assetMsg.getCreateTime());

        // Any value other than "1", null included, hides the icon. Both branches are needed
        // because a recycled row keeps the visibility from its last bind.
        if ("1".equals(assetMsg.getIsRelaCard())) {
            holder.iv_task_type.setVisibility(View.VISIBLE);
        } else {
            holder.iv_task_type.setVisibility(View.GONE);
        }

        return convertView;
    }

    private static final class MyViewHolder {
        public TextView tv_task_name;
        public TextView tv_create_type;
        public TextView tv_create_time;
        public ImageView iv_task_type;
    }
}

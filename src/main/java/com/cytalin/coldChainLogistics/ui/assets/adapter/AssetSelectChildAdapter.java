/*
 * Shows asset types as a selectable list. The row at selectedPosition gets titlecolor text and a
 * visible check image, and every other row gets board_title_color with the image gone.
 * setSelectedPosition stores the index and redraws the list.
 */
package com.cytalin.coldChainLogistics.ui.assets.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ColorUtil;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.assets.entity.AssetTypeList;

public class AssetSelectChildAdapter extends MyBaseAdapter<AssetTypeList> {

    public AssetSelectChildAdapter(Context context) {
        super(context);
    }

    /**
     * The default 0 marks the first row until setSelectedPosition is called.
     */
    private int selectedPosition;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Redrawing repaints every visible row, so the previous check image disappears.
        notifyDataSetChanged();
    }

    @Override
    public View convertToView(final int position, View view, ViewGroup parent) {
        AssetTypeList type = getItem(position);
        if (view == null) {
            view = mInflater.inflate(R.layout.adapter_crm_shaixuan_right, null);
        }
        TextView tvTitle = ViewHolder.get(view, R.id.name);
        ImageView image_select = ViewHolder.get(view, R.id.iv_selected);
        tvTitle.setText(type.getKey());
        // Each branch resets both the colour and the image, so a recycled row never keeps a stale
        // check mark.
        if (selectedPosition == position) {
            tvTitle.setTextColor(ColorUtil.getColorById(mContext, R.color.titlecolor));
            image_select.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setTextColor(ColorUtil.getColorById(mContext, R.color.board_title_color));
            image_select.setVisibility(View.GONE);
        }
        return view;
    }
}

/*
 * Shows a list of selectable titles. The row at selectedPosition is drawn with titlecolor text on
 * the bg background, and every other row uses board_title_color on white. Changing the selection
 * goes through setSelectedPosition, which redraws the list so the old and new rows both update.
 */
package com.cytalin.coldChainLogistics.ui.assets.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ColorUtil;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.assets.entity.AssetSelectEntitiy;

public class AssetSelectAdapter extends MyBaseAdapter<AssetSelectEntitiy> {
    /**
     * The default 0 highlights the first row until it is set.
     */
    private int selectedPosition;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Without this redraw, the previously highlighted row would keep its colours until the
        // list next rebinds.
        notifyDataSetChanged();
    }

    public AssetSelectAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(final int position, View view, ViewGroup parent) {
        AssetSelectEntitiy entity = getItem(position);
        if (view == null) {
            view = mInflater.inflate(R.layout.newmission_boardlist_item, null);
        }
        TextView tvTitle = ViewHolder.get(view, R.id.tv_newmission_board_name);
        LinearLayout linear_layout = ViewHolder.get(view, R.id.linear_layout);
        tvTitle.setText(entity.getSelecttitle());

        // Both branches set text colour and background because a recycled row may still carry the
        // highlight from another position. A selectedPosition outside the list highlights no row.
        if (selectedPosition == position) {
            tvTitle.setTextColor(ColorUtil.getColorById(mContext, R.color.titlecolor));
            linear_layout.setBackgroundColor(ColorUtil.getColorById(mContext, R.color.bg));
        } else {
            tvTitle.setTextColor(ColorUtil.getColorById(mContext, R.color.board_title_color));
            linear_layout.setBackgroundColor(ColorUtil.getColorById(mContext, R.color.white));
        }
        return view;
    }
}

/*
 * Shows each organization as a row with its name and marks the one row that is the current filter
 * choice. The choice is read from the static FilterOrganPopView.filterEntity, so the popup owns
 * the selection and this adapter only reflects it on each bind.
 */
package com.cytalin.coldChainLogistics.ui.appnew.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.appmarket.dialog.FilterOrganPopView;
import com.cytalin.coldChainLogistics.ui.appmarket.entity.MemOrganEntity;

public class FilterListAdapter extends MyBaseAdapter<MemOrganEntity> {

    public FilterListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        MemOrganEntity item = getItem(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.sort_list_pop_item, parent, false);
        }

        // ViewHolder.get finds the title and check-mark views inside the row.
        final TextView tvTitle = (TextView) ViewHolder.get(convertView, R.id.tv_board_type);
        final ImageView iv_selected = (ImageView) ViewHolder.get(convertView, R.id.iv_selected);
        tvTitle.setText(item.getOrgan_name());
        // Every branch sets both the selected state and the check mark, because a recycled row may
        // still show the state of the item it last held.
        if (FilterOrganPopView.filterEntity != null) {
            // Rows are matched by keyId rather than by object identity, so a different instance
            // with the same keyId still counts as selected.
            if (item.getKeyId().equals(FilterOrganPopView.filterEntity.getKeyId())) {
                tvTitle.setSelected(true);
                iv_selected.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setSelected(false);
                iv_selected.setVisibility(View.INVISIBLE);
            }
        } else {
            tvTitle.setSelected(false);
            iv_selected.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

}

/*
 * Displays filter options by label and highlights the entry whose value matches the stored
 * selection, with blue text and a visible check icon. The caller provides the selection through
 * setSortType and a tap callback through setFilterItemClickListener. A tap only reports the tapped
 * FilterModel, so the caller must update sortType and refresh the list before the highlight moves.
 * Rows come from adpter_crm_cus_paixu and are recycled.
 */
package com.cytalin.coldChainLogistics.ui.crm.custpool.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.crm.model.FilterModel;

public class CrmCustPoolGenjinFilterTypeAdapter extends MyBaseAdapter<FilterModel> {
    /**
     * Read when a row is tapped, so it may be assigned after the list is bound, and taps are
     * ignored while it is null.
     */
    private FilterItemClickListener filterItemClickListener;
    /**
     * Selected option, where null means no row is highlighted. Changing it needs a list refresh
     * before bound rows reflect it.
     */
    private FilterModel sortType;

    public void setSortType(FilterModel sortType) {
        this.sortType = sortType;
    }

    public CrmCustPoolGenjinFilterTypeAdapter(Context context) {
        super(context);
    }


    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        final FilterModel item = getItem(position);
        if (convertView == null) {
            // Inflating with the parent but not attaching it keeps the layout params declared on
            // the row's root.
            convertView = mInflater.inflate(R.layout.adpter_crm_cus_paixu, parent, false);
        }
        TextView tvTitle = ViewHolder.get(convertView, R.id.tv_board_type);
        ImageView iv_selected = ViewHolder.get(convertView, R.id.iv_selected);

        tvTitle.setText(item.getLabel());
        if (sortType != null) {
            // Selection is decided by equal value strings, so a different FilterModel instance
            // carrying the same value is still marked.
            if (sortType.getValue().equals(item.getValue())) {
                tvTitle.setTextColor(mContext.getResources().getColor(R.color.crm_blue));
                iv_selected.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setTextColor(mContext.getResources().getColor(R.color.black));
                // INVISIBLE rather than GONE reserves the icon's space, so row text does not shift
                // when the selection changes.
                iv_selected.setVisibility(View.INVISIBLE);
            }
        } else {
            // Clears colour and check on recycled rows when there is no selection at all.
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.black));
            iv_selected.setVisibility(View.INVISIBLE);
        }

        // Set again on each bind so the click reports the item currently shown, not the one a
        // recycled row held before.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (filterItemClickListener != null) {
                    filterItemClickListener.itemClick(item);
                }
            }
        });

        return convertView;
    }

    public void setFilterItemClickListener(FilterItemClickListener filterItemClickListener) {
        this.filterItemClickListener = filterItemClickListener;
    }

    public interface FilterItemClickListener {
        void itemClick(FilterModel filterModel);
    }
}

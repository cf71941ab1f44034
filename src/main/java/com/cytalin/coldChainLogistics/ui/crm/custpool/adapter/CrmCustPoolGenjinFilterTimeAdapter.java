/*
 * Shows filter options by their label and highlights the one whose value equals the current
 * selection, using blue text and a visible check icon. The owner sets the selection through
 * setSortType and receives taps through setFilterItemClickListener. A tap reports the row's
 * FilterModel and changes nothing here, so the owner must update sortType and refresh the list to
 * move the highlight. Rows are inflated from adpter_crm_cus_paixu and recycled.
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

public class CrmCustPoolGenjinFilterTimeAdapter extends MyBaseAdapter<FilterModel> {
    /**
     * Looked up at click time, so a listener set after binding still receives taps, and a null
     * listener makes taps do nothing.
     */
    private FilterItemClickListener filterItemClickListener;
    /**
     * Current selection, where null leaves every row unhighlighted. Assigning it does not redraw
     * rows that are already bound.
     */
    private FilterModel sortType;

    public void setSortType(FilterModel sortType) {
        this.sortType = sortType;
    }

    public CrmCustPoolGenjinFilterTimeAdapter(Context context) {
        super(context);
    }


    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        final FilterModel item = getItem(position);
        if (convertView == null) {
            // Inflated against the parent without attaching it, so the root's layout params from
            // the XML take effect.
            convertView = mInflater.inflate(R.layout.adpter_crm_cus_paixu, parent, false);
        }
        TextView tvTitle = ViewHolder.get(convertView, R.id.tv_board_type);
        ImageView iv_selected = ViewHolder.get(convertView, R.id.iv_selected);

        tvTitle.setText(item.getLabel());
        if (sortType != null) {
            // Compares value strings, not object identity; an option rebuilt with the same value
            // still shows as selected.
            if (sortType.getValue().equals(item.getValue())) {
                tvTitle.setTextColor(mContext.getResources().getColor(R.color.crm_blue));
                iv_selected.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setTextColor(mContext.getResources().getColor(R.color.black));
                // INVISIBLE keeps the icon's width, so labels stay aligned across selected and
                // unselected rows.
                iv_selected.setVisibility(View.INVISIBLE);
            }
        } else {
            // Also resets recycled rows that were highlighted under an earlier selection.
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.black));
            iv_selected.setVisibility(View.INVISIBLE);
        }

        // Replaced on every bind, so a recycled row reports its current item rather than the one
        // it showed before.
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

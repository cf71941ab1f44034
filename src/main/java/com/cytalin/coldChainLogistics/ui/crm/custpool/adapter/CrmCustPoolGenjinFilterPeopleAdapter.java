/*
 * Lists people who can be chosen as a follow-up filter and marks the current choice in blue with a
 * check icon. The caller supplies the current choice with setSortType and a click listener with
 * setFilterItemClickListener. Clicking a row hands that row's FilterModel to the listener, and the
 * highlight changes only after the caller updates sortType and the list is redrawn. An entry
 * counts as selected when its participant value matches.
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

public class CrmCustPoolGenjinFilterPeopleAdapter extends MyBaseAdapter<FilterModel> {

    /**
     * Read when a row is clicked, not when it is bound, so it can be set or replaced after the
     * list is shown.
     */
    private FilterItemClickListener filterItemClickListener;
    /**
     * The currently selected entry, where null means nothing is highlighted. Setting it does not
     * refresh the list by itself.
     */
    private FilterModel sortType;

    public void setSortType(FilterModel sortType) {
        this.sortType = sortType;
    }
    public CrmCustPoolGenjinFilterPeopleAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        final FilterModel item = getItem(position);

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adpter_crm_cus_paixu, parent, false);
        }

        TextView tvTitle = ViewHolder.get(convertView, R.id.tv_board_type);
        ImageView iv_selected = ViewHolder.get(convertView, R.id.iv_selected);

        tvTitle.setText(item.getRealName());
        if (sortType != null) {
            // Matching is by participant value, so two separate FilterModel objects with equal
            // participants both count as selected.
            if (sortType.getParticipant().equals(item.getParticipant())) {
                tvTitle.setTextColor(mContext.getResources().getColor(R.color.crm_blue));
                iv_selected.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setTextColor(mContext.getResources().getColor(R.color.black));
                // INVISIBLE rather than GONE keeps the check icon's space, so titles line up
                // whether a row is selected or not.
                iv_selected.setVisibility(View.INVISIBLE);
            }
            
        } else {
            // Reset here as well, so a recycled row that was highlighted loses its colour and
            // check when no selection exists.
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.black));
            iv_selected.setVisibility(View.INVISIBLE);
        }

        // A new listener is attached on each bind and replaces the one from the row's previous
        // item, so a click always reports the item now displayed.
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

    /**
     * Implemented by the screen that owns the filter, which receives the tapped entry.
     */
    public interface FilterItemClickListener {
        void itemClick(FilterModel filterModel);
    }

}

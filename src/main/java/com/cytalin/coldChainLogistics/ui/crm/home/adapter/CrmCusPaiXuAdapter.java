/*
 * Each row comes from adpter_crm_cus_paixu, and its two views are looked up through
 * ViewHolder.get. The select flag on each model alone decides how the row looks. Callers change
 * the selection by editing the models and redrawing.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.crm.home.model.CrmCusPaixuModel;

/**
 * Rows of a sort popup: the sort name, blue with a check icon when it is the selected one.
 */
public class CrmCusPaiXuAdapter extends MyBaseAdapter<CrmCusPaixuModel> {

    public CrmCusPaiXuAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        CrmCusPaixuModel item = getItem(position);
        // Inflates only when there is no recycled row to reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adpter_crm_cus_paixu, parent, false);
        }
        TextView tvTitle = ViewHolder.get(convertView, R.id.tv_board_type);
        ImageView iv_selected = ViewHolder.get(convertView, R.id.iv_selected);
        tvTitle.setText(item.name);
        // Both branches set the colour and visibility, so a recycled row never keeps the look of
        // its last item.
        if (item.select) {
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.crm_blue));
            iv_selected.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.black));
            // INVISIBLE, not GONE, keeps the icon's space, so the title stays in the same place
            // whether or not it is selected.
            iv_selected.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}

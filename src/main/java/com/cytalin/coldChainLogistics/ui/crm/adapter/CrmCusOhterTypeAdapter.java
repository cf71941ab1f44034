/*
 * Shows selectable category options with one option marked as chosen. The chosen value is held in
 * sortType. Each row compares it with its item's value and paints the match blue with a visible
 * check icon, and every other row black with the icon hidden. setSortType stores a new value and
 * redraws the list.
 */
package com.cytalin.coldChainLogistics.ui.crm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmCategoryListModel;

public class CrmCusOhterTypeAdapter extends MyBaseAdapter<CrmCategoryListModel.CrmCategoryList> {

    /**
     * Holds the value of the chosen category. Null or empty means nothing is chosen, so every row
     * shows as unselected.
     */
    private String sortType;

    /**
     * Redrawing right after storing the value moves the highlight without the caller refreshing
     * the list, for example from value "1" to "2".
     */
    public void setSortType(String sortType) {
        this.sortType = sortType;
        notifyDataSetChanged();
    }

    public CrmCusOhterTypeAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View convertToView(final int position, View view, ViewGroup parent) {
        CrmCategoryListModel.CrmCategoryList item = getItem(position);

        if (view == null) {
            view = mInflater.inflate(R.layout.adpter_crm_cus_paixu, parent, false);
        }

        TextView tvTitle = (TextView) ViewHolder.get(view, R.id.tv_board_type);
        ImageView iv_selected = (ImageView) ViewHolder.get(view, R.id.iv_selected);
        tvTitle.setText(item.getLabel());


        // With sortType "2" and item values "1" and "2", only the second row turns blue and shows
        // its check. INVISIBLE keeps the icon's space, so labels stay aligned.
        if(!StringUtils.isEmpty(sortType)){
            if(sortType.equals(item.getValue())){
                tvTitle.setTextColor(mContext.getResources().getColor(R.color.crm_blue));
                iv_selected.setVisibility(View.VISIBLE);
            }else{
                tvTitle.setTextColor(mContext.getResources().getColor(R.color.black));
                iv_selected.setVisibility(View.INVISIBLE);
            }
        }else {
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.black));
            iv_selected.setVisibility(View.INVISIBLE);
        }


        return view;
    }


}

/*
 * Renders FilterModel items as label rows with a check icon, coloring selected labels blue and
 * showing their icon. getSelected reads back the first flagged item. setDefaultSelected flags the
 * first item when none is flagged, so the list has a choice both to show and to return.
 */
package com.cytalin.coldChainLogistics.ui.crm.custpool.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.FilterModel;

public class CrmCustPoolShaiXuanListRightAdapter extends MyBaseAdapter<FilterModel> {
    public CrmCustPoolShaiXuanListRightAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup viewGroup) {
        MyViewHodler viewHodler;
        // Lookups for both views happen only when a row is first inflated; recycled rows read the
        // holder from their tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_crm_shaixuan_right, viewGroup, false);
            viewHodler = new MyViewHodler();
            viewHodler.iv_selected = (ImageView) convertView.findViewById(R.id.iv_selected);
            viewHodler.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (MyViewHodler) convertView.getTag();
        }
        FilterModel filter = getItem(position);
        viewHodler.name.setText(filter.getLabel());

        // Text color and icon visibility are reset in both branches because rows are recycled.
        // INVISIBLE keeps the icon's space, so labels stay aligned whether or not a row is
        // checked.
        if (filter.isSelected()) {
            viewHodler.name.setTextColor(this.mContext.getResources().getColor(R.color.crm_blue));
            viewHodler.iv_selected.setVisibility(View.VISIBLE);
        } else {
            viewHodler.name.setTextColor(this.mContext.getResources().getColor(R.color.black));
            viewHodler.iv_selected.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    public class MyViewHodler {
        TextView name;
        ImageView iv_selected;
    }

    /**
     * Walks the list in order and stops at the first flagged item. Returns null for an empty list
     * or when nothing is flagged.
     */
    public FilterModel getSelected() {
        FilterModel selectModel = null;
        for (FilterModel model : list) {
            if (model.isSelected()) {
                selectModel = model;
                break;
            }
        }
        return selectModel;
    }

    /**
     * 设置默认选中
     */
    public void setDefaultSelected() {
        boolean hasSelected = false;
        for (FilterModel filter : list) {
            if (filter.isSelected()) {
                hasSelected = true;
            }
        }
        // Uses the same rule as setDefaultSelected elsewhere in this file: with flags [false,
        // false, false] the first becomes true. Any existing selection, even several flagged
        // items, is left unchanged.
        if (!hasSelected && list.size() > 0) {
            list.get(0).setSelected(true);
        }
    }
}

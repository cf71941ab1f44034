/*
 * Binds the inherited list of SelectConditionModel items to rows showing each item's name and
 * shades the selected ones. Rows are recycled through a view holder kept in the view tag.
 * setDefaultSelected makes sure a non-empty list always has a highlighted row.
 */
package com.cytalin.coldChainLogistics.ui.crm.custpool.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectConditionModel;

public class CrmCustPoolShaiXuanListLeftAdapter extends MyBaseAdapter<SelectConditionModel> {
    public CrmCustPoolShaiXuanListLeftAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup viewGroup) {
        MyViewHodler viewHodler;
        // A new row is inflated and its holder attached once, so findViewById runs only on
        // inflation; a recycled row takes its holder back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_crm_shaixuan_left, viewGroup, false);
            viewHodler = new MyViewHodler();
            viewHodler.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (MyViewHodler) convertView.getTag();
        }
        SelectConditionModel shaixuanLeftModel = getItem(position);
        viewHodler.name.setText(shaixuanLeftModel.getName());
        // Both branches set the background because a recycled row may still carry the shading of
        // the item it showed before.
        if (shaixuanLeftModel.isSelected()) {
            viewHodler.name.setBackgroundResource(R.color.gray_f5);
        } else {
            viewHodler.name.setBackgroundResource(R.color.white);
        }

        return convertView;
    }

    public class MyViewHodler {
        TextView name;
    }

    /**
     * 设置默认选中
     */
    public void setDefaultSelected() {
        boolean hasSelected = false;
        for (SelectConditionModel filter : list) {
            if (filter.isSelected()) {
                hasSelected = true;
            }
        }
        // Marks the first item only when none is selected. For example, flags [false, false]
        // become [true, false], while [false, true] stays as is. An empty list is left untouched,
        // and the method changes only model flags without triggering a redraw.
        if (!hasSelected && list.size() > 0) {
            list.get(0).setSelected(true);
        }
    }
}

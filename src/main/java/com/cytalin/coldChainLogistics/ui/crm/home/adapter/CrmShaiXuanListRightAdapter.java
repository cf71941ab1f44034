/*
 * Renders the right column of a filter list as labels with a check icon, and getSelectedItem
 * reports which entry is flagged as selected.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmShaiXuanModel;

public class CrmShaiXuanListRightAdapter extends MyBaseAdapter<CrmShaiXuanModel.SelctList> {

    public CrmShaiXuanListRightAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView brings its holder in the tag; only a missing view triggers
        // inflation and the findViewById lookups.
        MyViewHodler hodler = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_crm_shaixuan_right, parent, false);
            hodler = new MyViewHodler();
            hodler.iv_selected = (ImageView) convertView.findViewById(R.id.iv_selected);
            hodler.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(hodler);
        } else {
            hodler = (MyViewHodler) convertView.getTag();
        }
        CrmShaiXuanModel.SelctList item = getItem(position);

        hodler.name.setText(item.label);
        // Selected rows show crm_blue text and the check icon; other rows get black text and an
        // INVISIBLE icon, which still takes up its layout space. Both branches run so recycled
        // rows lose the old state.
        if (item.select) {
            hodler.name.setTextColor(mContext.getResources().getColor(R.color.crm_blue));
            hodler.iv_selected.setVisibility(View.VISIBLE);
        } else {
            hodler.name.setTextColor(mContext.getResources().getColor(R.color.black));
            hodler.iv_selected.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public class MyViewHodler {
        TextView name;
        ImageView iv_selected;
    }

    /**
     * Scans the adapter's list in order and returns the first entry with select set, or null when
     * no entry is set or the list is empty, so callers must handle null.
     */
    public CrmShaiXuanModel.SelctList getSelectedItem() {
        for (CrmShaiXuanModel.SelctList selctList : list) {
            if (selctList.select) {
                return selctList;
            }
        }
        return null;
    }

}

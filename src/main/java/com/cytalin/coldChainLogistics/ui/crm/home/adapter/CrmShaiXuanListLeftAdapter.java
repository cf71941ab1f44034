/*
 * Renders the left column of a filter list, one name per row, with the selected entry on a gray_f5
 * background and the rest on white.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmShaixuanLeftModel;

public class CrmShaiXuanListLeftAdapter extends MyBaseAdapter<CrmShaixuanLeftModel> {

    public CrmShaiXuanListLeftAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        // Rows reuse convertView with a holder kept in its tag, so a new view is inflated and
        // looked up only when none is offered for recycling.
        MyViewHodler hodler = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_crm_shaixuan_left, parent, false);
            hodler = new MyViewHodler();
            hodler.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(hodler);
        } else {
            hodler = (MyViewHodler) convertView.getTag();
        }
        CrmShaixuanLeftModel shaixuanLeftModel = getItem(position);
        hodler.name.setText(shaixuanLeftModel.getName());
        // Both branches set the background because a recycled row may still carry the previous
        // item's selection colour.
        if (shaixuanLeftModel.isSelect()) {
            hodler.name.setBackgroundResource(R.color.gray_f5);
        } else {
            hodler.name.setBackgroundResource(R.color.white);
        }

        return convertView;
    }

    public class MyViewHodler {
        TextView name;
    }

}

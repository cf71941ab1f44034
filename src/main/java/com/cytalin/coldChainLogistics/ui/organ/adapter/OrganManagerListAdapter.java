/*
 * Shows one row per managed organisation, each holding only the organisation's name. Rows are
 * inflated once and reused after that.
 */
package com.cytalin.coldChainLogistics.ui.organ.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.organ.bean.OrganManagerList;

/**
 * <p/>
 * 管理机构数据源
 */
public class OrganManagerListAdapter extends MyBaseAdapter<OrganManagerList> {

    public OrganManagerListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against the parent without attaching lets the row's root layout parameters
            // take effect while the ListView still adds the row itself.
            convertView = mInflater.inflate(R.layout.organmanager_list_item, parent, false);
        }

        OrganManagerList list = getItem(position);
        TextView text1 = ViewHolder.get(convertView, R.id.text1);
        // Recycled rows have their text replaced every time, so no earlier name remains.
        text1.setText(list.getOrganName());
        return convertView;
    }

}

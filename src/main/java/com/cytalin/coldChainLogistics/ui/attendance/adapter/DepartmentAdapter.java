/*
 * Shows the names of address-book tree Node entries in attend_department_item rows. Each node's
 * data is tested with instanceof, and only a Children payload supplies a name, through
 * getOrganName.
 */
package com.cytalin.coldChainLogistics.ui.attendance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.Children;
import com.cytalin.coldChainLogistics.ui.addressbook.tree.bean.Node;

/**
 * The departments chosen for an attendance group; each node holds a Children (an organ).
 */
public class DepartmentAdapter extends MyBaseAdapter<Node> {

    public DepartmentAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when there is no view to reuse.
            convertView = mInflater.inflate(R.layout.attend_department_item, parent, false);
        }
        TextView tv_department_name = (TextView) ViewHolder.get(convertView, R.id.tv_department_name);
        Node node = getItem(position);
        // instanceof is false for null as well, so a node with no payload or with a payload of
        // another type gets an empty label instead of a ClassCastException. The else branch also
        // clears text left in a reused row.
        if (node.getData() instanceof Children) {
            tv_department_name.setText(((Children) node.getData()).getOrganName());
        } else {
            tv_department_name.setText("");
        }
        return convertView;
    }
}

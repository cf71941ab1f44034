/*
 * Draws the rows of an organisation tree that shows only department names. It reuses the shared
 * tree row layout, hides that layout's position, checkbox and member views, and shows the node's
 * icon when it has one. Tree building and expansion come from TreeListViewAdapter, which receives
 * the nodes and the default expand level.
 */
package com.cytalin.coldChainLogistics.ui.organ.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.Children;
import com.cytalin.coldChainLogistics.ui.addressbook.tree.bean.Node;
import com.cytalin.coldChainLogistics.ui.addressbook.tree.bean.TreeListViewAdapter;

import java.util.List;

/**
 * 只有部门、没有成员的组织树，用来选一个部门。
 */
public class OrganListNoMemAdapter extends TreeListViewAdapter<Node> {

    public OrganListNoMemAdapter(ListView mTree, Context context, List<Node> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        super(mTree, context, datas, defaultExpandLevel, false);
    }

    @Override
    public View getConvertView(Node node, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.tree_list_item, parent, false);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.id_treenode_icon);
        TextView label = (TextView) convertView.findViewById(R.id.id_treenode_label);
        convertView.findViewById(R.id.positionName).setVisibility(View.GONE);
        convertView.findViewById(R.id.tv_view).setVisibility(View.GONE);
        convertView.findViewById(R.id.checkbox).setVisibility(View.GONE);
        convertView.findViewById(R.id.linear_board_mem).setVisibility(View.GONE);
        convertView.findViewById(R.id.linear_card_mem).setVisibility(View.GONE);
        // An icon value of -1 means no icon. The view is made INVISIBLE rather than GONE, so it
        // keeps its space and labels stay aligned.
        if (node.getIcon() == -1) {
            icon.setVisibility(View.INVISIBLE);
        } else {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(node.getIcon());
        }
        // Only Children data sets the label. For any other data, a recycled row keeps the label it
        // showed before.
        if (node.getData() instanceof Children) {
            label.setText(((Children) node.getData()).getOrganName());
        }
        return convertView;
    }
}

/*
 * Draws the rows of the organisation tree used to pick departments. When paramKey is
 * addAttendanceDept and the shared selectedDept map on AddNewAttendanceActivity exists, each row
 * gets a checkbox. The checkbox state is read from and written to that map by node id. Otherwise
 * the checkbox is hidden.
 */
package com.cytalin.coldChainLogistics.ui.addressbook.tree.view;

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
import com.cytalin.coldChainLogistics.ui.attendance.activity.AddNewAttendanceActivity;

import java.util.List;

/**
 * 选择部门的组织树。paramKey 为 "addAttendanceDept" 时每个部门带一个选择框，
 * 选中的部门按部门 id 放进 AddNewAttendanceActivity.selectedDept，考勤组界面在返回时读取。
 */
public class AddOrganListAdapter extends TreeListViewAdapter<Node> {
    /**
     * Compared with addAttendanceDept on every row bind; any other value, including null, hides
     * the checkboxes.
     */
    private String paramKey;

    public AddOrganListAdapter(ListView mTree, Context context, List<Node> datas, int defaultExpandLevel, String paramKey)
            throws IllegalArgumentException, IllegalAccessException {
        super(mTree, context, datas, defaultExpandLevel, false);
        this.paramKey = paramKey;
    }

    @Override
    public View getConvertView(final Node node, int position, View convertView, ViewGroup parent) {
        // Row views are recycled, so every view below is set again on each bind, including the
        // checkbox's visibility and click listener.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.tree_list_item, parent, false);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.id_treenode_icon);
        TextView label = (TextView) convertView.findViewById(R.id.id_treenode_label);
        final ImageView checkBox = (ImageView) convertView.findViewById(R.id.checkbox);
        // These four views of the shared row layout are hidden on every row this adapter draws.
        convertView.findViewById(R.id.positionName).setVisibility(View.GONE);
        convertView.findViewById(R.id.tv_view).setVisibility(View.GONE);
        convertView.findViewById(R.id.linear_board_mem).setVisibility(View.GONE);
        convertView.findViewById(R.id.linear_card_mem).setVisibility(View.GONE);
        if (node.getIcon() == -1) {
            // INVISIBLE rather than GONE keeps the icon's space, so leaf labels line up with the
            // labels of rows that have an arrow.
            icon.setVisibility(View.INVISIBLE);
        } else {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(node.getIcon());
        }
        if (node.getData() instanceof Children) {
            label.setText(((Children) node.getData()).getOrganName());
        }
        if ("addAttendanceDept".equals(paramKey) && AddNewAttendanceActivity.selectedDept != null) {
            checkBox.setVisibility(View.VISIBLE);
            // Selection is decided by node id alone, so two nodes with the same id share one
            // checkbox state.
            checkBox.setSelected(AddNewAttendanceActivity.selectedDept.containsKey(node.getId()));
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the node's membership in the shared map, storing the Node itself as
                    // the value. notifyDataSetChanged then redraws the rows so the checkbox shows
                    // the new state.
                    if (AddNewAttendanceActivity.selectedDept.containsKey(node.getId())) {
                        AddNewAttendanceActivity.selectedDept.remove(node.getId());
                    } else {
                        AddNewAttendanceActivity.selectedDept.put(node.getId(), node);
                    }
                    notifyDataSetChanged();
                }
            });
        } else {
            checkBox.setVisibility(View.GONE);
        }
        return convertView;
    }
}

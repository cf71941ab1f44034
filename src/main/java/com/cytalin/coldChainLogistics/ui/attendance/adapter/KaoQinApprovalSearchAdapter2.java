/*
 * Renders TaskStatus entries as approvalsearch_gridview_item cells and keeps their highlighting in
 * step with the static AttendApplyActivity.adapter2_map, keyed by status name. A cell is
 * highlighted when its name is a key in the map. A tap replaces the map's contents with that
 * single status and redraws, so only one name is highlighted at a time.
 */
package com.cytalin.coldChainLogistics.ui.attendance.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ColorUtil;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.attendance.activity.AttendApplyActivity;
import com.cytalin.coldChainLogistics.ui.attendance.entity.TaskStatus;

/**
 * The approval states of the search screen. Like KaoQinApprovalSearchAdapter1 for the kinds, a tap
 * makes the tapped state the only one in AttendApplyActivity.adapter2_map.
 */
public class KaoQinApprovalSearchAdapter2 extends MyBaseAdapter<TaskStatus> {

    public KaoQinApprovalSearchAdapter2(Context context) {
        super(context);
    }

    @Override
    public View convertToView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.approvalsearch_gridview_item, parent, false);
        }
        TextView text_name = (TextView) ViewHolder.get(convertView, R.id.text_name);
        // mutate() gives this view its own copy of the drawable, so changing its color does not
        // recolor other views built from the same background resource. The cast requires the
        // item's background to be a GradientDrawable.
        GradientDrawable myGrad = (GradientDrawable) text_name.getBackground().mutate();
        final TaskStatus taskStatus = getItem(position);
        text_name.setText(taskStatus.getName());
        // The map is static, so the choice outlives this adapter and can be read by
        // AttendApplyActivity. Lookup is by name, so two statuses with the same name would light
        // up together.
        if (AttendApplyActivity.adapter2_map.containsKey(taskStatus.getName())) {
            myGrad.setColor(ColorUtil.getColorById(mContext, R.color.approval_search_type));
            text_name.setTextColor(ColorUtil.getColorById(mContext, R.color.green));
        } else {
            myGrad.setColor(ColorUtil.getColorById(mContext, R.color.bg));
            text_name.setTextColor(ColorUtil.getColorById(mContext, R.color.approval_search_textcolor));
        }
        // Sets the mutated drawable back so the color change applies to this cell.
        text_name.setBackgroundDrawable(myGrad);
        text_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing before put is what makes the choice single. Tapping the status that is
                // already chosen leaves the map unchanged, but the list is still redrawn.
                AttendApplyActivity.adapter2_map.clear();
                AttendApplyActivity.adapter2_map.put(taskStatus.getName(), taskStatus);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}

/*
 * Shows CategoryList entries as selectable chips in a grid. It keeps a single selection in
 * AttendApplyActivity.adapter1_map, a static map keyed by category name that is shared with that
 * activity. A chip counts as selected when its name is a key in that map. Tapping a chip replaces
 * the map's contents with that category and redraws every chip.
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
import com.cytalin.coldChainLogistics.ui.attendance.entity.CategoryList;

public class KaoQinApprovalSearchAdapter1 extends MyBaseAdapter<CategoryList> {

    public KaoQinApprovalSearchAdapter1(Context context) {
        super(context);

    }

    @Override
    public int getCount() {
        // Requires list to be non-null before the grid asks for its count.
        return list.size();
    }

    @Override
    public View convertToView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.approvalsearch_gridview_item, parent, false);

        }
        TextView text_name = (TextView) ViewHolder.get(convertView, R.id.text_name);
        // The background drawable is recoloured in place and then set back on the view below.
        GradientDrawable myGrad = (GradientDrawable) text_name.getBackground();

        final CategoryList categoryList = getItem(position);
        text_name.setText(categoryList.getCategoryName());

        myGrad.setColor(ColorUtil.getColorById(mContext, R.color.gray));

        // Selection is matched by category name, so entries that share a name are highlighted
        // together.
        if (AttendApplyActivity.adapter1_map.containsKey(categoryList.getCategoryName())) {
            myGrad.setColor(ColorUtil.getColorById(mContext, R.color.approval_search_type));
            text_name.setTextColor(ColorUtil.getColorById(mContext, R.color.green));
        } else {
            myGrad.setColor(ColorUtil.getColorById(mContext, R.color.bg));
            text_name.setTextColor(ColorUtil.getColorById(mContext, R.color.approval_search_textcolor));
        }

        final String categoryname = categoryList.getCategoryName();

        text_name.setBackgroundDrawable(myGrad);
        text_name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing first keeps at most one category selected; the redraw then moves the
                // highlight to the tapped chip.
                AttendApplyActivity.adapter1_map.clear();
                AttendApplyActivity.adapter1_map.put(categoryname, categoryList);
                notifyDataSetChanged();

            }
        });

        return convertView;
    }

}

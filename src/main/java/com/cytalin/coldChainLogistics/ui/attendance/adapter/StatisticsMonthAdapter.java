/*
 * Binds per-member attendance statistics into rows showing the member's avatar, name and
 * department, each with a forward arrow.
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
import com.cytalin.coldChainLogistics.ui.attendance.entity.MemStatisticEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**月份适配器*/
public class StatisticsMonthAdapter extends MyBaseAdapter<MemStatisticEntity> {

    public StatisticsMonthAdapter(Context context) {
        super(context);
    }
    @Override
    public View convertToView(int position, View convertView,
                              ViewGroup parent) {
        // Rows are inflated only when no recycled view is given, and their views are then looked
        // up through ViewHolder.get on each bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.peopleattendanceadapter_list_item, parent, false);
        }
        MemStatisticEntity month=getItem(position);
        ImageView riv_one= ViewHolder.get(convertView,R.id.riv_one);
        TextView text_name= ViewHolder.get(convertView,R.id.text_name);
        TextView text_deparment= ViewHolder.get(convertView,R.id.text_deparment);
        ImageView iv_arrow=ViewHolder.get(convertView,R.id.iv_arrow);
        // Visibility is set explicitly on each bind rather than left to the layout's default.
        iv_arrow.setVisibility(View.VISIBLE);
        // The avatar comes from memberPhoto through the Universal Image Loader singleton with the
        // application's user-logo display options.
        ImageLoader.getInstance().displayImage(month.memberPhoto, riv_one,
                InstantMessageApplication.userLogoDisplayImgOption);
        text_name.setText(month.memberName);
        text_deparment.setText("部门: "+month.organName);
        return convertView;
    }
}

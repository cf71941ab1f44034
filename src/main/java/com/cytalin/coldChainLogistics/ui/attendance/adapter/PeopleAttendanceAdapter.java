/*
 * Lists the members on one line of a day's statistics, each with an avatar, a name and a second
 * text. That second text is the clock-in time when one is present, and otherwise the member's
 * department.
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
import com.cytalin.coldChainLogistics.ui.attendance.entity.MemStatisticEntity;

/**
 * The members of one line of a day's statistics, with the time of their clock-in.
 */
public class PeopleAttendanceAdapter extends MyBaseAdapter<MemStatisticEntity> {

    public PeopleAttendanceAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.peopleattendanceadapter_list_item, parent, false);
        }
        // getItem comes from the base adapter and returns the MemStatisticEntity at this row.
        MemStatisticEntity member = getItem(position);
        ImageView riv_one = (ImageView) ViewHolder.get(convertView, R.id.riv_one);
        TextView text_name = (TextView) ViewHolder.get(convertView, R.id.text_name);
        TextView text_deparment = (TextView) ViewHolder.get(convertView, R.id.text_deparment);
        ImageLoader.getInstance().displayImage(member.memberPhoto, riv_one,
                InstantMessageApplication.userLogoDisplayImgOption);
        text_name.setText(member.memberName);
        // Example: with checkinTime null and organName "A", the row shows "部门: A"; with
        // checkinTime "08:55", it shows "08:55" in the same view.
        text_deparment.setText(member.checkinTime == null ? "部门: " + member.organName : member.checkinTime);
        return convertView;
    }
}

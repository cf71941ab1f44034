/*
 * Shows a list of meetings, each with its name and time taken from a MeetingManageList entry. Rows
 * are recycled using a view holder kept in the view tag.
 */
package com.cytalin.coldChainLogistics.ui.meeting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.ui.meeting.entity.MeetUsedStausModel;

public class MeetUsedDetailAdapter extends MyBaseAdapter<MeetUsedStausModel.MeetingManageList> {


    public MeetUsedDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        // Inflates and looks up the two text views only for new rows. Recycled rows get their
        // holder back from the tag and are filled again for the current position.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_meetuserdetail, null);
            holder = new MyHolder();

            holder.meetingName = (TextView) convertView.findViewById(R.id.meetingName);
            holder.meetingTime = (TextView) convertView.findViewById(R.id.meetingTime);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        MeetUsedStausModel.MeetingManageList manageList = getItem(position);

        // The text is set on every bind, so a recycled row never shows an earlier meeting.
        holder.meetingName.setText(manageList.meetingName);
        holder.meetingTime.setText(manageList.meetingTime);
        return convertView;
    }

    public class MyHolder {
        TextView meetingName;
        TextView meetingTime;
    }
}

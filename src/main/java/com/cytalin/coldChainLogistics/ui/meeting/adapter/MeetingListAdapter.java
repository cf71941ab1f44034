/*
 * Builds each row of the meeting list from one MeetingMeetingEntity. The row layout is inflated
 * only when no recycled view is passed in. Four text views are then looked up and filled with the
 * name, room, start-to-end time and status.
 */
package com.cytalin.coldChainLogistics.ui.meeting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.meeting.entity.MeetingMeetingEntity;

/**
 * 会议列表的行：会议名称、会议室、起止时间和状态。
 */
public class MeetingListAdapter extends MyBaseAdapter<MeetingMeetingEntity> {

    public MeetingListAdapter(Context context) {
        super(context);
    }

    /**
     * A recycled convertView still holds the previous meeting's text until the four setText calls
     * below overwrite it, so every field has to be set on each call, not only when the view is
     * new.
     */
    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.meeting_list_item, parent, false);
        }
        MeetingMeetingEntity meeting = getItem(position);
        TextView tv_meeting_name = ViewHolder.get(convertView, R.id.tv_meeting_name);
        TextView tv_meeting_room = ViewHolder.get(convertView, R.id.tv_meeting_room);
        TextView tv_meeting_time = ViewHolder.get(convertView, R.id.tv_meeting_time);
        TextView tv_meeting_status = ViewHolder.get(convertView, R.id.tv_meeting_status);
        tv_meeting_name.setText(meeting.getMeetingName());
        tv_meeting_room.setText(meeting.getMeetingRoomName());
        // The two times are joined with a spaced dash: "09:00" and "10:30" give "09:00 - 10:30". A
        // null time prints as the text null.
        tv_meeting_time.setText(meeting.getMeetingStartTime() + " - " + meeting.getMeetingEndTime());
        tv_meeting_status.setText(meeting.getStatusName());
        return convertView;
    }
}

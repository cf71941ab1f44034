/*
 * Holds a list of meeting records returned in a reply; the getter returns the stored list itself,
 * so changes to it show up here.
 */
package com.cytalin.coldChainLogistics.ui.meeting.entity;

import com.cytalin.coldChainLogistics.base.BaseResponse;

import java.util.List;

public class MeetingMeetingResponse extends BaseResponse {
    private List<MeetingMeetingEntity> meetingManageList;

    public List<MeetingMeetingEntity> getMeetingManageList() {
        return meetingManageList;
    }

    public void setMeetingManageList(List<MeetingMeetingEntity> meetingManageList) {
        this.meetingManageList = meetingManageList;
    }
}

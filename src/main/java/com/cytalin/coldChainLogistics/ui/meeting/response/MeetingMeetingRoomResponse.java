/*
 * Response holder adding a list of MeetingMeetingRoomEntity results to the fields inherited from
 * BaseResponse.
 */
package com.cytalin.coldChainLogistics.ui.meeting.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.meeting.entity.MeetingMeetingRoomEntity;

import java.util.List;

public class MeetingMeetingRoomResponse extends BaseResponse {
    /**
     * 查找的结果集
     */
    private List<MeetingMeetingRoomEntity> meetingRoomList;

    public List<MeetingMeetingRoomEntity> getMeetingRoomList() {
        return meetingRoomList;
    }

    /**
     * Stores the reference as given, with no copy and no null check.
     */
    public void setMeetingRoomList(List<MeetingMeetingRoomEntity> meetingRoomList) {
        this.meetingRoomList = meetingRoomList;
    }
}

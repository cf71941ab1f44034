/*
 * Response holder for one room: a MeetingMeetingRoomEntity plus a separate fileIds string, both
 * added to the fields inherited from BaseResponse.
 */
package com.cytalin.coldChainLogistics.ui.meeting.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.meeting.entity.MeetingMeetingRoomEntity;

/**
 *会议室详情
 */
public class MeetingRoomDetailResponse extends BaseResponse {
    /**
     * 会议室信息
     */
    private MeetingMeetingRoomEntity appMeetingRoom;
    /**
     * 照片id
     */
    private String fileIds;

    public MeetingMeetingRoomEntity getAppMeetingRoom() {
        return appMeetingRoom;
    }

    public void setAppMeetingRoom(MeetingMeetingRoomEntity appMeetingRoom) {
        this.appMeetingRoom = appMeetingRoom;
    }

    public String getFileIds() {
        return fileIds;
    }

    /**
     * Kept as one string exactly as set; this class does not parse or split it.
     */
    public void setFileIds(String fileIds) {
        this.fileIds = fileIds;
    }
}

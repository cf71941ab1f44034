/*
 * Response holder adding a list of MeetingEquipmentEntity results to the BaseResponse fields; the
 * detail response carries one such entity instead.
 */
package com.cytalin.coldChainLogistics.ui.meeting.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.meeting.entity.MeetingEquipmentEntity;

import java.util.List;

/**
 * 会议室设备响应
 */
public class MeetingEquipmentResponse extends BaseResponse {
    /**
     * 结果集
     */
    private List<MeetingEquipmentEntity> meetingRoomEquipmentList;

    public List<MeetingEquipmentEntity> getMeetingRoomEquipmentList() {
        return meetingRoomEquipmentList;
    }

    /**
     * Stores the given reference unchanged, and null stays null.
     */
    public void setMeetingRoomEquipmentList(List<MeetingEquipmentEntity> meetingRoomEquipmentList) {
        this.meetingRoomEquipmentList = meetingRoomEquipmentList;
    }
}

/*
 * Response holder for a single MeetingEquipmentEntity result added to the BaseResponse fields,
 * unlike the list-based equipment response.
 */
package com.cytalin.coldChainLogistics.ui.meeting.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.meeting.entity.MeetingEquipmentEntity;

/**
 *会议设备明细响应
 */
public class MeetingEquipmentDetailResponse extends BaseResponse {
    /**
     * 结果对象
     */
    private MeetingEquipmentEntity appMeetingRoomEquipment;

    public MeetingEquipmentEntity getAppMeetingRoomEquipment() {
        return appMeetingRoomEquipment;
    }

    /**
     * Stores the reference as given; null is kept and handed back by the getter.
     */
    public void setAppMeetingRoomEquipment(MeetingEquipmentEntity appMeetingRoomEquipment) {
        this.appMeetingRoomEquipment = appMeetingRoomEquipment;
    }
}

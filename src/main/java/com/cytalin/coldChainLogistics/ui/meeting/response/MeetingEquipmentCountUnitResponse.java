/*
 * Response holder that adds a list of MeetingEquipmentCountUnitEntity results to the fields
 * inherited from BaseResponse.
 */
package com.cytalin.coldChainLogistics.ui.meeting.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.meeting.entity.MeetingEquipmentCountUnitEntity;

import java.util.List;

/**
 *会议设备计数单位响应
 */
public class MeetingEquipmentCountUnitResponse extends BaseResponse {
    /**
     * 结果集
     */
    private List<MeetingEquipmentCountUnitEntity> equipmentUnitList;

    public List<MeetingEquipmentCountUnitEntity> getEquipmentUnitList() {
        return equipmentUnitList;
    }

    /**
     * Keeps the caller's list reference as is; a null list is stored unchanged and returned by the
     * getter.
     */
    public void setEquipmentUnitList(List<MeetingEquipmentCountUnitEntity> equipmentUnitList) {
        this.equipmentUnitList = equipmentUnitList;
    }
}

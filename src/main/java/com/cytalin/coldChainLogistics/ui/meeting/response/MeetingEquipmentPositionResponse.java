/*
 * Response holder adding a list of MeetingEquipmentPositionEntity results to the fields inherited
 * from BaseResponse.
 */
package com.cytalin.coldChainLogistics.ui.meeting.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.meeting.entity.MeetingEquipmentPositionEntity;

import java.util.List;

public class MeetingEquipmentPositionResponse extends BaseResponse {
    /**
     * 结果集
     */
    private List<MeetingEquipmentPositionEntity> equipmentPositionList;

    public List<MeetingEquipmentPositionEntity> getEquipmentPositionList() {
        return equipmentPositionList;
    }

    /**
     * The list is stored by reference, not copied, so the getter returns the same object that was
     * set.
     */
    public void setEquipmentPositionList(List<MeetingEquipmentPositionEntity> equipmentPositionList) {
        this.equipmentPositionList = equipmentPositionList;
    }
}

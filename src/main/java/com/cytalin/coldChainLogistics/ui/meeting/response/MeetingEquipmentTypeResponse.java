/*
 * Response holder adding a list of MeetingEquipmentTypeEntity results to the fields inherited from
 * BaseResponse.
 */
package com.cytalin.coldChainLogistics.ui.meeting.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.meeting.entity.MeetingEquipmentTypeEntity;

import java.util.List;

/**
 * 会议设备类型key-value响应
 */
public class MeetingEquipmentTypeResponse extends BaseResponse {
    /**
     * 结果集
     */
    private List<MeetingEquipmentTypeEntity> equipmentTypeList;

    public List<MeetingEquipmentTypeEntity> getEquipmentTypeList() {
        return equipmentTypeList;
    }

    /**
     * Keeps the caller's list object itself, so changes made to it after setting are visible
     * through the getter.
     */
    public void setEquipmentTypeList(List<MeetingEquipmentTypeEntity> equipmentTypeList) {
        this.equipmentTypeList = equipmentTypeList;
    }
}

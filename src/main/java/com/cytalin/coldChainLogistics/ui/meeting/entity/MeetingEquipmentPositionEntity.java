/*
 * A label and value pair for one equipment placement position. Both are plain strings, read and
 * set through getters and setters with no checks.
 */
package com.cytalin.coldChainLogistics.ui.meeting.entity;

import com.cytalin.coldChainLogistics.base.BaseEntity;

/**
 * 设备摆放位置
 */
public class MeetingEquipmentPositionEntity extends BaseEntity {
    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

package com.cytalin.coldChainLogistics.ui.attendance.entity;

import java.io.Serializable;

/**
 * A leave kind: the text shown and the value sent.
 */
public class LeaveTypeEntity implements Serializable {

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

/*
 * A plain Serializable pair of department id and name, read and written only through its getters
 * and setters.
 */
package com.cytalin.coldChainLogistics.ui.attendance.entity;

import java.io.Serializable;

/**
 * A department of an attendance group.
 */
public class AttOrganList implements Serializable {

    /**
     * Identifies the department; organName is only its display text.
     */
    private String organId;
    private String organName;

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getOrganName() {
        return organName;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }
}

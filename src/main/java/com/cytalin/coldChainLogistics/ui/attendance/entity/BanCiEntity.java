/*
 * A Serializable shift holding a keyId, a display name and its list of WorkrankTimeEntity time
 * pairs. It is read and written only through plain getters and setters.
 */
package com.cytalin.coldChainLogistics.ui.attendance.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A shift (班次): its name and its on/off duty times.
 */
public class BanCiEntity implements Serializable {

    private String keyId;
    private String workrankName;
    /**
     * Returned and stored as the same list instance, not a copy, and null until it is set.
     */
    private List<WorkrankTimeEntity> workrankTimeList;

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getWorkrankName() {
        return workrankName;
    }

    public void setWorkrankName(String workrankName) {
        this.workrankName = workrankName;
    }

    public List<WorkrankTimeEntity> getWorkrankTimeList() {
        return workrankTimeList;
    }

    public void setWorkrankTimeList(List<WorkrankTimeEntity> workrankTimeList) {
        this.workrankTimeList = workrankTimeList;
    }
}

/*
 * Holds one on/off duty pair of a shift as text along with its id. The accessors store and return
 * values unchanged.
 */
package com.cytalin.coldChainLogistics.ui.attendance.entity;

import java.io.Serializable;

/**
 * One on/off duty pair of a shift, "HH:mm".
 */
public class WorkrankTimeEntity implements Serializable {

    private String keyId;
    /**
     * timeStart and timeEnd are not parsed or compared here, so an end earlier than the start is
     * accepted. With "HH:mm" text, "22:00" sorts after "06:00".
     */
    private String timeStart;
    private String timeEnd;

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }
}

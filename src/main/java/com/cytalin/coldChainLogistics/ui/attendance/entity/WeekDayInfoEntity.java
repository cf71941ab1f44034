/*
 * Describes one weekday of a saved group with four String fields and plain accessors. Unlike
 * WeekDayEntity, it refers to its shift only by workrankId instead of holding the shift object.
 */
package com.cytalin.coldChainLogistics.ui.attendance.entity;

import java.io.Serializable;

/**
 * A week day of a saved group: whether it is a work day and its shift.
 */
public class WeekDayInfoEntity implements Serializable {

    /**
     * weekday and strWeekday are two separate values for the same day; neither is set from the
     * other.
     */
    private String weekday;
    private String strWeekday;
    /**
     * workdayFlag is a String flag whose values are not checked here.
     */
    private String workdayFlag;
    /**
     * workrankId is only an id; the shift itself must be looked up elsewhere.
     */
    private String workrankId;

    public String getWeekday() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public String getStrWeekday() {
        return strWeekday;
    }

    public void setStrWeekday(String strWeekday) {
        this.strWeekday = strWeekday;
    }

    public String getWorkdayFlag() {
        return workdayFlag;
    }

    public void setWorkdayFlag(String workdayFlag) {
        this.workdayFlag = workdayFlag;
    }

    public String getWorkrankId() {
        return workrankId;
    }

    public void setWorkrankId(String workrankId) {
        this.workrankId = workrankId;
    }
}

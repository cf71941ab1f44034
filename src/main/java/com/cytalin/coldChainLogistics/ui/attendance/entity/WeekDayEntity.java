package com.cytalin.coldChainLogistics.ui.attendance.entity;

import java.io.Serializable;

/**
 * A week day of a group being set up: whether it is a work day and its shift.
 */
public class WeekDayEntity implements Serializable {

    private String weekday;
    private String week;
    private String workdayFlag;
    private BanCiEntity banci;

    public String getWeekday() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getWorkdayFlag() {
        return workdayFlag;
    }

    public void setWorkdayFlag(String workdayFlag) {
        this.workdayFlag = workdayFlag;
    }

    public BanCiEntity getBanci() {
        return banci;
    }

    public void setBanci(BanCiEntity banci) {
        this.banci = banci;
    }
}

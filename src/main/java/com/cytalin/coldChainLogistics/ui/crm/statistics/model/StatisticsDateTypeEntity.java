/*
 * Describes one selectable statistics period: a display name, a type value, and its start and end
 * dates as strings.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.model;

import java.io.Serializable;

/**
 * 统计时间类型：名称、类型值和起止日期
 */
public class StatisticsDateTypeEntity implements Serializable {

    private String date;//名称，如 本月
    private String value;//类型值
    /**
     * Nothing here checks the date format, or that the start is not after the end; both dates are
     * passed on as given.
     */
    private String startTime;//开始日期 yyyy-MM-dd
    private String endTime;//结束日期 yyyy-MM-dd

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}

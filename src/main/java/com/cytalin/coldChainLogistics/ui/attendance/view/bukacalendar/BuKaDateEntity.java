/*
 * One day cell of BuKaCalendarView's grid, filled from the calendar reply. The view then rewrites
 * its type and selection flag.
 */
package com.cytalin.coldChainLogistics.ui.attendance.view.bukacalendar;

import com.cytalin.coldChainLogistics.base.BaseEntity;

/**
 * 日历
 */

public class BuKaDateEntity extends BaseEntity {
    /**
     * Compared with 1 to pick the fallback selection when today is outside the shown month.
     */
    private int no;
    /**
     * A boxed Boolean, so getIsSelect returns null until a value is set.
     */
    private Boolean IsSelect;
    /**
     * "0", "1" or "2", written by the view from the attended, missed and absent statistics;
     * untouched on days that none of them list.
     */
    private String type;
    /**
     * The view tests this for "current-day" to select today.
     */
    private String currentDay;
    /**
     * Matched against the first 10 characters of statistics dates, and shown in the header with
     * its weekday.
     */
    private String day;// 某月某天
    /**
     * Tested for "current-month" to decide whether today lies in the shown month.
     */
    private String currentMonth;
    private String isStartTime;
    private String isEndTime;


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Boolean getIsSelect() {
        return IsSelect;
    }

    public void setIsSelect(Boolean isSelect) {
        IsSelect = isSelect;
    }

    public String getIsStartTime() {
        return isStartTime;
    }

    public void setIsStartTime(String isStartTime) {
        this.isStartTime = isStartTime;
    }

    public String getIsEndTime() {
        return isEndTime;
    }

    public void setIsEndTime(String isEndTime) {
        this.isEndTime = isEndTime;
    }

    public String getCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(String currentDay) {
        this.currentDay = currentDay;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(String currentMonth) {
        this.currentMonth = currentMonth;
    }

    public String getDay() {
        return day;
    }


    public void setDay(String day) {
        this.day = day;
    }
}

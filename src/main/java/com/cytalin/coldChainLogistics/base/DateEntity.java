/*
 * Holder for one calendar day entry: day text, an index, current day and month strings, a
 * selection flag and start and end markers kept as strings.
 */
package com.cytalin.coldChainLogistics.base;

public class DateEntity extends  BaseEntity {
   /**
    * Every new entry starts unselected.
    */
   private boolean selected=false;
    private String day;
    /**
     * Defaults to 0 until setNo is called.
     */
    private int no;
    private String currentDay;
    private String currentMonth;
    /**
     * Start and end markers are strings, not booleans; this class attaches no meaning to their
     * values.
     */
    private String isStartTime;
    private String isEndTime;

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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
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

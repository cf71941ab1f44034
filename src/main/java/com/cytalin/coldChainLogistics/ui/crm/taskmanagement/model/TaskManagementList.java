/*
 * Holds one task-list item as display-ready strings: id, card name, follow-up label, day and week
 * names, time to show and status. It extends BaseEntity and adds only getters and setters.
 */
package com.cytalin.coldChainLogistics.ui.crm.taskmanagement.model;

import com.cytalin.coldChainLogistics.base.BaseEntity;

/**
 * 任务列表的一项
 */
public class TaskManagementList extends BaseEntity {
    private String id;
    private String cardName;
    private String followupLabel;
    /**
     * Day, week and show-time arrive as separate ready-made strings, so no date is formatted or
     * parsed here.
     */
    private String dayName;
    private String weekName;
    private String showTime;
    /**
     * Status is free text; this class defines no set of allowed values and does not map it to a
     * label.
     */
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getFollowupLabel() {
        return followupLabel;
    }

    public void setFollowupLabel(String followupLabel) {
        this.followupLabel = followupLabel;
    }

    public String getDayName() {
        return dayName;
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    public String getWeekName() {
        return weekName;
    }

    public void setWeekName(String weekName) {
        this.weekName = weekName;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

/*
 * Holds one summary entry of a meeting, a level and a name, each a String with a plain getter and
 * setter.
 */
package com.cytalin.coldChainLogistics.ui.meeting.entity;

import com.cytalin.coldChainLogistics.base.BaseEntity;

public class MeetingSummaryDataEntity extends BaseEntity {

    private String level;
    private String summanyName;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getSummanyName() {
        return summanyName;
    }

    public void setSummanyName(String summanyName) {
        this.summanyName = summanyName;
    }
}

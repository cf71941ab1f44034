/*
 * Holds a work board's id and name as plain strings. Both have a getter and setter, and nothing is
 * validated.
 */
package com.cytalin.coldChainLogistics.ui.meeting.entity;

import com.cytalin.coldChainLogistics.base.BaseEntity;

/**
 * 工作板
 */
public class MeetingBoardEntity extends BaseEntity {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

/*
 * One list under a work board. keyId identifies it and title is its text; both are plain strings
 * with no checks.
 */
package com.cytalin.coldChainLogistics.ui.meeting.entity;

import com.cytalin.coldChainLogistics.base.BaseEntity;

/**
 * 工作板下的一个列表
 */
public class MeetingByBoardListEntity extends BaseEntity {
    private String keyId;
    private String title;

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

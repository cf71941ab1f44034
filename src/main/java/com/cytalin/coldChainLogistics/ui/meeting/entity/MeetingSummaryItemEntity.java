/*
 * Holds one entry's text. MeetingSummaryListAdapter displays it and, in edit mode, writes typed
 * text back through setTitle.
 */
package com.cytalin.coldChainLogistics.ui.meeting.entity;

import com.cytalin.coldChainLogistics.base.BaseEntity;

/**
 * 会议纪要里一个区域下的一条
 */
public class MeetingSummaryItemEntity extends BaseEntity {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

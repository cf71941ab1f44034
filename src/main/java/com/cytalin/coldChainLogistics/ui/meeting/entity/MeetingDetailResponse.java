/*
 * Bundles one meeting's details: the meeting record itself, the ids of its files, and its summary
 * entries, each read and replaced through its own getter and setter.
 */
package com.cytalin.coldChainLogistics.ui.meeting.entity;

import com.cytalin.coldChainLogistics.base.BaseResponse;

import java.util.List;

public class MeetingDetailResponse extends BaseResponse {
    private MeetingMeetingEntity appMeetingManage;
    /**
     * Holds file ids only, as Strings, not the file objects; getters return the stored list
     * itself, and any field may be null if never set.
     */
    private List<String> fileId;
    private List<MeetingSummaryDataEntity> meetingSummaryList;

    public MeetingMeetingEntity getAppMeetingManage() {
        return appMeetingManage;
    }

    public void setAppMeetingManage(MeetingMeetingEntity appMeetingManage) {
        this.appMeetingManage = appMeetingManage;
    }

    public List<String> getFileId() {
        return fileId;
    }

    public void setFileId(List<String> fileId) {
        this.fileId = fileId;
    }

    public List<MeetingSummaryDataEntity> getMeetingSummaryList() {
        return meetingSummaryList;
    }

    public void setMeetingSummaryList(List<MeetingSummaryDataEntity> meetingSummaryList) {
        this.meetingSummaryList = meetingSummaryList;
    }
}

/*
 * Carries one follow-up record shown in the statistics screens: its id, title, body, contact, type
 * label, check-in address and creation time. Every field is a plain string with a getter and
 * setter. No value is checked or converted here, and any field may be null until it is set.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.model;

import java.io.Serializable;

/**
 * 统计里的一条跟进记录
 */
public class FollowUpEntity implements Serializable {

    private String followupId;
    /**
     * Held as text, so the values are the strings "1", "2" and "3" rather than numbers. A caller
     * branching on it must also handle null or any other value.
     */
    private String followupFlag;//1客户 2商机 3线索
    private String title;
    private String content;
    private String contactName;
    private String followTypeLabel;//跟进类型名
    private String fullAddress;//签到地址
    /**
     * Stored as the text received, not as a date type, so sorting or reformatting needs parsing by
     * the caller.
     */
    private String createTime;

    public String getFollowupId() {
        return followupId;
    }

    public void setFollowupId(String followupId) {
        this.followupId = followupId;
    }

    public String getFollowupFlag() {
        return followupFlag;
    }

    public void setFollowupFlag(String followupFlag) {
        this.followupFlag = followupFlag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getFollowTypeLabel() {
        return followTypeLabel;
    }

    public void setFollowTypeLabel(String followTypeLabel) {
        this.followTypeLabel = followTypeLabel;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}

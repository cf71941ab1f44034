/*
 * Holds one follow-up record: its busiFollowupId, busiName and saleStageName, a title and content,
 * the followupTypeName, the userName and a createTime. Each is a String set and read unchanged.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.model;

import com.cytalin.coldChainLogistics.base.BaseEntity;

public class ShangjiFollowEntity extends BaseEntity {
    private String busiFollowupId;
    private String busiName;
    /**
     * createTime is text in whatever format it was set with. Comparing two values as strings
     * orders them correctly only if both use the same fixed-width, year-first, zero-padded layout;
     * otherwise "2-1" sorts after "10-1".
     */
    private String createTime;
    private String followupTypeName;
    private String title;
    private String userName;
    /**
     * Kept separate from title; nothing here trims it or limits its length.
     */
    private String content;

    /**
     * Declared apart from the other fields but handled the same way: null until setSaleStageName
     * is called.
     */
    private String saleStageName;

    public String getBusiFollowupId() {
        return busiFollowupId;
    }

    public void setBusiFollowupId(String busiFollowupId) {
        this.busiFollowupId = busiFollowupId;
    }

    public String getBusiName() {
        return busiName;
    }

    public void setBusiName(String busiName) {
        this.busiName = busiName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFollowupTypeName() {
        return followupTypeName;
    }

    public void setFollowupTypeName(String followupTypeName) {
        this.followupTypeName = followupTypeName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSaleStageName() {
        return saleStageName;
    }

    public void setSaleStageName(String saleStageName) {
        this.saleStageName = saleStageName;
    }
}

/*
 * Holds one follow-up record tied to a clue. It has clueFollowupId and clueId, clueName, a title
 * and content, and the follow type both as followupType and followTypeLabel. It also has the
 * creator as createUser and createUserName, a createTime and an organRootId. Every field is a
 * String with a plain getter and setter, and none is derived from another.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.model;

import com.cytalin.coldChainLogistics.base.BaseEntity;

public class StatisticsXiansuoAddFollowGenjinEntity extends BaseEntity {
    private String clueFollowupId;

    private String createTime;
    /**
     * Independent of createUserName: setting one does not fill the other, so a row carries both an
     * id and a name only if both setters are called.
     */
    private String createUser;

    private String createUserName;
    /**
     * Stored separately from followupType, so a row can hold a type code with a null label or the
     * reverse.
     */
    private String followTypeLabel;
    private String followupType;
    private String clueId;

    private String title;
    /**
     * Stored and returned unchanged; nothing in this class reads it.
     */
    private String organRootId;

    private String clueName;

    private String content;

    public String getClueName() {
        return clueName;
    }

    public void setClueName(String clueName) {
        this.clueName = clueName;
    }

    public String getClueFollowupId() {
        return clueFollowupId;
    }

    public void setClueFollowupId(String clueFollowupId) {
        this.clueFollowupId = clueFollowupId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFollowTypeLabel() {
        return followTypeLabel;
    }

    public void setFollowTypeLabel(String followTypeLabel) {
        this.followTypeLabel = followTypeLabel;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getFollowupType() {
        return followupType;
    }

    public void setFollowupType(String followupType) {
        this.followupType = followupType;
    }

    public String getClueId() {
        return clueId;
    }

    public void setClueId(String clueId) {
        this.clueId = clueId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrganRootId() {
        return organRootId;
    }

    public void setOrganRootId(String organRootId) {
        this.organRootId = organRootId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

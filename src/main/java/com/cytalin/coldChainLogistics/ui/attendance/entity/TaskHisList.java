/*
 * Holds one step of an approval's history as Strings: the user's id, name and photo, the creation
 * date, the comment and the operation code. All values are stored and returned unchanged.
 */
package com.cytalin.coldChainLogistics.ui.attendance.entity;

import java.io.Serializable;

/**
 * One step of an approval's history. operateType: 0 passed, 1 signed, 2 refused, 3 handed on, 4 stopped.
 */
public class TaskHisList implements Serializable {

    private String userId;
    private String userIdName;
    /**
     * userIdPhoto and userIdName are set separately from userId; nothing keeps the three in step.
     */
    private String userIdPhoto;
    /**
     * createDate is kept as received; no date format is parsed or checked here.
     */
    private String createDate;
    /**
     * comment may be null or empty; nothing here requires it.
     */
    private String comment;
    /**
     * The code is text, so compare with "0" to "4" using equals; null or any other value matches
     * none.
     */
    private String operateType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserIdName() {
        return userIdName;
    }

    public void setUserIdName(String userIdName) {
        this.userIdName = userIdName;
    }

    public String getUserIdPhoto() {
        return userIdPhoto;
    }

    public void setUserIdPhoto(String userIdPhoto) {
        this.userIdPhoto = userIdPhoto;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }
}

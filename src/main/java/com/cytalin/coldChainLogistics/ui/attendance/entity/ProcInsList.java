/*
 * Carries one approval row for the approval lists, with each field passed through its getter and
 * setter unchanged. The status codes described in the class comment are held as text, so tests
 * must compare strings such as "3" with equals, not ints. A null status matches no code. Fields
 * that come in pairs, such as an id and its display name or photo, are set separately; the class
 * never keeps them consistent.
 */
package com.cytalin.coldChainLogistics.ui.attendance.entity;

import java.io.Serializable;

/**
 * One approval in the lists (waiting, done, sent by me, copied to me). approvalStatus: 0 to submit, 1 running, 2 to sign, 3 ended; taskStatus when ended: 1 passed, 2 refused, 3 stopped.
 */
public class ProcInsList implements Serializable {

    /**
     * procInsId and businessId are two separate identifiers; neither is derived from the other.
     */
    private String procInsId;
    private String businessId;
    private String categoryCode;
    private String modelName;
    private String taskName;
    private String initiatorId;
    /**
     * initiatorIdName and initiatorIdPhoto go with initiatorId, but setting any one of them leaves
     * the others unchanged.
     */
    private String initiatorIdName;
    private String initiatorIdPhoto;
    /**
     * startTime is kept as received; no format is parsed here, so ordering rows by it as text only
     * works when the text itself sorts in time order.
     */
    private String startTime;
    /**
     * Read it with equals against "0" to "3"; for example, "3".equals(getApprovalStatus()) is the
     * ended case, in which taskStatus then applies.
     */
    private String approvalStatus;
    private String approvalId;
    /**
     * approvalIdName is set independently of approvalId, so a caller that changes the id must
     * update the name too.
     */
    private String approvalIdName;
    private String taskStatus;

    public String getProcInsId() {
        return procInsId;
    }

    public void setProcInsId(String procInsId) {
        this.procInsId = procInsId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getInitiatorId() {
        return initiatorId;
    }

    public void setInitiatorId(String initiatorId) {
        this.initiatorId = initiatorId;
    }

    public String getInitiatorIdName() {
        return initiatorIdName;
    }

    public void setInitiatorIdName(String initiatorIdName) {
        this.initiatorIdName = initiatorIdName;
    }

    public String getInitiatorIdPhoto() {
        return initiatorIdPhoto;
    }

    public void setInitiatorIdPhoto(String initiatorIdPhoto) {
        this.initiatorIdPhoto = initiatorIdPhoto;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(String approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public String getApprovalId() {
        return approvalId;
    }

    public void setApprovalId(String approvalId) {
        this.approvalId = approvalId;
    }

    public String getApprovalIdName() {
        return approvalIdName;
    }

    public void setApprovalIdName(String approvalIdName) {
        this.approvalIdName = approvalIdName;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }
}

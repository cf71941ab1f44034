/*
 * Groups an approval's current approvalStatus and taskStatus with the list of its history steps.
 * The getter returns the stored list reference itself, so changes made through it show in this
 * object.
 */
package com.cytalin.coldChainLogistics.ui.attendance.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The state of an approval and the steps done so far.
 */
public class TaskDetails implements Serializable {

    private String approvalStatus;
    private String taskStatus;
    /**
     * Stays null until setTaskHisList is called, so iterating it needs a null check first.
     */
    private List<TaskHisList> taskHisList;

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(String approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public List<TaskHisList> getTaskHisList() {
        return taskHisList;
    }

    public void setTaskHisList(List<TaskHisList> taskHisList) {
        this.taskHisList = taskHisList;
    }
}

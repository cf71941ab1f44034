/*
 * Carries the header of a count task; every field, including the times and the asset count, is a
 * String with plain getters and setters and no parsing or checks.
 */
package com.cytalin.coldChainLogistics.ui.assets.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;

/**
 * 盘点任务详情的标题：任务名、状态（0 盘点中）、盘点人、起止时间和资产数
 */
public class AssetStatisDetailTitle extends BaseResponse {
    private String taskName;
    /**
     * Status code compared as text, for example "0".equals(getStatus()); statusName holds the text
     * for display.
     */
    private String status;
    private String statusName;
    private String countUserName;
    /**
     * Times are kept as received text; no format is imposed here.
     */
    private String startTime;
    private String endTime;
    /**
     * Asset count as text; parse it before doing arithmetic.
     */
    private String countNum;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getCountUserName() {
        return countUserName;
    }

    public void setCountUserName(String countUserName) {
        this.countUserName = countUserName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCountNum() {
        return countNum;
    }

    public void setCountNum(String countNum) {
        this.countNum = countNum;
    }
}

/*
 * Holds the fields of one request item as Strings, set and read through accessors that neither
 * check nor convert. The duration is split into days, usedHour and usedMinute, each a separate
 * text field the caller must fill. Nothing here checks that they agree with startTime and endTime.
 */
package com.cytalin.coldChainLogistics.ui.attendance.entity;

import java.io.Serializable;

/**
 * The item of a request (trip, going out, overtime) as it is sent in "item".
 */
public class RsList implements Serializable {

    /**
     * leaveType is free text here; nothing limits it to a known set of values.
     */
    private String leaveType;
    /**
     * locationCode and locationName are stored independently; setting one does not update the
     * other.
     */
    private String locationCode;
    private String locationName;
    /**
     * startTime and endTime are not parsed or compared, so an end before the start is accepted.
     */
    private String startTime;
    private String endTime;
    private String days;
    private String usedHour;
    private String usedMinute;
    private String reason;
    /**
     * approveIds and ccIds each hold a single String, so several people must be joined into one
     * value by the caller; this class defines no separator.
     */
    private String approveIds;
    private String ccIds;

    public String getLeaveType() {
        return leaveType;
    }

    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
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

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getUsedHour() {
        return usedHour;
    }

    public void setUsedHour(String usedHour) {
        this.usedHour = usedHour;
    }

    public String getUsedMinute() {
        return usedMinute;
    }

    public void setUsedMinute(String usedMinute) {
        this.usedMinute = usedMinute;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getApproveIds() {
        return approveIds;
    }

    public void setApproveIds(String approveIds) {
        this.approveIds = approveIds;
    }

    public String getCcIds() {
        return ccIds;
    }

    public void setCcIds(String ccIds) {
        this.ccIds = ccIds;
    }
}

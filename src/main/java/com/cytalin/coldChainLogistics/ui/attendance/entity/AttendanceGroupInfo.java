/*
 * A Serializable carrier of one attendance group's settings, filled and read only through plain
 * getters and setters. Getters return the stored lists themselves, and each field stays null until
 * it is set.
 */
package com.cytalin.coldChainLogistics.ui.attendance.entity;

import java.io.Serializable;
import java.util.List;

/**
 * An attendance group as the group list shows it: its departments, members, managers, week days, Wi-Fi and places.
 */
public class AttendanceGroupInfo implements Serializable {

    private String keyId;
    private String attendgroupName;
    /**
     * Kept as a String; the code here gives its values no meaning of its own.
     */
    private String outworkCheckFlag;
    private String legalHolidaysFlag;
    private List<AttOrganList> organList;
    /**
     * userList, usernoList and managerList share the type AttMemberList, so only the list a member
     * sits in tells their role in the group.
     */
    private List<AttMemberList> userList;
    private List<AttMemberList> usernoList;
    private List<AttMemberList> managerList;
    /**
     * The week days of the group, as WeekDayInfoEntity items.
     */
    private List<WeekDayInfoEntity> weekdayList;
    private List<WiFiEntity> wifiList;
    /**
     * Written with its full name because AttendanceLocationEntity lives in the daka.entity package
     * and is not imported here.
     */
    private List<com.cytalin.coldChainLogistics.ui.attendance.daka.entity.AttendanceLocationEntity> locationList;

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getAttendgroupName() {
        return attendgroupName;
    }

    public void setAttendgroupName(String attendgroupName) {
        this.attendgroupName = attendgroupName;
    }

    public String getOutworkCheckFlag() {
        return outworkCheckFlag;
    }

    public void setOutworkCheckFlag(String outworkCheckFlag) {
        this.outworkCheckFlag = outworkCheckFlag;
    }

    public String getLegalHolidaysFlag() {
        return legalHolidaysFlag;
    }

    public void setLegalHolidaysFlag(String legalHolidaysFlag) {
        this.legalHolidaysFlag = legalHolidaysFlag;
    }

    public List<AttOrganList> getOrganList() {
        return organList;
    }

    public void setOrganList(List<AttOrganList> organList) {
        this.organList = organList;
    }

    public List<AttMemberList> getUserList() {
        return userList;
    }

    public void setUserList(List<AttMemberList> userList) {
        this.userList = userList;
    }

    public List<AttMemberList> getUsernoList() {
        return usernoList;
    }

    public void setUsernoList(List<AttMemberList> usernoList) {
        this.usernoList = usernoList;
    }

    public List<AttMemberList> getManagerList() {
        return managerList;
    }

    public void setManagerList(List<AttMemberList> managerList) {
        this.managerList = managerList;
    }

    public List<WeekDayInfoEntity> getWeekdayList() {
        return weekdayList;
    }

    public void setWeekdayList(List<WeekDayInfoEntity> weekdayList) {
        this.weekdayList = weekdayList;
    }

    public List<WiFiEntity> getWifiList() {
        return wifiList;
    }

    public void setWifiList(List<WiFiEntity> wifiList) {
        this.wifiList = wifiList;
    }

    public List<com.cytalin.coldChainLogistics.ui.attendance.daka.entity.AttendanceLocationEntity> getLocationList() {
        return locationList;
    }

    public void setLocationList(List<com.cytalin.coldChainLogistics.ui.attendance.daka.entity.AttendanceLocationEntity> locationList) {
        this.locationList = locationList;
    }
}

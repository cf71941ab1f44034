/*
 * Holds one entry of a day's time axis as plain String fields. The getters and setters store and
 * return values unchanged, with no parsing or checking. Because the class is Serializable, a whole
 * entry can be put into a Bundle or an Intent extra. Every value, including the coordinates and
 * the time, stays text until a reader parses it.
 */
package com.cytalin.coldChainLogistics.ui.attendance.entity;

import java.io.Serializable;

/**
 * One clock-in on the time axis of a day.
 */
public class CheckTimeAxisEntity implements Serializable {

    /**
     * keyId identifies the entry; nothing here checks it for null or for duplicates across
     * entries.
     */
    private String keyId;
    /** "1" a clock-in, "2" a sign-in. */
    private String axisType;
    /**
     * checkinType is kept apart from axisType; setting one never changes the other.
     */
    private String checkinType;
    /**
     * checkinTime is stored as given; no time format is parsed or enforced here.
     */
    private String checkinTime;
    private String checkinStatus;
    private String recordFlag;
    private String location;
    /**
     * Latitude and longitude are strings as received, so any code that draws or measures with them
     * must parse them and handle null or malformed text.
     */
    private String locationLat;
    private String locationLon;
    /**
     * Only a String reference is stored, not image data.
     */
    private String photoId;
    private String remarks;

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getAxisType() {
        return axisType;
    }

    public void setAxisType(String axisType) {
        this.axisType = axisType;
    }

    public String getCheckinType() {
        return checkinType;
    }

    public void setCheckinType(String checkinType) {
        this.checkinType = checkinType;
    }

    public String getCheckinTime() {
        return checkinTime;
    }

    public void setCheckinTime(String checkinTime) {
        this.checkinTime = checkinTime;
    }

    public String getCheckinStatus() {
        return checkinStatus;
    }

    public void setCheckinStatus(String checkinStatus) {
        this.checkinStatus = checkinStatus;
    }

    public String getRecordFlag() {
        return recordFlag;
    }

    public void setRecordFlag(String recordFlag) {
        this.recordFlag = recordFlag;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocationLat() {
        return locationLat;
    }

    public void setLocationLat(String locationLat) {
        this.locationLat = locationLat;
    }

    public String getLocationLon() {
        return locationLon;
    }

    public void setLocationLon(String locationLon) {
        this.locationLon = locationLon;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}

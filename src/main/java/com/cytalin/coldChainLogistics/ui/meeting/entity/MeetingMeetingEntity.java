/*
 * Holds one meeting record: its name, type, room, team, host, recorder, attendees, times,
 * preparation text and two status values. Every field is a private String, read and written
 * through plain getters and setters that do no checking or conversion. The same class is the
 * element type of MeetingMeetingResponse's list and the single record in MeetingDetailResponse.
 */
package com.cytalin.coldChainLogistics.ui.meeting.entity;

import com.cytalin.coldChainLogistics.base.BaseEntity;

public class MeetingMeetingEntity extends BaseEntity {

    /**
     * Recorder, host, type and status each come in pairs: a value field and a matching Name field
     * for display, for example meetingRecoder with meetingRecoderName. Setting one of a pair never
     * updates the other.
     */
    private String meetingRecoder;
    private String meetingTeam;
    /**
     * meetingJoins is a single String rather than a list, so splitting it into separate people is
     * left to the caller.
     */
    private String meetingJoins;
    private String meetingRecoderName;
    private String meetingRoomName;
    /**
     * meetingRoomName is kept here with no room id field, so this record alone cannot identify the
     * room object.
     */
    private String meetingTypeName;
    private String meetingType;
    /**
     * Start, end and meetingTime are plain Strings; nothing here parses them or checks that the
     * end falls after the start.
     */
    private String meetingEndTime;
    private String meetingTime;
    private String meetingMainMemberName;
    private String meetingMainMember;
    private String meetingName;
    private String meetingStartTime;
    private String statusName;
    private String meetingPrepare;
    /**
     * id is the record's identifier as a String; nothing here checks that it is unique or
     * non-null.
     */
    private String id;
    /**
     * status, statusName and applyStatus are three independent fields, so changing status leaves
     * applyStatus and statusName as they were.
     */
    private String status;
    private String applyStatus;


    /**
     * Every accessor below only returns or assigns its field, so null passes through both ways.
     */
    public String getMeetingRecoder() {
        return meetingRecoder;
    }

    public void setMeetingRecoder(String meetingRecoder) {
        this.meetingRecoder = meetingRecoder;
    }

    public String getMeetingTeam() {
        return meetingTeam;
    }

    public void setMeetingTeam(String meetingTeam) {
        this.meetingTeam = meetingTeam;
    }

    public String getMeetingJoins() {
        return meetingJoins;
    }

    public void setMeetingJoins(String meetingJoins) {
        this.meetingJoins = meetingJoins;
    }

    public String getMeetingRecoderName() {
        return meetingRecoderName;
    }

    public void setMeetingRecoderName(String meetingRecoderName) {
        this.meetingRecoderName = meetingRecoderName;
    }

    public String getMeetingRoomName() {
        return meetingRoomName;
    }

    public void setMeetingRoomName(String meetingRoomName) {
        this.meetingRoomName = meetingRoomName;
    }

    public String getMeetingTypeName() {
        return meetingTypeName;
    }

    public void setMeetingTypeName(String meetingTypeName) {
        this.meetingTypeName = meetingTypeName;
    }

    public String getMeetingType() {
        return meetingType;
    }

    public void setMeetingType(String meetingType) {
        this.meetingType = meetingType;
    }

    public String getMeetingEndTime() {
        return meetingEndTime;
    }

    public void setMeetingEndTime(String meetingEndTime) {
        this.meetingEndTime = meetingEndTime;
    }

    public String getMeetingTime() {
        return meetingTime;
    }

    public void setMeetingTime(String meetingTime) {
        this.meetingTime = meetingTime;
    }

    public String getMeetingMainMemberName() {
        return meetingMainMemberName;
    }

    public void setMeetingMainMemberName(String meetingMainMemberName) {
        this.meetingMainMemberName = meetingMainMemberName;
    }

    public String getMeetingMainMember() {
        return meetingMainMember;
    }

    public void setMeetingMainMember(String meetingMainMember) {
        this.meetingMainMember = meetingMainMember;
    }

    public String getMeetingName() {
        return meetingName;
    }

    public void setMeetingName(String meetingName) {
        this.meetingName = meetingName;
    }

    public String getMeetingStartTime() {
        return meetingStartTime;
    }

    public void setMeetingStartTime(String meetingStartTime) {
        this.meetingStartTime = meetingStartTime;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getMeetingPrepare() {
        return meetingPrepare;
    }

    public void setMeetingPrepare(String meetingPrepare) {
        this.meetingPrepare = meetingPrepare;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }
}

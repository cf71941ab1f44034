/*
 * Holds one meeting room: its name, code, place, size, whether it can be booked, and its manager
 * with name and phone number. Every field is a String, accessed through plain getters and setters
 * that do no checking.
 */
package com.cytalin.coldChainLogistics.ui.meeting.entity;

import com.cytalin.coldChainLogistics.base.BaseEntity;

public class MeetingMeetingRoomEntity extends BaseEntity {

    private String roomPlace;
    private String managerTel;
    /**
     * roomSize is a String, so comparing or sorting sizes needs parsing first.
     */
    private String roomSize;
    private String keyId;
    private String roomCode;
    /**
     * isAppoint is a String flag rather than a boolean, so callers must compare it with the exact
     * code text.
     */
    private String isAppoint;
    private String roomManagerName;
    private String roomName;
    /**
     * roomManager and roomManagerName are set separately, and neither setter updates the other.
     */
    private String roomManager;

    public String getRoomPlace() {
        return roomPlace;
    }

    public void setRoomPlace(String roomPlace) {
        this.roomPlace = roomPlace;
    }

    public String getManagerTel() {
        return managerTel;
    }

    public void setManagerTel(String managerTel) {
        this.managerTel = managerTel;
    }

    public String getRoomSize() {
        return roomSize;
    }

    public void setRoomSize(String roomSize) {
        this.roomSize = roomSize;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public String getIsAppoint() {
        return isAppoint;
    }

    public void setIsAppoint(String isAppoint) {
        this.isAppoint = isAppoint;
    }

    public String getRoomManagerName() {
        return roomManagerName;
    }

    public void setRoomManagerName(String roomManagerName) {
        this.roomManagerName = roomManagerName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomManager() {
        return roomManager;
    }

    public void setRoomManager(String roomManager) {
        this.roomManager = roomManager;
    }
}

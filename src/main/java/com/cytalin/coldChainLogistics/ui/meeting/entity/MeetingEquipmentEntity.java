/*
 * Holds one piece of meeting-room equipment: its identity, type, unit, position and count, plus
 * the room it sits in and that room's manager and phone number. Every field is a String, read and
 * written through plain getters and setters that do no checking or conversion.
 */
package com.cytalin.coldChainLogistics.ui.meeting.entity;

import com.cytalin.coldChainLogistics.base.BaseEntity;

public class MeetingEquipmentEntity extends BaseEntity {

    /**
     * Type, unit, position and room manager each come in pairs: a value field and a matching Name
     * field for display. Setting one of a pair does not update the other, so a caller must set
     * both.
     */
    private String equipmentPosition;
    private String equipmentTypeName;
    private String equipmentCode;
    /**
     * keyId and equipmentCode are separate fields; nothing here ties one to the other.
     */
    private String keyId;
    private String equipmentNumber;
    private String roomManagerName;
    private String equipmentType;
    /**
     * roomId and roomName repeat data about the room the equipment is in, so they stay as set even
     * if the room changes elsewhere.
     */
    private String roomId;
    private String roomName;
    private String roomManager;
    /**
     * The count is a String, so any arithmetic needs parsing first, and a null or non-numeric
     * value will make that parse throw.
     */
    private String equipmentCount;
    private String equipmentUnitName;
    private String equipmentPositionName;
    private String equipmentUnit;
    /**
     * managerTel is stored exactly as given, with no format check.
     */
    private String managerTel;
    private String equipmentName;

    /**
     * Every accessor below only returns or assigns its field, so null passes through both ways.
     */
    public String getEquipmentPosition() {
        return equipmentPosition;
    }

    public void setEquipmentPosition(String equipmentPosition) {
        this.equipmentPosition = equipmentPosition;
    }

    public String getEquipmentTypeName() {
        return equipmentTypeName;
    }

    public void setEquipmentTypeName(String equipmentTypeName) {
        this.equipmentTypeName = equipmentTypeName;
    }

    public String getEquipmentCode() {
        return equipmentCode;
    }

    public void setEquipmentCode(String equipmentCode) {
        this.equipmentCode = equipmentCode;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getEquipmentNumber() {
        return equipmentNumber;
    }

    public void setEquipmentNumber(String equipmentNumber) {
        this.equipmentNumber = equipmentNumber;
    }

    public String getRoomManagerName() {
        return roomManagerName;
    }

    public void setRoomManagerName(String roomManagerName) {
        this.roomManagerName = roomManagerName;
    }

    public String getEquipmentType() {
        return equipmentType;
    }

    public void setEquipmentType(String equipmentType) {
        this.equipmentType = equipmentType;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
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

    public String getEquipmentCount() {
        return equipmentCount;
    }

    public void setEquipmentCount(String equipmentCount) {
        this.equipmentCount = equipmentCount;
    }

    public String getEquipmentUnitName() {
        return equipmentUnitName;
    }

    public void setEquipmentUnitName(String equipmentUnitName) {
        this.equipmentUnitName = equipmentUnitName;
    }

    public String getEquipmentPositionName() {
        return equipmentPositionName;
    }

    public void setEquipmentPositionName(String equipmentPositionName) {
        this.equipmentPositionName = equipmentPositionName;
    }

    public String getEquipmentUnit() {
        return equipmentUnit;
    }

    public void setEquipmentUnit(String equipmentUnit) {
        this.equipmentUnit = equipmentUnit;
    }

    public String getManagerTel() {
        return managerTel;
    }

    public void setManagerTel(String managerTel) {
        this.managerTel = managerTel;
    }

    public String getEquipmentName() {
        return equipmentName;
    }

    public void setEquipmentName(String equipmentName) {
        this.equipmentName = equipmentName;
    }
}

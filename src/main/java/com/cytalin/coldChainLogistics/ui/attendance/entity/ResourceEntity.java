/*
 * Holds one car option as three Strings with pass-through accessors. Being Serializable, a chosen
 * car can be handed to another screen in a Bundle.
 */
package com.cytalin.coldChainLogistics.ui.attendance.entity;

import java.io.Serializable;

/**
 * A car that can be asked for.
 */
public class ResourceEntity implements Serializable {

    /**
     * keyId is separate from carCode and carPlateNum; the class relates none of them.
     */
    private String keyId;
    private String carCode;
    private String carPlateNum;

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getCarCode() {
        return carCode;
    }

    public void setCarCode(String carCode) {
        this.carCode = carCode;
    }

    public String getCarPlateNum() {
        return carPlateNum;
    }

    public void setCarPlateNum(String carPlateNum) {
        this.carPlateNum = carPlateNum;
    }
}

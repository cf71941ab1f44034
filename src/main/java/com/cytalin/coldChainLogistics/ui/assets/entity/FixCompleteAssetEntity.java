/*
 * Holds one asset's keyId, name and serialNum as strings, each stored and returned unchanged
 * through its own getter and setter; nothing is checked, and every field is null until set.
 */
package com.cytalin.coldChainLogistics.ui.assets.entity;

import com.cytalin.coldChainLogistics.base.BaseEntity;

/**
 * 任务表单里涉及的资产
 */
public class FixCompleteAssetEntity extends BaseEntity {
    private String keyId;
    private String name;
    private String serialNum;

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }
}

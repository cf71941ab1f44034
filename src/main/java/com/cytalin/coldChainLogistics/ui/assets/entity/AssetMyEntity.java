/*
 * Holds one row of an asset list as ten strings, each stored and returned unchanged by its own
 * getter and setter with no checks or conversion. Nothing is initialised, so every getter returns
 * null until its setter has been called.
 */
package com.cytalin.coldChainLogistics.ui.assets.entity;

import com.cytalin.coldChainLogistics.base.BaseEntity;

/**
 * 资产列表（台账、我的资产）的一项
 */
public class AssetMyEntity extends BaseEntity {
    private String keyId;
    private String serialNum;
    private String name;
    /**
     * assetType and assetTypeName are kept as two separate fields; setting one leaves the other as
     * it was, so a caller that changes the type must set both itself.
     */
    private String assetType;
    private String assetTypeName;
    /**
     * useStatus and useStatusName are likewise independent of each other.
     */
    private String useStatus;
    private String useStatusName;
    private String stockPlaceName;
    private String assetUserName;
    /**
     * buyTime is kept as text, and no format is checked here.
     */
    private String buyTime;

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAssetType() {
        return assetType;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    public String getAssetTypeName() {
        return assetTypeName;
    }

    public void setAssetTypeName(String assetTypeName) {
        this.assetTypeName = assetTypeName;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }

    public String getUseStatusName() {
        return useStatusName;
    }

    public void setUseStatusName(String useStatusName) {
        this.useStatusName = useStatusName;
    }

    public String getStockPlaceName() {
        return stockPlaceName;
    }

    public void setStockPlaceName(String stockPlaceName) {
        this.stockPlaceName = stockPlaceName;
    }

    public String getAssetUserName() {
        return assetUserName;
    }

    public void setAssetUserName(String assetUserName) {
        this.assetUserName = assetUserName;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }
}

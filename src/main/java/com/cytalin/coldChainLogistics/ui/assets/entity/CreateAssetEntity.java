/*
 * Holds the fields of one asset form as a plain bean, each stored and returned unchanged by its
 * own getter and setter without validation. Thirteen fields are strings and amount is a Double,
 * and all of them are null until set.
 */
package com.cytalin.coldChainLogistics.ui.assets.entity;

import com.cytalin.coldChainLogistics.base.BaseEntity;

/**
 * 新增/修改资产台账时提交的内容
 */
public class CreateAssetEntity extends BaseEntity {
    private String keyId;
    private String name;
    private String assetType;
    private String model;
    private String source;
    /**
     * amount is a boxed Double, so it can be null as well as a number; unboxing it into a double
     * while null throws NullPointerException.
     */
    private Double amount;
    /**
     * stockPlace, assetUser and administrator are plain strings with no Name counterparts here,
     * unlike the list row in AssetMyEntity, which carries stockPlaceName and assetUserName.
     */
    private String stockPlace;
    private String assetUser;
    private String administrator;
    /**
     * buyTime is text and its format is not checked by this class.
     */
    private String buyTime;
    private String contactUser;
    /**
     * contactPhone is also kept as text, so leading zeros and separators survive unchanged, and no
     * check is made on its length or digits.
     */
    private String contactPhone;
    private String supplier;
    private String remark;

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

    public String getAssetType() {
        return assetType;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getStockPlace() {
        return stockPlace;
    }

    public void setStockPlace(String stockPlace) {
        this.stockPlace = stockPlace;
    }

    public String getAssetUser() {
        return assetUser;
    }

    public void setAssetUser(String assetUser) {
        this.assetUser = assetUser;
    }

    public String getAdministrator() {
        return administrator;
    }

    public void setAdministrator(String administrator) {
        this.administrator = administrator;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public String getContactUser() {
        return contactUser;
    }

    public void setContactUser(String contactUser) {
        this.contactUser = contactUser;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}

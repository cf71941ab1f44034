/*
 * Holds the details of one ledger asset as twenty string fields, each with a plain getter and
 * setter. Nothing is parsed, converted or validated: quantities, dates and statuses are kept
 * exactly as strings. Several values come in pairs, such as stockPlace with stockPlaceName and
 * assetUser with assetUserName, and each half of a pair has its own setter.
 */
package com.cytalin.coldChainLogistics.ui.assets.entity;

import com.cytalin.coldChainLogistics.base.BaseEntity;

/**
 * 资产台账里的一项资产的详情
 */
public class AssetList extends BaseEntity {
    private String keyId;
    private String serialNum;
    private String name;
    /**
     * A raw type value; unlike the place, user and status pairs, no display name for it is held
     * here.
     */
    private String assetType;
    private String model;
    private String source;
    /**
     * A string, so the caller must parse it before any arithmetic and must handle text that is not
     * a number.
     */
    private String amount;
    private String stockPlace;
    /**
     * Set apart from stockPlace, so changing one leaves the other as it was; keep the pair in step
     * when editing.
     */
    private String stockPlaceName;
    private String assetUser;
    /**
     * Like stockPlaceName, this changes only through its own setter, independently of assetUser.
     */
    private String assetUserName;
    private String administrator;
    /**
     * Independent of administrator in the same way.
     */
    private String administratorName;
    /**
     * Kept as the string given; no date format is enforced.
     */
    private String buyTime;
    private String contractUser;
    /**
     * Free text; no phone number format is checked.
     */
    private String contractPhone;
    private String supplier;
    private String remark;
    private String useStatus;
    /**
     * Changes only through its own setter, so it can disagree with useStatus after a partial
     * update.
     */
    private String useStatusName;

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

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStockPlace() {
        return stockPlace;
    }

    public void setStockPlace(String stockPlace) {
        this.stockPlace = stockPlace;
    }

    public String getStockPlaceName() {
        return stockPlaceName;
    }

    public void setStockPlaceName(String stockPlaceName) {
        this.stockPlaceName = stockPlaceName;
    }

    public String getAssetUser() {
        return assetUser;
    }

    public void setAssetUser(String assetUser) {
        this.assetUser = assetUser;
    }

    public String getAssetUserName() {
        return assetUserName;
    }

    public void setAssetUserName(String assetUserName) {
        this.assetUserName = assetUserName;
    }

    public String getAdministrator() {
        return administrator;
    }

    public void setAdministrator(String administrator) {
        this.administrator = administrator;
    }

    public String getAdministratorName() {
        return administratorName;
    }

    public void setAdministratorName(String administratorName) {
        this.administratorName = administratorName;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public String getContractUser() {
        return contractUser;
    }

    public void setContractUser(String contractUser) {
        this.contractUser = contractUser;
    }

    public String getContractPhone() {
        return contractPhone;
    }

    public void setContractPhone(String contractPhone) {
        this.contractPhone = contractPhone;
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
}

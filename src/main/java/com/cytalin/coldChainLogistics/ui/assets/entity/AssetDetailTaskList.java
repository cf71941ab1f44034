/*
 * Holds one asset of a stocktaking task as plain strings, each with a getter and setter; nothing
 * is parsed or checked.
 */
package com.cytalin.coldChainLogistics.ui.assets.entity;

import com.cytalin.coldChainLogistics.base.BaseEntity;

/**
 * 盘点任务里的一项资产：编号、名称和使用状态（0 正常，其他为异常）
 */
public class AssetDetailTaskList extends BaseEntity {
    private String keyId;
    private String name;
    private String serialNum;
    /**
     * Stored as text; the class does not turn it into a number.
     */
    private String useStatus;
    /**
     * Set separately from useStatus, so the two can disagree if only one of them is changed.
     */
    private String useStatusName;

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

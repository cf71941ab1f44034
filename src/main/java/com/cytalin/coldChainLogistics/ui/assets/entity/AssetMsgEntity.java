/*
 * Holds one asset task row as five strings with getters and setters; nothing is parsed or checked.
 */
package com.cytalin.coldChainLogistics.ui.assets.entity;

import com.cytalin.coldChainLogistics.base.BaseEntity;

/**
 * 资产任务列表的一项，isRelaCard 为 "1" 表示已关联名片
 */
public class AssetMsgEntity extends BaseEntity {
    private String keyId;
    private String taskName;
    /**
     * A string code; the class does not check its values.
     */
    private String taskType;
    /**
     * Kept as the string given; no date format is applied.
     */
    private String createTime;
    /**
     * A string, not a boolean, so compare it as text.
     */
    private String isRelaCard;

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getIsRelaCard() {
        return isRelaCard;
    }

    public void setIsRelaCard(String isRelaCard) {
        this.isRelaCard = isRelaCard;
    }
}

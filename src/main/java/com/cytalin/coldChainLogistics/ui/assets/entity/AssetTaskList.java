/*
 * Holds one row of a counting-task list as eight strings, each stored and returned unchanged by
 * its own getter and setter, with every field null until set.
 */
package com.cytalin.coldChainLogistics.ui.assets.entity;

import com.cytalin.coldChainLogistics.base.BaseEntity;

/**
 * 资产盘点任务列表的一项，countStatus "0" 未盘点
 */
public class AssetTaskList extends BaseEntity {
    private String keyId;
    private String countName;
    /**
     * countStatus and countStatusName are separate fields, so setting the code does not update the
     * name.
     */
    private String countStatus;
    private String countStatusName;
    /**
     * count and allCount are text rather than numbers; any arithmetic or comparison on them needs
     * parsing, and Integer.parseInt throws on null or non-numeric values.
     */
    private String count;
    private String allCount;
    private String createrUserName;
    /**
     * createTime is kept as text with no format checked.
     */
    private String createTime;

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getCountName() {
        return countName;
    }

    public void setCountName(String countName) {
        this.countName = countName;
    }

    public String getCountStatus() {
        return countStatus;
    }

    public void setCountStatus(String countStatus) {
        this.countStatus = countStatus;
    }

    public String getCountStatusName() {
        return countStatusName;
    }

    public void setCountStatusName(String countStatusName) {
        this.countStatusName = countStatusName;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getAllCount() {
        return allCount;
    }

    public void setAllCount(String allCount) {
        this.allCount = allCount;
    }

    public String getCreaterUserName() {
        return createrUserName;
    }

    public void setCreaterUserName(String createrUserName) {
        this.createrUserName = createrUserName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}

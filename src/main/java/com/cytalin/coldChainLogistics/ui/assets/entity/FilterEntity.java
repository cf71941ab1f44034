/*
 * Holds one filter choice; the task list shows key as its label and stores value as formType,
 * which getTaskList sends only when non-empty.
 */
package com.cytalin.coldChainLogistics.ui.assets.entity;

import com.cytalin.coldChainLogistics.base.BaseEntity;

/**
 * 筛选项：显示名 key 和取值 value（空值表示全部）
 */
public class FilterEntity extends BaseEntity {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

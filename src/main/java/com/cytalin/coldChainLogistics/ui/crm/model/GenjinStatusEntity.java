/*
 * Stores one follow-up status option as a private label and value behind plain getters and
 * setters; neither field is checked, so either may be null.
 */
package com.cytalin.coldChainLogistics.ui.crm.model;

import com.cytalin.coldChainLogistics.base.BaseEntity;

/**
 * 跟进状态：一项选项，label 显示，value 提交
 */
public class GenjinStatusEntity extends BaseEntity {
    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

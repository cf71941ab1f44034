/*
 * Holds one choice as a name and a value. It is Serializable and offers both an empty constructor
 * and a two-argument one.
 */
package com.cytalin.coldChainLogistics.ui.crm.model;

import java.io.Serializable;

/**
 * 选择项：显示的名称和提交的值；在 Intent 里以 "selecttype" 传递
 */
public class SelectType implements Serializable {
    private String labelName;
    private String labelValue;

    public SelectType() {
    }

    /**
     * Arguments go name first, then value.
     */
    public SelectType(String labelName, String labelValue) {
        this.labelName = labelName;
        this.labelValue = labelValue;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getLabelValue() {
        return labelValue;
    }

    public void setLabelValue(String labelValue) {
        this.labelValue = labelValue;
    }
}

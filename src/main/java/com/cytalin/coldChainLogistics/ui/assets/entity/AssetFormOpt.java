/*
 * Holds one choice of a single-choice form item; SelectVacateTypeListAdapter shows its optionTitle
 * on the wheel rows.
 */
package com.cytalin.coldChainLogistics.ui.assets.entity;

import com.cytalin.coldChainLogistics.base.BaseEntity;

/**
 * 单选表单项的一个选项
 */
public class AssetFormOpt extends BaseEntity {
    private String keyId;
    /**
     * A plain string id of the owning item; no object link is kept.
     */
    private String formItemId;
    private String optionTitle;
    /**
     * Separate from optionTitle, so the text shown and the value kept can differ.
     */
    private String optionValue;

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getFormItemId() {
        return formItemId;
    }

    public void setFormItemId(String formItemId) {
        this.formItemId = formItemId;
    }

    public String getOptionTitle() {
        return optionTitle;
    }

    public void setOptionTitle(String optionTitle) {
        this.optionTitle = optionTitle;
    }

    public String getOptionValue() {
        return optionValue;
    }

    public void setOptionValue(String optionValue) {
        this.optionValue = optionValue;
    }
}

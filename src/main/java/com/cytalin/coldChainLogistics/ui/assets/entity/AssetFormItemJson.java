/*
 * Carries the saved answer to one form item as four strings with getters and setters; nothing is
 * checked.
 */
package com.cytalin.coldChainLogistics.ui.assets.entity;

import com.cytalin.coldChainLogistics.base.BaseEntity;

/**
 * 保存任务表单时每一项的提交内容
 */
public class AssetFormItemJson extends BaseEntity {
    /**
     * A plain string; the class keeps no link to a form item object.
     */
    private String formItemId;
    private String attrName;
    private String attrValue;
    /**
     * Held apart from attrValue, so a value and its title are each set on their own.
     */
    private String attrValueTitle;

    public String getFormItemId() {
        return formItemId;
    }

    public void setFormItemId(String formItemId) {
        this.formItemId = formItemId;
    }

    public String getAttrName() {
        return attrName;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public String getAttrValue() {
        return attrValue;
    }

    public void setAttrValue(String attrValue) {
        this.attrValue = attrValue;
    }

    public String getAttrValueTitle() {
        return attrValueTitle;
    }

    public void setAttrValueTitle(String attrValueTitle) {
        this.attrValueTitle = attrValueTitle;
    }
}

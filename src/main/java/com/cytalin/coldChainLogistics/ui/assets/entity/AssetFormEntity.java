/*
 * Describes one item of a task form as strings plus an optional list of options, each with a
 * getter and setter; nothing here checks that the options fit the data type.
 */
package com.cytalin.coldChainLogistics.ui.assets.entity;

import com.cytalin.coldChainLogistics.base.BaseEntity;
import java.util.List;

/**
 * 任务表单的一项：标签、数据类型（1 文本 2 数字 3 身份证 4 手机号 5 日期 6 时间 8 单选 9 人员多选）、默认值和单选项
 */
public class AssetFormEntity extends BaseEntity {
    private String keyId;
    private String itemLabel;
    /**
     * Held as a string code; the class does not check it against the known codes.
     */
    private String dataType;
    private String defValue;
    /**
     * A string, not a boolean; the class gives no meaning to its values.
     */
    private String isRequired;
    /**
     * Null unless set; the getter returns the stored list itself.
     */
    private List<AssetFormOpt> formOpt;

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getItemLabel() {
        return itemLabel;
    }

    public void setItemLabel(String itemLabel) {
        this.itemLabel = itemLabel;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getDefValue() {
        return defValue;
    }

    public void setDefValue(String defValue) {
        this.defValue = defValue;
    }

    public String getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(String isRequired) {
        this.isRequired = isRequired;
    }

    public List<AssetFormOpt> getFormOpt() {
        return formOpt;
    }

    public void setFormOpt(List<AssetFormOpt> formOpt) {
        this.formOpt = formOpt;
    }
}

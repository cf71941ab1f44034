/*
 * A bean pairing a contact type with the text typed for it. The only constructor needs both the
 * icon flag and the type.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.model;

import com.cytalin.coldChainLogistics.base.BaseEntity;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectType;

/**
 * 一行联系方式：类型（如企业电话）和填写的内容
 */
public class ContactInfoModel extends BaseEntity {
    private SelectType selectType;
    /**
     * Starts as an empty string, so reading it before any edit gives "" rather than null. The
     * setter still accepts null.
     */
    private String editContent = "";
    /**
     * 左侧图标：true 为添加，false 为删除
     */
    public boolean leftIconStatus;

    public ContactInfoModel(boolean leftIconStatus, SelectType selectType) {
        this.leftIconStatus = leftIconStatus;
        this.selectType = selectType;
    }

    public SelectType getSelectType() {
        return selectType;
    }

    public void setSelectType(SelectType selectType) {
        this.selectType = selectType;
    }

    public String getEditContent() {
        return editContent;
    }

    public void setEditContent(String editContent) {
        this.editContent = editContent;
    }
}

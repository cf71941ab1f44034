/*
 * Stores one business-opportunity category's id and name as strings behind getters and setters;
 * both are null until set.
 */
package com.cytalin.coldChainLogistics.ui.crm.model;

import com.cytalin.coldChainLogistics.base.BaseEntity;

/**
 * 商机分类
 */
public class ShangjiTypeEntity extends BaseEntity {
    private String busiTypeId;
    private String typeName;

    public String getBusiTypeId() {
        return busiTypeId;
    }

    public void setBusiTypeId(String busiTypeId) {
        this.busiTypeId = busiTypeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}

/*
 * Data holder pairing a business-type id with its type name, both plain strings with getters and
 * setters, on top of whatever BaseEntity provides.
 */
package com.cytalin.coldChainLogistics.ui.crm.shangji.model;

import com.cytalin.coldChainLogistics.base.BaseEntity;

public class BusiTypeList extends BaseEntity {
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

/*
 * Keeps a customer category's id and name, with an empty constructor and one that fills both.
 */
package com.cytalin.coldChainLogistics.ui.crm.model;

import com.cytalin.coldChainLogistics.base.BaseEntity;

/**
 * 客户分类
 */
public class CustomerTypeEntity extends BaseEntity {
    private String customerTypeId;
    private String typeName;

    public CustomerTypeEntity() {
    }

    /**
     * Arguments come as typeName first, then customerTypeId, the reverse of the field order;
     * swapping them stores the name as the id.
     */
    public CustomerTypeEntity(String typeName, String customerTypeId) {
        this.typeName = typeName;
        this.customerTypeId = customerTypeId;
    }

    public String getCustomerTypeId() {
        return customerTypeId;
    }

    public void setCustomerTypeId(String customerTypeId) {
        this.customerTypeId = customerTypeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}

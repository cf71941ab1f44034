/*
 * Keeps one business opportunity's id and name together with the id and name of the customer it
 * belongs to.
 */
package com.cytalin.coldChainLogistics.ui.crm.model;

import com.cytalin.coldChainLogistics.base.BaseEntity;

/**
 * 可选的商机
 */
public class ShangJiEntity extends BaseEntity {
    private String busiId;
    private String busiName;
    /**
     * Because the customer pair is stored here too, a picked opportunity also yields its
     * customer's id and name. Nothing checks that the two pairs stay matched.
     */
    private String customerId;
    private String customerName;

    public String getBusiId() {
        return busiId;
    }

    public void setBusiId(String busiId) {
        this.busiId = busiId;
    }

    public String getBusiName() {
        return busiName;
    }

    public void setBusiName(String busiName) {
        this.busiName = busiName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }
}

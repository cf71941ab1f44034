/*
 * Holds one customer-pool record as plain string fields, each with a getter and setter, plus a
 * local boolean selection flag.
 */
package com.cytalin.coldChainLogistics.ui.crm.custpool.model;

import com.cytalin.coldChainLogistics.base.BaseEntity;

public class CustPoolEntity extends BaseEntity {
    private String customerName;
    private String id;
    /**
     * transStatusLabel and customerStateLabel are display texts kept beside the transStatus and
     * customerState values they pair with.
     */
    private String transStatusLabel;
    private String transStatus;
    private String address;
    private String contactName;
    private String customerStateLabel;
    private String customerState;
    /**
     * Kept as raw text; nothing here parses or formats the time.
     */
    private String lastFollowTime;
    private String contactTel;

    /**
     * Starts false and changes only through setSelected; being a primitive, it is never null.
     */
    private boolean isSelected = false;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTransStatusLabel() {
        return transStatusLabel;
    }

    public void setTransStatusLabel(String transStatusLabel) {
        this.transStatusLabel = transStatusLabel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getCustomerStateLabel() {
        return customerStateLabel;
    }

    public void setCustomerStateLabel(String customerStateLabel) {
        this.customerStateLabel = customerStateLabel;
    }

    public String getCustomerState() {
        return customerState;
    }

    public void setCustomerState(String customerState) {
        this.customerState = customerState;
    }

    public String getContactTel() {
        return contactTel;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public String getTransStatus() {
        return transStatus;
    }

    public void setTransStatus(String transStatus) {
        this.transStatus = transStatus;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getLastFollowTime() {
        return lastFollowTime;
    }

    public void setLastFollowTime(String lastFollowTime) {
        this.lastFollowTime = lastFollowTime;
    }
}

/*
 * Holds one customer row: id and name, contact name and phone, address, owner, two follow-time
 * fields, a busi total, a customerState, a transStatus and an attention flag. All are strings with
 * getter and setter pairs, and none is converted or validated.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.model;

import com.cytalin.coldChainLogistics.base.BaseEntity;

public class StatisticsAllCustomerEntity extends BaseEntity{
    private String id;
    private String customerName;

    private String contactName;
    private String transStatus;
    private String address;
    /**
     * Kept as text, so leading zeros or a plus sign survive; a numeric type would drop them.
     */
    private String contactTel;
    private String ownerName;
    /**
     * Independent of lastFollowTime: setting one leaves the other untouched, so a reader must use
     * whichever field was filled.
     */
    private String followTime;
    private String busiTotal;
    private String customerState;

    /**
     * A String rather than a boolean, so compare it with equals on a string value, never with ==;
     * it is null until set.
     */
    private String isAttention;

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    /**
     * These accessors come before the field they read and write. Java allows this.
     */
    public String getLastFollowTime() {
        return lastFollowTime;
    }

    public void setLastFollowTime(String lastFollowTime) {
        this.lastFollowTime = lastFollowTime;
    }

    private String lastFollowTime;

    public String getCustomerState() {
        return customerState;
    }

    public void setCustomerState(String customerState) {
        this.customerState = customerState;
    }

    public String getBusiTotal() {
        return busiTotal;
    }

    public void setBusiTotal(String busiTotal) {
        this.busiTotal = busiTotal;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFollowTime() {
        return followTime;
    }

    public void setFollowTime(String followTime) {
        this.followTime = followTime;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContactTel() {
        return contactTel;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getTransStatus() {
        return transStatus;
    }

    public void setTransStatus(String transStatus) {
        this.transStatus = transStatus;
    }
}

/*
 * Holds one customer row: name and id, owner, follow time, a busi total, a customerState and a
 * transStatus, each a String read and written unchanged. It implements Serializable with only
 * String fields, so a whole instance serializes by Java's default mechanism. None of the fields is
 * derived from another.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.model;

import java.io.Serializable;

public class CustTotalDetailList implements Serializable {

    /**
     * busiTotal : 商机数量
     * customerName : 客户名称
     * ownerName : 负责人
     * followTime : 最后跟进时间
     * customerState : 状态标签
     */

    private String busiTotal;
    private String customerName;
    private String ownerName;
    private String followTime;
    private String customerState;

    /**
     * Kept apart from customerState; this class does not relate the two, so each must be set on
     * its own.
     */
    private String transStatus;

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

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * Declared after its getter and setter, which Java permits because where a field is declared
     * does not limit access from methods. It is null until setCustomerId is called.
     */
    private String customerId;
}

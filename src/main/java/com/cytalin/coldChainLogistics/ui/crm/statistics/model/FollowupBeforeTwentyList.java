/*
 * One row of the top-twenty customers by follow-up count: customer id, name and count, all held as
 * strings. StatisticCustomerActTopResponse carries a list of these. Nothing here limits that list
 * to twenty or keeps it in any order.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.model;

import java.io.Serializable;

/**
 * 客户行为分析 跟进次数前二十的客户
 */
public class FollowupBeforeTwentyList implements Serializable {

    private String customerId;
    private String customerName;
    private String followupCount;//跟进次数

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

    public String getFollowupCount() {
        return followupCount;
    }

    public void setFollowupCount(String followupCount) {
        this.followupCount = followupCount;
    }
}

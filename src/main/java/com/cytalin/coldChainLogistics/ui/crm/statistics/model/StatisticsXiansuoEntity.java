/*
 * One 线索 belonging to a member in the combined analysis: its id, organisation name, contact and
 * status label, each a plain string with a getter and setter.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.model;

import java.io.Serializable;

/**
 * 综合分析 某成员的线索
 */
public class StatisticsXiansuoEntity implements Serializable {

    private String clueId;
    private String customerName;//单位名称
    private String contactName;//联系人
    /**
     * Holds the display text of the status; no status value is stored beside it.
     */
    private String statusLabel;//线索状态名

    public String getClueId() {
        return clueId;
    }

    public void setClueId(String clueId) {
        this.clueId = clueId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }
}

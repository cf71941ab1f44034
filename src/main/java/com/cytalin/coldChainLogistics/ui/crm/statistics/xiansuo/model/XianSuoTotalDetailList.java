/*
 * Holds one clue row of the analysis detail list: its id, company name, contact and status name,
 * all as strings with plain getters and setters.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.model;

import java.io.Serializable;

/**
 * 线索分析 明细里的一条线索
 */
public class XianSuoTotalDetailList implements Serializable {

    /**
     * The only field without a label comment; it is the key of the clue rather than display text.
     */
    private String clueId;
    private String customerName;//单位名称
    private String contactName;//联系人
    /**
     * Shares the name status with XianSuoStateList.status, but this field's comment marks it as a
     * name, so check which one you hold before comparing the two.
     */
    private String status;//状态名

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

/*
 * One 商机 belonging to a member in the combined analysis: its id, title, customer name and
 * sales-stage label, each a plain string with a getter and setter.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.model;

import java.io.Serializable;

/**
 * 综合分析 某成员的商机
 */
public class StatisticsAllShangjiEntity implements Serializable {

    private String busiId;
    private String title;
    private String customerName;
    /**
     * Holds only the display name of the stage; StatisticsShangjiSaleStageEntity keeps the stage
     * value beside its name.
     */
    private String saleStageLabel;//销售阶段名

    public String getBusiId() {
        return busiId;
    }

    public void setBusiId(String busiId) {
        this.busiId = busiId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getSaleStageLabel() {
        return saleStageLabel;
    }

    public void setSaleStageLabel(String saleStageLabel) {
        this.saleStageLabel = saleStageLabel;
    }
}

/*
 * Holds one row: busiId, title, price, signDate, customerName, saleStageName and ownerName. Each
 * is stored as given, with a getter and setter pair.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.model;

import com.cytalin.coldChainLogistics.base.BaseEntity;

public class StatisticsShangjiEntity extends BaseEntity {

    private String busiId;
    /**
     * A string, so parse it with BigDecimal rather than double when totalling; that keeps decimal
     * amounts such as "0.10" exact.
     */
    private String price;
    private String title;
    /**
     * Text in whatever format it was set with; nothing here parses or checks it as a date.
     */
    private String signDate;
    private String customerName;
    private String saleStageName;

    /**
     * Declared apart from the other fields but read and written the same way; null until set.
     */
    private String ownerName;

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getBusiId() {
        return busiId;
    }

    public void setBusiId(String busiId) {
        this.busiId = busiId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getSaleStageName() {
        return saleStageName;
    }

    public void setSaleStageName(String saleStageName) {
        this.saleStageName = saleStageName;
    }
}

/*
 * Serializable record of one opportunity, holding its customer, title, sale stage, source, sign
 * date, price, text, remark and a follow flag, with only plain accessors. Every field is a String,
 * price and date included, so any arithmetic, date handling or sorting needs parsing first, and
 * the caller must handle null or malformed values. Stage and source each come as a value plus a
 * display label, and no code keeps each pair in step.
 */
package com.cytalin.coldChainLogistics.ui.crm.shangji.model;

import java.io.Serializable;

/**
 * 商机基本信息
 */
public class CrmBusiOpportunity implements Serializable {
    private String id;
    private String customerId;
    private String customerName;
    private String title;
    /**
     * Setting saleStage does not update saleStageLabel, so change both together or the shown label
     * will no longer match the value.
     */
    private String saleStage;
    private String saleStageLabel;
    /**
     * The date is text with no format fixed here.
     */
    private String signDate;
    /**
     * The price is text, so comparing it as a string misorders values: "90" sorts after "100".
     */
    private String price;
    /**
     * busiSrc and busiSrcLabel form a value-and-label pair like the sale-stage pair, with no link
     * enforced between them.
     */
    private String busiSrc;
    private String busiSrcLabel;
    private String content;
    private String remark;
    /**
     * A string flag whose allowed values are not fixed by this class.
     */
    private String isAttention;
    private String realName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSaleStage() {
        return saleStage;
    }

    public void setSaleStage(String saleStage) {
        this.saleStage = saleStage;
    }

    public String getSaleStageLabel() {
        return saleStageLabel;
    }

    public void setSaleStageLabel(String saleStageLabel) {
        this.saleStageLabel = saleStageLabel;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBusiSrc() {
        return busiSrc;
    }

    public void setBusiSrc(String busiSrc) {
        this.busiSrc = busiSrc;
    }

    public String getBusiSrcLabel() {
        return busiSrcLabel;
    }

    public void setBusiSrcLabel(String busiSrcLabel) {
        this.busiSrcLabel = busiSrcLabel;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}

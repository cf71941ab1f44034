/*
 * Holds one row of the clue list: string fields that describe the clue, plus a boolean select flag
 * for marking rows on screen.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuo.model;

/**
 * 线索列表的一行
 */
public class XianSuoEntity {
    private String clueId;
    private String contactName;
    private String customerName;
    private String tel;
    /**
     * status and statusLabel are kept side by side as a code and its text; nothing here keeps the
     * two in step.
     */
    private String status;
    private String statusLabel;
    /**
     * A String rather than a boolean, so any test on it compares text.
     */
    private String isAttention;
    private String createTime;
    /**
     * The only non-string field. It starts as false, so each new row begins unselected.
     */
    private boolean select;

    public String getClueId() {
        return clueId;
    }

    public void setClueId(String clueId) {
        this.clueId = clueId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

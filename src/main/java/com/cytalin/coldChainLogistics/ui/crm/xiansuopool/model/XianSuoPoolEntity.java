/*
 * Holds one row of the clue pool list as six text fields kept as Strings plus a selection flag.
 * There is no logic beyond getters and setters, so any unset text field reads as null.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuopool.model;

/**
 * 线索池列表的一行
 */
public class XianSuoPoolEntity {
    private String clueId;
    private String contactName;
    private String customerName;
    private String tel;
    private String status;
    /**
     * status and statusLabel are stored independently, so setting one does not update the other.
     */
    private String statusLabel;
    private String poolTime;
    /**
     * Starts false and lives on the row object, so a checked state stays with the item however the
     * list is reordered or its views recycled.
     */
    private boolean selected;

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

    public String getPoolTime() {
        return poolTime;
    }

    public void setPoolTime(String poolTime) {
        this.poolTime = poolTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

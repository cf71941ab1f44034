/*
 * One row of a business-opportunity list. Its data fields are kept as strings, plus two booleans
 * for whether a select button is shown and whether the row is selected.
 */
package com.cytalin.coldChainLogistics.ui.crm.shangji.model;

import com.cytalin.coldChainLogistics.base.BaseEntity;

public class ShangJiList extends BaseEntity {
    private String busiId;
    private String title;
    private String customerName;
    private String saleStage;
    private String signDate;
    /**
     * price and signDate are plain strings, so formatting and comparison are left to callers.
     */
    private String price;
    /**
     * Kept as a String rather than a boolean, so it holds whatever value the caller stores.
     */
    private String isAttention;
    /**
     * Stored separately from saleStage; nothing here keeps the two consistent.
     */
    private String saleStageLabel;
    /**
     * Both flags start false, so a new row shows no select button and is unselected.
     */
    private boolean isShowSelectButton;
    private boolean isSelect;


    public boolean getSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean getShowSelectButton() {
        return isShowSelectButton;
    }

    public void setShowSelectButton(boolean showSelectButton) {
        isShowSelectButton = showSelectButton;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getSaleStageLabel() {
        return saleStageLabel;
    }

    public void setSaleStageLabel(String saleStageLabel) {
        this.saleStageLabel = saleStageLabel;
    }

    public String getBusiId() {
        return busiId;
    }

    public void setBusiId(String busiId) {
        this.busiId = busiId;
    }

    public String getSaleStage() {
        return saleStage;
    }

    public void setSaleStage(String saleStage) {
        this.saleStage = saleStage;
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

}

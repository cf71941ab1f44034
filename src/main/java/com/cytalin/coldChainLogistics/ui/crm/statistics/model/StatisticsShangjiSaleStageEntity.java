/*
 * One sales stage in the 商机 analysis: the stage value, the stage name, the number of 商机, their
 * share and their amount. All five are strings with plain getters and setters.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.model;

import java.io.Serializable;

/**
 * 商机分析 销售阶段：阶段值、名称、商机数、占比和金额
 */
public class StatisticsShangjiSaleStageEntity implements Serializable {

    private String status;//销售阶段值
    private String saleStage;//销售阶段名
    private String totalCount;//商机数
    /**
     * The share and the amount (the next field) arrive as text, with no unit or rounding applied
     * here. A chart must parse them, and a null or non-numeric value fails at that parse, not in
     * this class.
     */
    private String totalCountProportion;//占比
    private String price;//金额

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSaleStage() {
        return saleStage;
    }

    public void setSaleStage(String saleStage) {
        this.saleStage = saleStage;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getTotalCountProportion() {
        return totalCountProportion;
    }

    public void setTotalCountProportion(String totalCountProportion) {
        this.totalCountProportion = totalCountProportion;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}

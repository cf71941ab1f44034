/*
 * Holds one slice of the customer follow-up type breakdown: the type value, its display name, its
 * count and its share. StatisticsCustomerActTypeResponse carries lists of it.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.model;

import java.io.Serializable;

/**
 * 客户行为分析 跟进类型：类型值、名称、数量和占比
 */
public class FollowTypeProportionList implements Serializable {

    private String status;//跟进类型值
    private String followType;//跟进类型名
    private String followTypeCount;//数量
    /**
     * Kept as the received text, with no unit, rounding or format checked here. A chart must parse
     * it to a number before drawing.
     */
    private String followTypeProportion;//占比

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFollowType() {
        return followType;
    }

    public void setFollowType(String followType) {
        this.followType = followType;
    }

    public String getFollowTypeCount() {
        return followTypeCount;
    }

    public void setFollowTypeCount(String followTypeCount) {
        this.followTypeCount = followTypeCount;
    }

    public String getFollowTypeProportion() {
        return followTypeProportion;
    }

    public void setFollowTypeProportion(String followTypeProportion) {
        this.followTypeProportion = followTypeProportion;
    }
}

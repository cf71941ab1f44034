/*
 * One row of the top-twenty list by follow-up count for 商机 or 线索: the item id, its name and the
 * count, all held as strings.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.model;

import java.io.Serializable;

/**
 * 商机/线索行为分析 跟进次数前二十（商机或线索）
 */
public class StatisticsShangjiGenjinTwentyEntity implements Serializable {

    /**
     * Holds either a 商机 id or a 线索 id, depending on which list the row came from. The object
     * itself does not record which kind it is.
     */
    private String clueId;//商机或线索id
    private String customerName;//名称
    private String followupCount;//跟进次数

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

    public String getFollowupCount() {
        return followupCount;
    }

    public void setFollowupCount(String followupCount) {
        this.followupCount = followupCount;
    }
}

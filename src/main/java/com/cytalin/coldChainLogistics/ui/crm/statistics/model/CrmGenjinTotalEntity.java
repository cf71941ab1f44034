/*
 * Pairs a ymd value with a followTotalCount, both stored as strings through plain getters and
 * setters.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.model;

import com.cytalin.coldChainLogistics.base.BaseEntity;

public class CrmGenjinTotalEntity extends BaseEntity {
    private String ymd;//类型
    /**
     * Text, not a number; parse it before summing across several entries.
     */
    private String followTotalCount;

    public String getYmd() {
        return ymd;
    }

    public void setYmd(String ymd) {
        this.ymd = ymd;
    }

    public String getFollowTotalCount() {
        return followTotalCount;
    }

    public void setFollowTotalCount(String followTotalCount) {
        this.followTotalCount = followTotalCount;
    }
}

/*
 * One point of the 商机 total series: a time label and the running total reached by then, both
 * strings. StatisticsShangjiTotalResponse carries lists of these.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.model;

import java.io.Serializable;

/**
 * 商机分析 商机总量：到某时间点的商机总数
 */
public class StatisticsShangjiTotalEntity implements Serializable {

    private String totalTime;//时间
    private String totalCount;//商机总数

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}

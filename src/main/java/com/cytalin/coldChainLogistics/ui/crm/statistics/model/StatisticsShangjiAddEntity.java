/*
 * One point of the new-商机 series: a time label and the count added at that time, both strings.
 * StatisticsShangjiAddResponse carries a list of these alongside the period total.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.model;

import java.io.Serializable;

/**
 * 商机分析 新增商机：某时间点的新增数
 */
public class StatisticsShangjiAddEntity implements Serializable {

    private String totalTime;//时间
    private String totalCount;//新增商机数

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

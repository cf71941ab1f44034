/*
 * Holds one point of a clue-count series: a time label and the count at that time, both as
 * strings, with plain getters and setters.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.model;

import java.io.Serializable;

/**
 * 线索分析 线索总量/新增线索：某时间点的数量
 */
public class XianSuoFollowUpList implements Serializable {

    private String totalTime;//时间
    /**
     * Kept as a String, so charting or summing it needs a parse step first; nothing here checks
     * that it is numeric.
     */
    private String totalCount;//数量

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

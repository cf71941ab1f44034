/*
 * Another time-and-count row, but under the names totalTime and countFollow, so code that handles
 * these rows generically cannot share accessors with the time and count classes.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.model;

import java.io.Serializable;

/**
 * 跟进记录分析 新增跟进：某时间点的跟进数
 */
public class CrmGenjinAddFollowEntityAnalysisEntity implements Serializable {

    private String totalTime;//时间
    private String countFollow;//新增跟进数

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public String getCountFollow() {
        return countFollow;
    }

    public void setCountFollow(String countFollow) {
        this.countFollow = countFollow;
    }
}

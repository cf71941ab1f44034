/*
 * Response for the 商机 total chart: BaseResponse plus the period's start and end and a list of
 * StatisticsShangjiTotalEntity points, each a running total at one time. It has no separate total
 * field, so any headline figure has to be read from the list.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsShangjiTotalEntity;

import java.util.List;

/**
 * 商机分析 商机总量：统计区间和按时间的累计数量
 */
public class StatisticsShangjiTotalResponse extends BaseResponse {

    private String startTime;
    private String endTime;
    private List<StatisticsShangjiTotalEntity> busiTotalList;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<StatisticsShangjiTotalEntity> getBusiTotalList() {
        return busiTotalList;
    }

    public void setBusiTotalList(List<StatisticsShangjiTotalEntity> busiTotalList) {
        this.busiTotalList = busiTotalList;
    }
}

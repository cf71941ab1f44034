/*
 * Response for the new 商机 chart: BaseResponse plus the period's start and end, the number added in
 * the period, and a list of StatisticsShangjiAddEntity points, one per time label.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsShangjiAddEntity;

import java.util.List;

/**
 * 商机分析 新增商机：统计区间、总数和按时间的数量
 */
public class StatisticsShangjiAddResponse extends BaseResponse {

    private String startTime;
    private String endTime;
    /**
     * Set on its own rather than summed from newAddBusiList here, so a screen showing both shows
     * whatever each one was given.
     */
    private String totalNumber;//新增商机总数
    private List<StatisticsShangjiAddEntity> newAddBusiList;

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

    public String getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(String totalNumber) {
        this.totalNumber = totalNumber;
    }

    public List<StatisticsShangjiAddEntity> getNewAddBusiList() {
        return newAddBusiList;
    }

    public void setNewAddBusiList(List<StatisticsShangjiAddEntity> newAddBusiList) {
        this.newAddBusiList = newAddBusiList;
    }
}

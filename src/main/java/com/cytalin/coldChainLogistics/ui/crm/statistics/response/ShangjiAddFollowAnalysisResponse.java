/*
 * Response for the new follow-up chart of 商机 behaviour: BaseResponse plus the period's start and
 * end, a total and a per-time list of ShangjiAddFollowAnalysisEntity.
 * XiansuoAddFollowAnalysisResponse uses the same field names with its own entity type.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.ShangjiAddFollowAnalysisEntity;

import java.util.List;

/**
 * 商机行为分析 新增跟进：统计区间、总数和按时间的数量
 */
public class ShangjiAddFollowAnalysisResponse extends BaseResponse {

    private String startTime;
    private String endTime;
    /**
     * Set on its own; nothing here derives it from followupAmountList, so the total and the list
     * are each carried as received.
     */
    private String totalNumber;//新增跟进总数
    private List<ShangjiAddFollowAnalysisEntity> followupAmountList;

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

    public List<ShangjiAddFollowAnalysisEntity> getFollowupAmountList() {
        return followupAmountList;
    }

    public void setFollowupAmountList(List<ShangjiAddFollowAnalysisEntity> followupAmountList) {
        this.followupAmountList = followupAmountList;
    }
}

/*
 * Response for the new follow-up chart of the follow-up analysis. It extends BaseResponse with the
 * period's start and end, the period total and a per-time list of
 * CrmGenjinAddFollowEntityAnalysisEntity. None of the values are checked.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CrmGenjinAddFollowEntityAnalysisEntity;

import java.util.List;

/**
 * 跟进记录分析 新增跟进：统计区间、总数和按时间的数量
 */
public class CrmGenjinAddFollowAnalysisResponse extends BaseResponse {

    private String startTime;
    private String endTime;
    /**
     * Filled on its own, not derived from addFollowupDataList, so nothing here ties the total to
     * the list's contents. An empty list can still arrive with a nonzero total.
     */
    private String addFollowupDataTotal;//新增跟进总数
    private List<CrmGenjinAddFollowEntityAnalysisEntity> addFollowupDataList;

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

    public String getAddFollowupDataTotal() {
        return addFollowupDataTotal;
    }

    public void setAddFollowupDataTotal(String addFollowupDataTotal) {
        this.addFollowupDataTotal = addFollowupDataTotal;
    }

    public List<CrmGenjinAddFollowEntityAnalysisEntity> getAddFollowupDataList() {
        return addFollowupDataList;
    }

    public void setAddFollowupDataList(List<CrmGenjinAddFollowEntityAnalysisEntity> addFollowupDataList) {
        this.addFollowupDataList = addFollowupDataList;
    }
}

/*
 * Response for the follow-up total chart: BaseResponse plus the period bounds and a list of
 * CrmGenjinTotalEntity points. Unlike CrmGenjinAddFollowAnalysisResponse, it has no separate total
 * field, so any headline number has to be read from the list itself.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CrmGenjinTotalEntity;

import java.util.List;

/**
 * 跟进记录分析 跟进总量：统计区间和按时间的累计数量
 */
public class CrmGenjinTotalResponse extends BaseResponse {

    private String startTime;
    private String endTime;
    private List<CrmGenjinTotalEntity> totalFollowupDataList;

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

    public List<CrmGenjinTotalEntity> getTotalFollowupDataList() {
        return totalFollowupDataList;
    }

    public void setTotalFollowupDataList(List<CrmGenjinTotalEntity> totalFollowupDataList) {
        this.totalFollowupDataList = totalFollowupDataList;
    }
}

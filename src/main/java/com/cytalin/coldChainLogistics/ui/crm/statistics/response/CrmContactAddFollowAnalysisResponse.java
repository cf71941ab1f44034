/*
 * Response for the new contact follow-up chart. It extends BaseResponse with the period's start
 * and end, the total for the period and a list of per-time data. The scalar values are strings,
 * and the list stays null until it is set, so a screen iterating it must check for null first.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CrmContactAddFollowAnalysisEntity;

import java.util.List;

/**
 * 联系人分析 新增跟进记录：统计区间、总数和按时间的数量
 */
public class CrmContactAddFollowAnalysisResponse extends BaseResponse {

    private String startTime;
    private String endTime;
    /**
     * Set independently of addContactFollowupDataList; nothing here sums the list to produce this
     * total.
     */
    private String addContactFollowupTotal;//新增跟进总数
    private List<CrmContactAddFollowAnalysisEntity> addContactFollowupDataList;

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

    public String getAddContactFollowupTotal() {
        return addContactFollowupTotal;
    }

    public void setAddContactFollowupTotal(String addContactFollowupTotal) {
        this.addContactFollowupTotal = addContactFollowupTotal;
    }

    public List<CrmContactAddFollowAnalysisEntity> getAddContactFollowupDataList() {
        return addContactFollowupDataList;
    }

    public void setAddContactFollowupDataList(List<CrmContactAddFollowAnalysisEntity> addContactFollowupDataList) {
        this.addContactFollowupDataList = addContactFollowupDataList;
    }
}

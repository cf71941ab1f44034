/*
 * Response for the new contact chart: BaseResponse plus the period bounds, the number of contacts
 * added and a list of per-time counts. Every field starts null and is filled only through its
 * setter.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CrmContactAnalysisEntity;

import java.util.List;

/**
 * 联系人分析 新增联系人：统计区间、总数和按时间的新增数量
 */
public class CrmContactAnalysisResponse extends BaseResponse {

    private String startTime;
    private String endTime;
    /**
     * Set independently of addContactDataList; no code here sums the list to produce it, so the
     * two values are carried as received.
     */
    private String addContactTotal;//新增联系人总数
    private List<CrmContactAnalysisEntity> addContactDataList;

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

    public String getAddContactTotal() {
        return addContactTotal;
    }

    public void setAddContactTotal(String addContactTotal) {
        this.addContactTotal = addContactTotal;
    }

    public List<CrmContactAnalysisEntity> getAddContactDataList() {
        return addContactDataList;
    }

    public void setAddContactDataList(List<CrmContactAnalysisEntity> addContactDataList) {
        this.addContactDataList = addContactDataList;
    }
}

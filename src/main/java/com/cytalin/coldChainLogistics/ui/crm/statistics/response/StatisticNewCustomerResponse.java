/*
 * Response for the new follow-up chart of customer behaviour: BaseResponse plus the period's start
 * and end and a list of FollowupAmountList points. It holds only the per-time counts. Unlike the
 * 商机 and 线索 versions, it has no separate total field, so any period total must come from the list.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.FollowupAmountList;

import java.util.List;

/**
 * 客户行为分析 新增跟进：统计区间和按时间的数量
 */
public class StatisticNewCustomerResponse extends BaseResponse {

    private String startTime;
    private String endTime;
    private List<FollowupAmountList> followupAmountList;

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

    public List<FollowupAmountList> getFollowupAmountList() {
        return followupAmountList;
    }

    public void setFollowupAmountList(List<FollowupAmountList> followupAmountList) {
        this.followupAmountList = followupAmountList;
    }
}

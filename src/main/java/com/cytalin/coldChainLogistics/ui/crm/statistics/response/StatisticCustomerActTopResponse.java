/*
 * Response carrying the top-twenty customers by follow-up count as FollowupBeforeTwentyList rows
 * on top of BaseResponse. Nothing here trims the list to twenty entries or sorts it.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.FollowupBeforeTwentyList;

import java.util.List;

/**
 * 客户行为分析 跟进次数前二十的客户
 */
public class StatisticCustomerActTopResponse extends BaseResponse {

    private List<FollowupBeforeTwentyList> followupBeforeTwentyList;

    public List<FollowupBeforeTwentyList> getFollowupBeforeTwentyList() {
        return followupBeforeTwentyList;
    }

    public void setFollowupBeforeTwentyList(List<FollowupBeforeTwentyList> followupBeforeTwentyList) {
        this.followupBeforeTwentyList = followupBeforeTwentyList;
    }
}

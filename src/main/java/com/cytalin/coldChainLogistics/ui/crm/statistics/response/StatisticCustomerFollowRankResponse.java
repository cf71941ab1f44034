/*
 * Response carrying the members' customer follow-up ranking as FollowupTotalRankList rows on top
 * of BaseResponse. Rows keep the order in which they were set; nothing here sorts them.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.FollowupTotalRankList;

import java.util.List;

/**
 * 客户行为分析 成员跟进总量排行
 */
public class StatisticCustomerFollowRankResponse extends BaseResponse {

    private List<FollowupTotalRankList> followupTotalRankList;

    public List<FollowupTotalRankList> getFollowupTotalRankList() {
        return followupTotalRankList;
    }

    public void setFollowupTotalRankList(List<FollowupTotalRankList> followupTotalRankList) {
        this.followupTotalRankList = followupTotalRankList;
    }
}

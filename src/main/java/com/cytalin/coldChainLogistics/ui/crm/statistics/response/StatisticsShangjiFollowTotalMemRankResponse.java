/*
 * Wraps one list of StatisticsShangjiFollowTotalMemRankEntity items on top of BaseResponse; no
 * sorting or ranking happens in this class.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsShangjiFollowTotalMemRankEntity;

import java.util.List;

public class StatisticsShangjiFollowTotalMemRankResponse extends BaseResponse {
    /**
     * Items stay in whatever order the setter's caller supplied, and the field is null until set.
     */
    private List<StatisticsShangjiFollowTotalMemRankEntity> followupTotalRankList;

    public List<StatisticsShangjiFollowTotalMemRankEntity> getFollowupTotalRankList() {
        return followupTotalRankList;
    }

    public void setFollowupTotalRankList(List<StatisticsShangjiFollowTotalMemRankEntity> followupTotalRankList) {
        this.followupTotalRankList = followupTotalRankList;
    }
}

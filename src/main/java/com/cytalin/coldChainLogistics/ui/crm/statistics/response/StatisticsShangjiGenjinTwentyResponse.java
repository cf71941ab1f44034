/*
 * Wraps one list of StatisticsShangjiGenjinTwentyEntity items on top of BaseResponse, behind a
 * getter and setter.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsShangjiGenjinTwentyEntity;

import java.util.List;

public class StatisticsShangjiGenjinTwentyResponse extends BaseResponse {

    /**
     * Nothing here caps the list at twenty or any other size; it holds whatever list the setter
     * receives.
     */
    private List<StatisticsShangjiGenjinTwentyEntity> followupBeforeTwentyList;

    public List<StatisticsShangjiGenjinTwentyEntity> getFollowupBeforeTwentyList() {
        return followupBeforeTwentyList;
    }

    public void setFollowupBeforeTwentyList(List<StatisticsShangjiGenjinTwentyEntity> followupBeforeTwentyList) {
        this.followupBeforeTwentyList = followupBeforeTwentyList;
    }
}

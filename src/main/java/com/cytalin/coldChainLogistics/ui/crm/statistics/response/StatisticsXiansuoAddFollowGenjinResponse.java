/*
 * Wraps one list of StatisticsXiansuoAddFollowGenjinEntity items on top of BaseResponse, with only
 * a getter and setter.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsXiansuoAddFollowGenjinEntity;

import java.util.List;

public class StatisticsXiansuoAddFollowGenjinResponse extends BaseResponse {
    /**
     * Null until set. The setter stores the passed reference, so edits to that list show in this
     * response.
     */
    private List<StatisticsXiansuoAddFollowGenjinEntity> clueFollowupList;

    public List<StatisticsXiansuoAddFollowGenjinEntity> getClueFollowupList() {
        return clueFollowupList;
    }

    public void setClueFollowupList(List<StatisticsXiansuoAddFollowGenjinEntity> clueFollowupList) {
        this.clueFollowupList = clueFollowupList;
    }
}

/*
 * Wraps one list of StatisticsShangjiFollowTypeEntity items on top of BaseResponse, behind a
 * getter and setter.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsShangjiFollowTypeEntity;

import java.util.List;

public class StatisticsShangjiFollowTypeResponse extends BaseResponse {

    /**
     * No proportion or sum is computed here; the list is held exactly as set and is null before
     * that.
     */
    private List<StatisticsShangjiFollowTypeEntity> followTypeProportionList;

    public List<StatisticsShangjiFollowTypeEntity> getFollowTypeProportionList() {
        return followTypeProportionList;
    }

    public void setFollowTypeProportionList(List<StatisticsShangjiFollowTypeEntity> followTypeProportionList) {
        this.followTypeProportionList = followTypeProportionList;
    }
}

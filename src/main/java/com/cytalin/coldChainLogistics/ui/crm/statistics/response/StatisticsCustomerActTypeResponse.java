/*
 * Response carrying the customer follow-up type shares as FollowTypeProportionList rows. Their
 * counts and shares are strings and must be parsed before they can feed the Float data of
 * pieChartView.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.FollowTypeProportionList;

import java.util.List;

/**
 * 客户行为分析 跟进类型占比
 */
public class StatisticsCustomerActTypeResponse extends BaseResponse {

    private List<FollowTypeProportionList> followTypeProportionList;

    public List<FollowTypeProportionList> getFollowTypeProportionList() {
        return followTypeProportionList;
    }

    public void setFollowTypeProportionList(List<FollowTypeProportionList> followTypeProportionList) {
        this.followTypeProportionList = followTypeProportionList;
    }
}

/*
 * Wraps one list of FollowUpEntity items on top of BaseResponse.
 * StatisticsAllCustomerGenjinTotalResponse uses the same element type for each of its six lists.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.FollowUpEntity;

import java.util.List;

/**
 * 跟进动态响应
 */

public class GenjinResponse extends BaseResponse {
    /**
     * Null until set.
     */
    private List<FollowUpEntity> statisticalFollowupList;

    public List<FollowUpEntity> getStatisticalFollowupList() {
        return statisticalFollowupList;
    }

    public void setStatisticalFollowupList(List<FollowUpEntity> statisticalFollowupList) {
        this.statisticalFollowupList = statisticalFollowupList;
    }
}

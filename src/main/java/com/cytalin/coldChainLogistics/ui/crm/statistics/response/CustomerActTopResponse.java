/*
 * Response holding the follow-up records of one customer picked from the top-twenty list. It
 * reuses CrmCusGenjinList.FollowUpList items from the general CRM model rather than a type from
 * the statistics model package.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmCusGenjinList;

import java.util.List;

/**
 * 客户行为分析 跟进前二十的客户：某客户的跟进记录
 */
public class CustomerActTopResponse extends BaseResponse {

    private List<CrmCusGenjinList.FollowUpList> custFollowBeforeTwentyCustDetailList;

    public List<CrmCusGenjinList.FollowUpList> getCustFollowBeforeTwentyCustDetailList() {
        return custFollowBeforeTwentyCustDetailList;
    }

    public void setCustFollowBeforeTwentyCustDetailList(List<CrmCusGenjinList.FollowUpList> custFollowBeforeTwentyCustDetailList) {
        this.custFollowBeforeTwentyCustDetailList = custFollowBeforeTwentyCustDetailList;
    }
}

/*
 * Wraps one list of CrmCusGenjinList.FollowUpList entries behind a getter and setter; other follow
 * detail responses in this package use the same element type.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmCusGenjinList;

import java.util.List;

public class CustomerActGenJinResponse extends BaseResponse {

    /**
     * Null until set, and no count field accompanies it here.
     */
    private List<CrmCusGenjinList.FollowUpList> custFollowTotalRankDetailList;

    public List<CrmCusGenjinList.FollowUpList> getCustFollowTotalRankDetailList() {
        return custFollowTotalRankDetailList;
    }

    public void setCustFollowTotalRankDetailList(List<CrmCusGenjinList.FollowUpList> custFollowTotalRankDetailList) {
        this.custFollowTotalRankDetailList = custFollowTotalRankDetailList;
    }
}

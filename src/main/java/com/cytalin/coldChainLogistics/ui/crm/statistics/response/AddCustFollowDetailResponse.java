/*
 * Carries a list of CrmCusGenjinList.FollowUpList entries and a count string, both exposed through
 * plain accessors.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmCusGenjinList;

import java.util.List;

public class AddCustFollowDetailResponse extends BaseResponse {
    private List<CrmCusGenjinList.FollowUpList> addCustFollowDetailList;
    /**
     * count is text set separately from the list, and nothing here keeps it equal to the list's
     * size, so a caller must set both.
     */
    private String count;

    public List<CrmCusGenjinList.FollowUpList> getAddCustFollowDetailList() {
        return addCustFollowDetailList;
    }

    public void setAddCustFollowDetailList(List<CrmCusGenjinList.FollowUpList> addCustFollowDetailList) {
        this.addCustFollowDetailList = addCustFollowDetailList;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}

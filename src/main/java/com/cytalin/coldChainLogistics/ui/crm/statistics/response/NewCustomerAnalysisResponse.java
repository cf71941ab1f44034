/*
 * Wraps one list of AddCustDataList rows on top of BaseResponse, with only a getter and setter.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.AddCustDataList;

import java.util.List;

public class NewCustomerAnalysisResponse extends BaseResponse {
    private List<AddCustDataList> addCustDataList;

    public List<AddCustDataList> getAddCustDataList() {
        return addCustDataList;
    }

    /**
     * Keeps the passed reference, so no copy is made.
     */
    public void setAddCustDataList(List<AddCustDataList> addCustDataList) {
        this.addCustDataList = addCustDataList;
    }
}

/*
 * Wraps one list of CustIndustryDataList rows on top of BaseResponse, exposed only through a
 * getter and setter.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CustIndustryDataList;

import java.util.List;

/**
 * 客户所属行业
 */

public class CustomerBiLiResponse extends BaseResponse {
    private List<CustIndustryDataList> custIndustryDataList;

    public List<CustIndustryDataList> getCustIndustryDataList() {
        return custIndustryDataList;
    }

    /**
     * Assigns the passed list directly, so the response and the caller share one list object.
     */
    public void setCustIndustryDataList(List<CustIndustryDataList> custIndustryDataList) {
        this.custIndustryDataList = custIndustryDataList;
    }
}

/*
 * Wraps one list of CustTotalDetailList rows under its own field name; several other detail
 * responses in this package use the same row type.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CustTotalDetailList;

import java.util.List;

/**
 * 客户所属行业详情
 */

public class CustomerBiLiDetailResponse extends BaseResponse {

    /**
     * Null until set; the setter stores the given reference.
     */
    private List<CustTotalDetailList> custIndustryDetailList;

    public List<CustTotalDetailList> getCustIndustryDetailList() {
        return custIndustryDetailList;
    }

    public void setCustIndustryDetailList(List<CustTotalDetailList> custIndustryDetailList) {
        this.custIndustryDetailList = custIndustryDetailList;
    }
}

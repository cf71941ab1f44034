/*
 * Wraps one list of CustTotalDataList rows on top of BaseResponse, with only a plain getter and
 * setter.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CustTotalDataList;

import java.util.List;

/**
 * 客户分析 总客户数量
 */

public class CustomerAnalysisResponse extends BaseResponse {
    /**
     * Null until the setter is called; the class supplies no default empty list.
     */
    private List<CustTotalDataList> custTotalDataList;

    public List<CustTotalDataList> getCustTotalDataList() {
        return custTotalDataList;
    }

    public void setCustTotalDataList(List<CustTotalDataList> custTotalDataList) {
        this.custTotalDataList = custTotalDataList;
    }
}

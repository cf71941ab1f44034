/*
 * Wraps one list of CustTotalDetailList rows on top of BaseResponse, with a plain getter and
 * setter and no extra fields.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CustTotalDetailList;

import java.util.List;

/**
 * 统计分析 总客户数量详情
 */

public class CustomerTotalDetailResponse extends BaseResponse {
    /**
     * Null until set, and no count accompanies it.
     */
    private List<CustTotalDetailList> custTotalDetailList;

    public List<CustTotalDetailList> getCustTotalDetailList() {
        return custTotalDetailList;
    }

    public void setCustTotalDetailList(List<CustTotalDetailList> custTotalDetailList) {
        this.custTotalDetailList = custTotalDetailList;
    }
}

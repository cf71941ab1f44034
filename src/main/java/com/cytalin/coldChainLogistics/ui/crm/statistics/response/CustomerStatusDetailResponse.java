/*
 * Wraps one list of CustTotalDetailList rows on top of BaseResponse. Only the field name sets it
 * apart from the other responses that hold that row type; the list is null until set.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CustTotalDetailList;

import java.util.List;

/**
 * 客户状态详情列表
 */

public class CustomerStatusDetailResponse extends BaseResponse {

    private List<CustTotalDetailList> custStateDetailList;

    public List<CustTotalDetailList> getCustStateDetailList() {
        return custStateDetailList;
    }

    public void setCustStateDetailList(List<CustTotalDetailList> custStateDetailList) {
        this.custStateDetailList = custStateDetailList;
    }
}

/*
 * Wraps one list of CustStateDataList rows on top of BaseResponse, accessed only through a getter
 * and setter.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CustStateDataList;

import java.util.List;

/**
 * 客户状态统计
 */

public class CustomerZhuangTaiResponse extends BaseResponse {

    private List<CustStateDataList> custStateDataList;

    public List<CustStateDataList> getCustStateDataList() {
        return custStateDataList;
    }

    /**
     * Stores the given reference; passing null clears the list.
     */
    public void setCustStateDataList(List<CustStateDataList> custStateDataList) {
        this.custStateDataList = custStateDataList;
    }
}

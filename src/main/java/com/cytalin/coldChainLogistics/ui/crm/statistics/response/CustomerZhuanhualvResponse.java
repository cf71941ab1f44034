/*
 * Wraps one list of CustTotalDetailList rows on top of BaseResponse; nothing is computed here, and
 * the rows are stored as given.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CustTotalDetailList;

import java.util.List;

/**
 * 客户转化率
 */

public class CustomerZhuanhualvResponse extends BaseResponse {
    /**
     * Null until set.
     */
    private List<CustTotalDetailList> custTransDetailList;

    public List<CustTotalDetailList> getCustTransDetailList() {
        return custTransDetailList;
    }

    public void setCustTransDetailList(List<CustTotalDetailList> custTransDetailList) {
        this.custTransDetailList = custTransDetailList;
    }
}

/*
 * Carries a list of CustTotalDetailList rows together with betweenTime and count. Every member is
 * a plain field behind a getter and setter, with no checks or derived values.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CustTotalDetailList;

import java.util.List;

/**
 * 新增客户分析
 */

public class AddCustDetailResponse extends BaseResponse {
    private List<CustTotalDetailList> addCustDetailList;
    /**
     * Both betweenTime and count are Strings, so they are stored as text exactly as given: never
     * parsed, and never checked against the list size.
     */
    private String betweenTime;
    private String count;

    public List<CustTotalDetailList> getAddCustDetailList() {
        return addCustDetailList;
    }

    public void setAddCustDetailList(List<CustTotalDetailList> addCustDetailList) {
        this.addCustDetailList = addCustDetailList;
    }

    public String getBetweenTime() {
        return betweenTime;
    }

    public void setBetweenTime(String betweenTime) {
        this.betweenTime = betweenTime;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}

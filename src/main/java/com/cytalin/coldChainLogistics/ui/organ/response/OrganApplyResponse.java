package com.cytalin.coldChainLogistics.ui.organ.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.organ.bean.OrganApply;
import java.util.List;

/**
 * The organisations the user manages that have join requests, and the total of waiting requests.
 */
public class OrganApplyResponse extends BaseResponse {
    private List<OrganApply> resultList;
    private int sumCount;

    public List<OrganApply> getResultList() {
        return resultList;
    }

    public void setResultList(List<OrganApply> resultList) {
        this.resultList = resultList;
    }

    public int getSumCount() {
        return sumCount;
    }

    public void setSumCount(int sumCount) {
        this.sumCount = sumCount;
    }
}

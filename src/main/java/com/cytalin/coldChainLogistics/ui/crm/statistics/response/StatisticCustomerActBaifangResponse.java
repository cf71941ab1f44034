/*
 * Response carrying the customer-visit list on top of BaseResponse, as CustVisitList items. The
 * list stays null until setCustVisitList is called.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CustVisitList;

import java.util.List;

/**
 * 客户行为分析 拜访客户（签到地点）
 */
public class StatisticCustomerActBaifangResponse extends BaseResponse {

    private List<CustVisitList> custVisitList;

    public List<CustVisitList> getCustVisitList() {
        return custVisitList;
    }

    public void setCustVisitList(List<CustVisitList> custVisitList) {
        this.custVisitList = custVisitList;
    }
}

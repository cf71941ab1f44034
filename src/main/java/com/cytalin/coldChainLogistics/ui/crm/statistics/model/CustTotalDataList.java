/*
 * A Serializable time-and-total row held as strings; plotting needs the total parsed, and nothing
 * here checks that totals rise over time.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.model;

import java.io.Serializable;

/**
 * 客户分析 客户总量：到某时间点的客户总数
 */
public class CustTotalDataList implements Serializable {

    private String time;//时间
    private String custTotalCount;//客户总数

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCustTotalCount() {
        return custTotalCount;
    }

    public void setCustTotalCount(String custTotalCount) {
        this.custTotalCount = custTotalCount;
    }
}

/*
 * A Serializable time-and-count row held as two strings; a chart must parse the count before
 * plotting it, and a null or non-numeric count fails parsing.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.model;

import java.io.Serializable;

/**
 * 客户分析 新增客户：某时间点的新增客户数
 */
public class AddCustDataList implements Serializable {

    private String time;//时间
    private String addCustCount;//新增客户数

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAddCustCount() {
        return addCustCount;
    }

    public void setAddCustCount(String addCustCount) {
        this.addCustCount = addCustCount;
    }
}

/*
 * Same shape as AddCustDataList, and it reuses that class's field name addCustCount, so its
 * accessors are getAddCustCount and setAddCustCount.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.model;

import java.io.Serializable;

/**
 * 联系人分析 新增联系人：某时间点的新增联系人数
 */
public class CrmContactAnalysisEntity implements Serializable {

    private String time;//时间
    private String addCustCount;//新增联系人数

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

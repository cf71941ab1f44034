/*
 * A Serializable row pairing a time point with a follow-up count, both held as strings. The count
 * must be parsed before plotting, and the time has no format fixed here.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.model;

import java.io.Serializable;

/**
 * 联系人分析 新增跟进：某时间点的跟进数
 */
public class CrmContactAddFollowAnalysisEntity implements Serializable {

    private String time;//时间
    private String addContactFollowupCount;//新增跟进数

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAddContactFollowupCount() {
        return addContactFollowupCount;
    }

    public void setAddContactFollowupCount(String addContactFollowupCount) {
        this.addContactFollowupCount = addContactFollowupCount;
    }
}

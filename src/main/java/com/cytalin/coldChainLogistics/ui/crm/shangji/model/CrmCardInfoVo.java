/*
 * A Serializable record of a schedule entry's name, description, users and planned times, with all
 * values held as strings.
 */
package com.cytalin.coldChainLogistics.ui.crm.shangji.model;

import java.io.Serializable;

/**
 * 商机跟进任务的日程内容：名称、说明、参与人和计划起止时间
 */
public class CrmCardInfoVo implements Serializable {
    /**
     * These three fields are public with no accessors, while the plan times are private behind
     * getters and setters.
     */
    public String cardDesc;
    public String cardName;
    public String cardUsers;
    /**
     * Plan times are unformatted text; nothing checks that the begin time precedes the end time.
     */
    private String planBegin;
    private String planEnd;

    public String getPlanBegin() {
        return planBegin;
    }

    public void setPlanBegin(String planBegin) {
        this.planBegin = planBegin;
    }

    public String getPlanEnd() {
        return planEnd;
    }

    public void setPlanEnd(String planEnd) {
        this.planEnd = planEnd;
    }
}

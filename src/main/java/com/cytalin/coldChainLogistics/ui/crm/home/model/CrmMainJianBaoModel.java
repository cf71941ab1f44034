/*
 * Splits the home briefing into three period objects of the same shape, each with four counts.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.model;

import com.cytalin.coldChainLogistics.base.BaseResponse;

/**
 * CRM 首页的简报卡片：今天、本周、本月新增的客户、线索、商机和跟进数
 */
public class CrmMainJianBaoModel extends BaseResponse {
    public TodayBriefReport todayBriefReport;
    public WeekBriefReport weekBriefReport;
    public MonthBriefReport monthBriefReport;

    /**
     * Every count is a String, so it must be parsed before any arithmetic or comparison. The three
     * period classes share no common type, so code that handles one period cannot take another.
     */
    public static class TodayBriefReport {
        public String todayCustomerCount;
        public String todayClueCount;
        public String todayBusinessCount;
        public String todayFollowUpCount;
    }

    public static class WeekBriefReport {
        public String weekCustomerCount;
        public String weekClueCount;
        public String weekBusinessCount;
        public String weekFollowUpCount;
    }

    public static class MonthBriefReport {
        public String monthCustomerCount;
        public String monthClueCount;
        public String monthBusinessCount;
        public String monthFollowUpCount;
    }
}

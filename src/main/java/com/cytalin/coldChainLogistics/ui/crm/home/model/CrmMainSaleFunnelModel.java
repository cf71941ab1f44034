/*
 * Holds the monthly funnel as one map kept in insertion order; a stage key put twice keeps its
 * first position but takes the later count.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.model;

import com.cytalin.coldChainLogistics.base.BaseResponse;

import java.util.LinkedHashMap;

/**
 * CRM 首页的销售漏斗卡片：本月各阶段的商机数，按阶段顺序
 */
public class CrmMainSaleFunnelModel extends BaseResponse {
    public LinkedHashMap<String, Integer> monthSaleStage;
}

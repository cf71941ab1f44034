/*
 * Keeps the whole funnel in one map whose iteration order is the order the entries were inserted.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.model;

import com.cytalin.coldChainLogistics.base.BaseResponse;

import java.util.LinkedHashMap;

/**
 * 销售漏斗详情：阶段名称到商机数，按阶段顺序
 */
public class CrmFunnelDetailModel extends BaseResponse {
    /**
     * Boxed Integer values may be null, and unboxing a null into an int throws
     * NullPointerException.
     */
    public LinkedHashMap<String, Integer> funnelMap;
}

/*
 * Holds one funnel row in two public fields that the constructor sets and callers may change
 * later.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.model;

/**
 * 销售漏斗的一层：阶段名称和商机数
 */
public class CrmFunnelCustDataModel {
    public String name;
    public int count;

    public CrmFunnelCustDataModel(String name, int count) {
        this.name = name;
        this.count = count;
    }
}

/*
 * Wraps one title string that the constructor sets and that stays publicly changeable.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.model;

/**
 * CRM 首页顶部的一个标题
 */
public class CrmTitleModel {
    public String title;

    public CrmTitleModel(String title) {
        this.title = title;
    }
}

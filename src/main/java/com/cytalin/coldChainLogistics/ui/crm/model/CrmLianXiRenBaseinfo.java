/*
 * Title and value pair held as public strings, both null until set.
 */
package com.cytalin.coldChainLogistics.ui.crm.model;

/**
 * 首页-联系方式基本信息
 */

public class CrmLianXiRenBaseinfo {

    public String title;
    public String value;

}

/*
 * Describes one industry bucket: a value and name, a count, and that count's ratio, all strings
 * kept exactly as given. It implements Serializable and has only String fields, so an instance
 * goes through Java's default serialization whole.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.model;

import java.io.Serializable;

public class CustIndustryDataList implements Serializable {

    /**
     * industryValue : 字典值
     * industryName : 字典名
     * industryCount : 客户数量
     * industryCountRatio : 占比
     */

    private String industryValue;
    private String industryName;
    private String industryCount;
    /**
     * Stored as text as given; no percent sign is added or stripped and no rounding happens, so
     * any display formatting belongs to the caller.
     */
    private String industryCountRatio;

    public String getIndustryValue() {
        return industryValue;
    }

    public void setIndustryValue(String industryValue) {
        this.industryValue = industryValue;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getIndustryCount() {
        return industryCount;
    }

    public void setIndustryCount(String industryCount) {
        this.industryCount = industryCount;
    }

    public String getIndustryCountRatio() {
        return industryCountRatio;
    }

    public void setIndustryCountRatio(String industryCountRatio) {
        this.industryCountRatio = industryCountRatio;
    }
}

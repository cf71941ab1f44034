/*
 * Holds the full clue detail list together with a time-span string and a count string. Each field
 * has a plain getter and setter that neither validate nor copy.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.model.XianSuoTotalDetailList;

import java.util.List;

public class XianSuoTotalDetailResponse extends BaseResponse {
    /**
     * This stays null until setClueTotalDetailList is called; the class creates no empty list.
     */
    private List<XianSuoTotalDetailList> clueTotalDetailList;
    private String betweenTime;
    /**
     * The count is stored as a String, so it is not checked against the size of the list.
     */
    private String count ;

    public List<XianSuoTotalDetailList> getClueTotalDetailList() {
        return clueTotalDetailList;
    }

    public void setClueTotalDetailList(List<XianSuoTotalDetailList> clueTotalDetailList) {
        this.clueTotalDetailList = clueTotalDetailList;
    }

    public String getBetweenTime() {
        return betweenTime;
    }

    public void setBetweenTime(String betweenTime) {
        this.betweenTime = betweenTime;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}

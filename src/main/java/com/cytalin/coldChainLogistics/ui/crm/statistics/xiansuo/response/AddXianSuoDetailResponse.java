/*
 * Holds a list of clue details, which XianSuoDetailAdapter can show, together with a time-span
 * string and a count string. Each field is exposed through a plain getter and setter with no
 * checks.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.model.XianSuoTotalDetailList;

import java.util.List;

public class AddXianSuoDetailResponse extends BaseResponse {
    /**
     * This has no default value, so it stays null until setAddClueDetailList is called.
     */
    private List<XianSuoTotalDetailList> addClueDetailList;
    private String betweenTime;
    /**
     * The count is kept as text; a caller that needs a number has to parse it.
     */
    private String count;

    public List<XianSuoTotalDetailList> getAddClueDetailList() {
        return addClueDetailList;
    }

    public void setAddClueDetailList(List<XianSuoTotalDetailList> addClueDetailList) {
        this.addClueDetailList = addClueDetailList;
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

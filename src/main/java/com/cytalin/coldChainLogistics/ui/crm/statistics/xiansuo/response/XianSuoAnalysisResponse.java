/*
 * Carries the total-clue reply on top of BaseResponse: the range bounds and a series of
 * XianSuoFollowUpList points, one count per time.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.model.XianSuoFollowUpList;

import java.util.List;

/**
 * 线索分析 线索总量：统计区间和按时间的累计数量
 */
public class XianSuoAnalysisResponse extends BaseResponse {

    /**
     * Both bounds are kept as strings, with no parsing or ordering check here.
     */
    private String startTime;
    private String endTime;
    /**
     * Uses the same point type as the new-clue reply but under this name, and there is no separate
     * total field. It stays null until set.
     */
    private List<XianSuoFollowUpList> clueTotalList;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<XianSuoFollowUpList> getClueTotalList() {
        return clueTotalList;
    }

    public void setClueTotalList(List<XianSuoFollowUpList> clueTotalList) {
        this.clueTotalList = clueTotalList;
    }
}

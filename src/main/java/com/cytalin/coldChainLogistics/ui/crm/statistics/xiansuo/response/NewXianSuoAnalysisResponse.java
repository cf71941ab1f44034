/*
 * Carries the new-clue reply on top of BaseResponse: the start and end of the counted range, a
 * total, and one XianSuoFollowUpList point per time within that range.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.model.XianSuoFollowUpList;

import java.util.List;

/**
 * 线索分析 新增线索：统计区间、总数和按时间的数量
 */
public class NewXianSuoAnalysisResponse extends BaseResponse {

    /**
     * The range bounds are strings; this class neither parses them nor checks that the start comes
     * before the end.
     */
    private String startTime;
    private String endTime;
    /**
     * Sent as its own string rather than computed here from the points in addClueList.
     */
    private String totalCount;//新增线索总数
    /**
     * Stays null until set, so callers should check it before iterating.
     */
    private List<XianSuoFollowUpList> addClueList;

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

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public List<XianSuoFollowUpList> getAddClueList() {
        return addClueList;
    }

    public void setAddClueList(List<XianSuoFollowUpList> addClueList) {
        this.addClueList = addClueList;
    }
}

/*
 * Carries a list of CrmCusGenjinList.FollowUpList entries alongside three strings: count,
 * followTypeName and betweenTime. Every member is a plain field with its own getter and setter.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmCusGenjinList;

import java.util.List;

/**
 * 跟进方式明细
 */

public class CustFollowTypeDetailResponse extends BaseResponse {
    private List<CrmCusGenjinList.FollowUpList> custFollowTypeDetailList;
    /**
     * count, followTypeName and betweenTime are independent text fields: none is derived from the
     * list, and none is parsed or validated here.
     */
    private String count;
    private String followTypeName;
    private String betweenTime;

    public List<CrmCusGenjinList.FollowUpList> getCustFollowTypeDetailList() {
        return custFollowTypeDetailList;
    }

    public void setCustFollowTypeDetailList(List<CrmCusGenjinList.FollowUpList> custFollowTypeDetailList) {
        // Keeps the caller's list reference rather than a copy.
        this.custFollowTypeDetailList = custFollowTypeDetailList;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getFollowTypeName() {
        return followTypeName;
    }

    public void setFollowTypeName(String followTypeName) {
        this.followTypeName = followTypeName;
    }

    public String getBetweenTime() {
        return betweenTime;
    }

    public void setBetweenTime(String betweenTime) {
        this.betweenTime = betweenTime;
    }
}

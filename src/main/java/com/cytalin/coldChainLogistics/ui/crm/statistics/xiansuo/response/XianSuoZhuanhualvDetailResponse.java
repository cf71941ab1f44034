/*
 * Holds one list of clue detail items, using the same item type that XianSuoDetailAdapter shows,
 * behind a plain getter and setter.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.model.XianSuoTotalDetailList;

import java.util.List;

public class XianSuoZhuanhualvDetailResponse extends BaseResponse {
    private List<XianSuoTotalDetailList> clueList;

    public List<XianSuoTotalDetailList> getClueList() {
        return clueList;
    }

    public void setClueList(List<XianSuoTotalDetailList> clueList) {
        this.clueList = clueList;
    }
}

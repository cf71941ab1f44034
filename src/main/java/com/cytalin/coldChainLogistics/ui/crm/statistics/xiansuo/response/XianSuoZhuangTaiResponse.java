/*
 * Carries the clue-status reply on top of BaseResponse as a list of XianSuoStateList rows.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.model.XianSuoStateList;

import java.util.List;

/**
 * 线索分析 线索状态
 */
public class XianSuoZhuangTaiResponse extends BaseResponse {

    /**
     * Null until set; the statecolor of each row is not set by this class and is left for the
     * caller to fill.
     */
    private List<XianSuoStateList> clueStateList;

    public List<XianSuoStateList> getClueStateList() {
        return clueStateList;
    }

    public void setClueStateList(List<XianSuoStateList> clueStateList) {
        this.clueStateList = clueStateList;
    }
}

/*
 * Holds two lists of StatisticsAllShangjiEntity items, a total list and an add list, each with its
 * own getter and setter.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsAllShangjiEntity;

import java.util.List;

public class StatisticsAllShangjiResponse extends BaseResponse {
    /**
     * The two lists share an element type and are set separately, so one may be null while the
     * other is filled.
     */
    private List<StatisticsAllShangjiEntity> synthesisTotalBusiList;
    private List<StatisticsAllShangjiEntity> synthesisAddBusiList;

    public List<StatisticsAllShangjiEntity> getSynthesisTotalBusiList() {
        return synthesisTotalBusiList;
    }

    public void setSynthesisTotalBusiList(List<StatisticsAllShangjiEntity> synthesisTotalBusiList) {
        this.synthesisTotalBusiList = synthesisTotalBusiList;
    }

    public List<StatisticsAllShangjiEntity> getSynthesisAddBusiList() {
        return synthesisAddBusiList;
    }

    public void setSynthesisAddBusiList(List<StatisticsAllShangjiEntity> synthesisAddBusiList) {
        this.synthesisAddBusiList = synthesisAddBusiList;
    }
}

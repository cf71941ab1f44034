/*
 * Holds two lists of StatisticsAllCustomerEntity items, a total list and an add list, each set and
 * read on its own through plain accessors.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsAllCustomerEntity;

import java.util.List;

public class StatisticsAllCustomerResponse extends BaseResponse {

    /**
     * Both lists share one element type, so only the field name separates them. Each stays null
     * until its own setter is called, regardless of the other.
     */
    private List<StatisticsAllCustomerEntity> synthesisTotalCustomerList;

    private List<StatisticsAllCustomerEntity> synthesisAddCustomerList;

    public List<StatisticsAllCustomerEntity> getSynthesisTotalCustomerList() {
        return synthesisTotalCustomerList;
    }

    public void setSynthesisTotalCustomerList(List<StatisticsAllCustomerEntity> synthesisTotalCustomerList) {
        this.synthesisTotalCustomerList = synthesisTotalCustomerList;
    }

    public List<StatisticsAllCustomerEntity> getSynthesisAddCustomerList() {
        return synthesisAddCustomerList;
    }

    public void setSynthesisAddCustomerList(List<StatisticsAllCustomerEntity> synthesisAddCustomerList) {
        this.synthesisAddCustomerList = synthesisAddCustomerList;
    }
}

/*
 * Bundles six lists of FollowUpEntity items on top of BaseResponse, paired as a total list and an
 * add list for each of cust, clue and busi. Each list is an independent field with its own getter
 * and setter. Nothing ties their sizes or contents together, and any of them may be left null
 * while others are set.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.FollowUpEntity;

import java.util.List;

public class StatisticsAllCustomerGenjinTotalResponse extends BaseResponse {
    /**
     * All six fields share one element type, so the field name alone tells the lists apart.
     * Swapping two setter calls would compile and run without any error.
     */
    private List<FollowUpEntity> custTotalFollowList;
    private List<FollowUpEntity> custAddFollowList;
    private List<FollowUpEntity> clueTotalFollowList;
    private List<FollowUpEntity> clueAddFollowList;
    private List<FollowUpEntity> busiTotalFollowList;
    private List<FollowUpEntity> busiAddFollowList;

    public List<FollowUpEntity> getCustTotalFollowList() {
        return custTotalFollowList;
    }

    public void setCustTotalFollowList(List<FollowUpEntity> custTotalFollowList) {
        this.custTotalFollowList = custTotalFollowList;
    }

    public List<FollowUpEntity> getCustAddFollowList() {
        return custAddFollowList;
    }

    public void setCustAddFollowList(List<FollowUpEntity> custAddFollowList) {
        this.custAddFollowList = custAddFollowList;
    }

    public List<FollowUpEntity> getClueTotalFollowList() {
        return clueTotalFollowList;
    }

    public void setClueTotalFollowList(List<FollowUpEntity> clueTotalFollowList) {
        this.clueTotalFollowList = clueTotalFollowList;
    }

    public List<FollowUpEntity> getClueAddFollowList() {
        return clueAddFollowList;
    }

    public void setClueAddFollowList(List<FollowUpEntity> clueAddFollowList) {
        this.clueAddFollowList = clueAddFollowList;
    }

    public List<FollowUpEntity> getBusiTotalFollowList() {
        return busiTotalFollowList;
    }

    public void setBusiTotalFollowList(List<FollowUpEntity> busiTotalFollowList) {
        this.busiTotalFollowList = busiTotalFollowList;
    }

    public List<FollowUpEntity> getBusiAddFollowList() {
        return busiAddFollowList;
    }

    public void setBusiAddFollowList(List<FollowUpEntity> busiAddFollowList) {
        // Like the other five setters, stores the reference it is given rather than a copy.
        this.busiAddFollowList = busiAddFollowList;
    }
}

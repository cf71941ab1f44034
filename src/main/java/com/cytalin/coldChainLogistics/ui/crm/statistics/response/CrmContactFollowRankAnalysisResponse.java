/*
 * Wraps one list of CrmContactFollowRankAnalysisEntity items on top of BaseResponse; the class
 * holds no ordering or ranking logic of its own.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CrmContactFollowRankAnalysisEntity;

import java.util.List;

public class CrmContactFollowRankAnalysisResponse extends BaseResponse {

    /**
     * Stays null until the setter runs, so readers must handle a missing list as well as an empty
     * one.
     */
    private List<CrmContactFollowRankAnalysisEntity> contactFollowTotalRankDataList;

    public List<CrmContactFollowRankAnalysisEntity> getContactFollowTotalRankDataList() {
        return contactFollowTotalRankDataList;
    }

    public void setContactFollowTotalRankDataList(List<CrmContactFollowRankAnalysisEntity> contactFollowTotalRankDataList) {
        this.contactFollowTotalRankDataList = contactFollowTotalRankDataList;
    }
}

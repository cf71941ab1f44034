/*
 * Wraps one list of CrmAllAnalysisEntity items on top of BaseResponse, with only a getter and
 * setter.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CrmAllAnalysisEntity;

import java.util.List;

public class CrmAllAnalysisResponse extends BaseResponse {

    private List<CrmAllAnalysisEntity> synthesisAnalyticalList;

    public List<CrmAllAnalysisEntity> getSynthesisAnalyticalList() {
        return synthesisAnalyticalList;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through the
     * getter.
     */
    public void setSynthesisAnalyticalList(List<CrmAllAnalysisEntity> synthesisAnalyticalList) {
        this.synthesisAnalyticalList = synthesisAnalyticalList;
    }
}

/*
 * Wraps one list of StatisticsDateTypeEntity items on top of BaseResponse, with only a getter and
 * setter.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsDateTypeEntity;

import java.util.List;

public class StatisticsDateTypeResponse extends BaseResponse {
    /**
     * Null until set; the setter keeps the given reference.
     */
    private List<StatisticsDateTypeEntity> dateList;

    public List<StatisticsDateTypeEntity> getDateList() {
        return dateList;
    }

    public void setDateList(List<StatisticsDateTypeEntity> dateList) {
        this.dateList = dateList;
    }
}

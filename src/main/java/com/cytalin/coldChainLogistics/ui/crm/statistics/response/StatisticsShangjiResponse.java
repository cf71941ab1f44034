/*
 * Wraps one list of StatisticsShangjiEntity items on top of BaseResponse, with only a getter and
 * setter.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsShangjiEntity;

import java.util.List;

public class StatisticsShangjiResponse extends BaseResponse {
    /**
     * Null until set; the setter keeps the caller's reference.
     */
    private List<StatisticsShangjiEntity> busiList;

    public List<StatisticsShangjiEntity> getBusiList() {
        return busiList;
    }

    public void setBusiList(List<StatisticsShangjiEntity> busiList) {
        this.busiList = busiList;
    }
}

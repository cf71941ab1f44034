/*
 * Wraps one list of StatisticsShangjiSaleStageEntity items on top of BaseResponse, with only a
 * getter and setter.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsShangjiSaleStageEntity;

import java.util.List;

public class StatisticsShangjiSaleStageResponse extends BaseResponse {
    /**
     * Item order is whatever the caller's list holds; this class neither sorts nor validates it.
     */
    private List<StatisticsShangjiSaleStageEntity> saleFunnelList;

    public List<StatisticsShangjiSaleStageEntity> getSaleFunnelList() {
        return saleFunnelList;
    }

    public void setSaleFunnelList(List<StatisticsShangjiSaleStageEntity> saleFunnelList) {
        this.saleFunnelList = saleFunnelList;
    }
}

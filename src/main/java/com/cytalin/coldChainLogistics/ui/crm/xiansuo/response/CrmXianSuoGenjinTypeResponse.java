/*
 * Response carrying the follow-up type choices as a list of FilterModel in a field named map; the
 * list is null until set.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuo.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.model.FilterModel;

import java.util.List;

public class CrmXianSuoGenjinTypeResponse extends BaseResponse {

    private List<FilterModel> map;

    public List<FilterModel> getMap() {
        return map;
    }

    public void setMap(List<FilterModel> map) {
        this.map = map;
    }
}

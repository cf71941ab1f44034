/*
 * Wraps a BaseResponse around the list of SelectConditionModel filter conditions; the field has no
 * initializer, so it is null until set.
 */
package com.cytalin.coldChainLogistics.ui.crm.custpool.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectConditionModel;

import java.util.List;

public class CrmCustPoolShaiXuanResponse extends BaseResponse {
    private List<SelectConditionModel> listTotal;

    public List<SelectConditionModel> getListTotal() {
        return listTotal;
    }

    public void setListTotal(List<SelectConditionModel> listTotal) {
        this.listTotal = listTotal;
    }
}

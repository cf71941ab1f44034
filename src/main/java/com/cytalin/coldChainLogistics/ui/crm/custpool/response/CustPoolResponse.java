/*
 * Wraps a BaseResponse around a list of CustPoolEntity records; the field has no initializer, so
 * it stays null until set.
 */
package com.cytalin.coldChainLogistics.ui.crm.custpool.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.custpool.model.CustPoolEntity;

import java.util.List;

public class CustPoolResponse extends BaseResponse {
    private List<CustPoolEntity> custPoolList;

    public List<CustPoolEntity> getCustPoolList() {
        return custPoolList;
    }

    public void setCustPoolList(List<CustPoolEntity> custPoolList) {
        this.custPoolList = custPoolList;
    }
}

/*
 * Wraps a BaseResponse around a list of CustPoolTypeEntity items; it reuses the custPoolList field
 * name with a different element type.
 */
package com.cytalin.coldChainLogistics.ui.crm.custpool.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.custpool.model.CustPoolTypeEntity;

import java.util.List;

public class CustPoolTypeResponse extends BaseResponse {
    private List<CustPoolTypeEntity> custPoolList;

    public List<CustPoolTypeEntity> getCustPoolList() {
        return custPoolList;
    }

    public void setCustPoolList(List<CustPoolTypeEntity> custPoolList) {
        this.custPoolList = custPoolList;
    }
}

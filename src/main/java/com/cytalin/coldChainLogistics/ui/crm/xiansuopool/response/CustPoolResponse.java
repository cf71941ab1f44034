/*
 * Response type that adds one list of XianSuoPoolEntity records to BaseResponse, held in
 * cluePoolList and exposed through a plain getter and setter; the field stays null until it is
 * set.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuopool.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.model.XianSuoPoolEntity;

import java.util.List;

public class CustPoolResponse extends BaseResponse {


    private     List<XianSuoPoolEntity> cluePoolList ;



    public List<XianSuoPoolEntity> getCluePoolList() {
        return cluePoolList;
    }

    public void setCluePoolList(List<XianSuoPoolEntity> cluePoolList) {
        this.cluePoolList = cluePoolList;
    }


}

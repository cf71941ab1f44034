/*
 * Response type that adds one list of XianSuoPoolTypeEntity records to BaseResponse; its field has
 * the same cluePoolList name as in CustPoolResponse but holds type entities, exposed through a
 * getter and setter.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuopool.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.model.XianSuoPoolTypeEntity;

import java.util.List;

public class CustPoolTypeResponse extends BaseResponse {


    private     List<XianSuoPoolTypeEntity> cluePoolList ;



    public List<XianSuoPoolTypeEntity> getCluePoolList() {
        return cluePoolList;
    }

    public void setCluePoolList(List<XianSuoPoolTypeEntity> cluePoolList) {
        this.cluePoolList = cluePoolList;
    }


}

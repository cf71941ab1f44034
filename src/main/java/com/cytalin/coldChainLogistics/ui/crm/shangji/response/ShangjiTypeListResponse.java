/*
 * Holds the list of BusiTypeList entries; the field starts as an empty ArrayList, so the getter
 * returns null only if the setter was given null.
 */
package com.cytalin.coldChainLogistics.ui.crm.shangji.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.shangji.model.BusiTypeList;

import java.util.ArrayList;
import java.util.List;

public class ShangjiTypeListResponse extends BaseResponse {

    private List<BusiTypeList> busiTypeList = new ArrayList<>();

    public List<BusiTypeList> getBusiTypeList() {
        return busiTypeList;
    }

    public void setBusiTypeList(List<BusiTypeList> busiTypeList) {
        this.busiTypeList = busiTypeList;
    }
}

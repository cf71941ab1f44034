/*
 * Wraps one list of ShangjiFollowEntity items on top of BaseResponse, accessed only through a
 * getter and setter.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.ShangjiFollowEntity;

import java.util.List;

public class ShangjiFollowResponse extends BaseResponse {
    /**
     * Null until the setter runs, so readers must allow for a missing list.
     */
    private List<ShangjiFollowEntity> busiFollowupList;

    public List<ShangjiFollowEntity> getBusiFollowupList() {
        return busiFollowupList;
    }

    public void setBusiFollowupList(List<ShangjiFollowEntity> busiFollowupList) {
        this.busiFollowupList = busiFollowupList;
    }
}

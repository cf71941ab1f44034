/*
 * Response body that extends BaseResponse with a list of OrganManagerList entries, one per
 * organisation the user manages. The list stays null until setOrganManagerList is called, so
 * readers should check it first.
 */
package com.cytalin.coldChainLogistics.ui.organ.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.organ.bean.OrganManagerList;
import java.util.List;

/**
 * The organisations the user manages.
 */
public class OrganManagerListResponse extends BaseResponse {
    private List<OrganManagerList> organManagerList;

    public List<OrganManagerList> getOrganManagerList() {
        return organManagerList;
    }

    public void setOrganManagerList(List<OrganManagerList> organManagerList) {
        this.organManagerList = organManagerList;
    }
}

/*
 * Response carrying a list of Children entries in resultList on top of BaseResponse. The list is
 * stored as given and stays null until set.
 */
package com.cytalin.coldChainLogistics.ui.addressbook.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.Children;

import java.util.List;

public class OrganResponse extends BaseResponse {
    private List<Children> resultList;

    public List<Children> getResultList() {
        return resultList;
    }

    public void setResultList(List<Children> resultList) {
        this.resultList = resultList;
    }
}

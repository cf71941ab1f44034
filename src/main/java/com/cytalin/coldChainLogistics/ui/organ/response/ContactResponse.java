/*
 * Response holding two lists of PlatFormUser, contactsList and searchList. Each has a plain getter
 * and setter on top of the base response fields, and nothing here links or fills the two lists.
 */
package com.cytalin.coldChainLogistics.ui.organ.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.organ.bean.PlatFormUser;

import java.util.List;

public class ContactResponse extends BaseResponse {
    private List<PlatFormUser> contactsList;
    private List<PlatFormUser> searchList;

    public List<PlatFormUser> getContactsList() {
        return contactsList;
    }

    public void setContactsList(List<PlatFormUser> contactsList) {
        this.contactsList = contactsList;
    }

    public List<PlatFormUser> getSearchList() {
        return searchList;
    }

    public void setSearchList(List<PlatFormUser> searchList) {
        this.searchList = searchList;
    }
}

/*
 * Adds the server's searchList to BaseResponse's status. ActivityAddFriends reads it only after
 * isVaild() passes, and treats a null list as empty.
 */
package com.cytalin.coldChainLogistics.ui.addressbook.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.SearchList;
import java.util.List;

/**
 * Members matching a friend search.
 */
public class SearchListResponse extends BaseResponse {
    private List<SearchList> searchList;

    public List<SearchList> getSearchList() {
        return searchList;
    }

    public void setSearchList(List<SearchList> searchList) {
        this.searchList = searchList;
    }
}

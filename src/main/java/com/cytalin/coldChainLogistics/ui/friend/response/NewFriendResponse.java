/*
 * Reply to the friend-application list request, adding resultList to BaseResponse; resultList may
 * be null, so callers test it before use.
 */
package com.cytalin.coldChainLogistics.ui.friend.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.friend.model.FriendMessage;

import java.util.List;

public class NewFriendResponse extends BaseResponse {
    private List<FriendMessage> resultList;

    public List<FriendMessage> getResultList() {
        return resultList;
    }

    public void setResultList(List<FriendMessage> resultList) {
        this.resultList = resultList;
    }
}

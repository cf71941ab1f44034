/*
 * Reply body holding a list of BoardAnn entries under resultList, on top of what it inherits from
 * BaseResponse.
 */
package com.cytalin.coldChainLogistics.ui.announcement.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.announcement.entity.BoardAnn;

import java.util.List;

public class BoardAnnResponse extends BaseResponse {

    private List<BoardAnn> resultList;

    public List<BoardAnn> getResultList() {
        return resultList;
    }

    public void setResultList(List<BoardAnn> resultList) {
        this.resultList = resultList;
    }
}

/*
 * Response wrapper for the dictionary entries used as status filter options, held as one
 * FilterEntity list.
 */
package com.cytalin.coldChainLogistics.ui.assets.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.assets.entity.FilterEntity;

import java.util.List;

public class FilterStatusResponse extends BaseResponse {
    private List<FilterEntity>dictList;

    public List<FilterEntity> getDictList() {
        return dictList;
    }

    public void setDictList(List<FilterEntity> dictList) {
        this.dictList = dictList;
    }
}

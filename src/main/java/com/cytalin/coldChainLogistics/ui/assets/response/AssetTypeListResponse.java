/*
 * Response wrapper for the first three sections of the asset overall analysis, holding one list of
 * type entries and also declaring Serializable.
 */
package com.cytalin.coldChainLogistics.ui.assets.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.assets.entity.AssetTypeList;

import java.io.Serializable;
import java.util.List;

/*
资产综合分析的前三项内容
 */
public class AssetTypeListResponse extends BaseResponse implements Serializable {
    /**
     * Stored and returned as the same list reference that was set.
     */
    private List<AssetTypeList> dictList;

    public List<AssetTypeList> getDictList() {
        return dictList;
    }

    public void setDictList(List<AssetTypeList> dictList) {
        this.dictList = dictList;
    }
}

/*
 * Response payload for an asset's change history, grouping repair records, return records and a
 * scrap record. Repairs and returns are lists, while scrap is a single object, so at most one
 * scrap record is carried. Accessors store and return values unchanged.
 */
package com.cytalin.coldChainLogistics.ui.assets.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.assets.entity.AssetRepairList;
import com.cytalin.coldChainLogistics.ui.assets.entity.AssetReturnList;
import com.cytalin.coldChainLogistics.ui.assets.entity.AssetScrapInfo;

import java.util.List;

/*
universal 接口返回集合
 */
public class AssetsChangeResponse extends BaseResponse {
    private List<AssetRepairList> assetRepairList; // 维修项目
    private List<AssetReturnList> assetReturnList; // 归还项目
    /**
     * A single object rather than a list, unlike the two fields above.
     */
    private AssetScrapInfo assetScrapInfo; // 报废项目


    public List<AssetRepairList> getAssetRepairList() {
        return assetRepairList;
    }

    public void setAssetRepairList(List<AssetRepairList> assetRepairList) {
        this.assetRepairList = assetRepairList;
    }

    public AssetScrapInfo getAssetScrapInfo() {
        return assetScrapInfo;
    }

    public void setAssetScrapInfo(AssetScrapInfo assetScrapInfo) {
        this.assetScrapInfo = assetScrapInfo;
    }

    public List<AssetReturnList> getAssetReturnList() {
        return assetReturnList;
    }

    public void setAssetReturnList(List<AssetReturnList> assetReturnList) {
        this.assetReturnList = assetReturnList;
    }
}

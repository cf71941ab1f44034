/*
 * Response payload for one asset's detail, carrying a single AssetList record and a page size
 * string.
 */
package com.cytalin.coldChainLogistics.ui.assets.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.assets.entity.AssetList;

public class AssetsDetailResponse extends BaseResponse {
    private AssetList assetInfo ;
    /**
     * Page size is held as a String, not a number, so callers parse it if needed.
     */
    private String pageSize;

    public AssetList getAssetInfo() {
        return assetInfo;
    }

    public void setAssetInfo(AssetList assetInfo) {
        this.assetInfo = assetInfo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}

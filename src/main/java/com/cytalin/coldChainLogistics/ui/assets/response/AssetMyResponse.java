/*
 * Response wrapper for asset lists shared by the inventory-exempt, my-requisitions and
 * abnormal-feedback screens, as one AssetMyEntity list.
 */
package com.cytalin.coldChainLogistics.ui.assets.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.assets.entity.AssetMyEntity;

import java.util.List;

/**资产免盘点、我的领用、异常反馈*/
public class AssetMyResponse extends BaseResponse {
    /**
     * No default value, so an absent list reads back as null.
     */
    private List<AssetMyEntity>assetList;

    public List<AssetMyEntity> getAssetList() {
        return assetList;
    }

    public void setAssetList(List<AssetMyEntity> assetList) {
        this.assetList = assetList;
    }
}

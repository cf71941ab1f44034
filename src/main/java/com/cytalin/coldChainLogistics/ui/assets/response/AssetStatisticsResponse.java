package com.cytalin.coldChainLogistics.ui.assets.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.assets.entity.AssetTaskList;

import java.util.List;

/**
 * desc:   我的申请 = 我的任务、我参与的项目
 */
public class AssetStatisticsResponse extends BaseResponse {
   /**
    * Holds AssetTaskList entries exactly as set, with no copy or filtering.
    */
   private List<AssetTaskList>assetTaskList;

    public List<AssetTaskList> getAssetTaskList() {
        return assetTaskList;
    }

    public void setAssetTaskList(List<AssetTaskList> assetTaskList) {
        this.assetTaskList = assetTaskList;
    }
}

/*
 * Response payload for a form whose submission completes a repair. It carries the task type code
 * and its display name, asset ids as one string, the assets affected and the form field
 * definitions. All five fields are plain getter/setter pairs with no checks, so any of them can be
 * null when the server omits it.
 */
package com.cytalin.coldChainLogistics.ui.assets.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.assets.entity.AssetFormEntity;
import com.cytalin.coldChainLogistics.ui.assets.entity.FixCompleteAssetEntity;

import java.util.List;

public class AssetFixCompleteFormResponse extends BaseResponse {
    private  String taskType;
    /**
     * Asset ids arrive as one String rather than a list, so callers must split it themselves if
     * they need single ids.
     */
    private  String assetIds;
    private  String taskTypeName;
    /**
     * Assets involved in the completed repair, alongside the form items below.
     */
    private List<FixCompleteAssetEntity> assetList;
    /**
     * Field definitions the client turns into input views, each an AssetFormEntity.
     */
    private List<AssetFormEntity> items;

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getAssetIds() {
        return assetIds;
    }

    public void setAssetIds(String assetIds) {
        this.assetIds = assetIds;
    }

    public String getTaskTypeName() {
        return taskTypeName;
    }

    public void setTaskTypeName(String taskTypeName) {
        this.taskTypeName = taskTypeName;
    }

    public List<FixCompleteAssetEntity> getAssetList() {
        return assetList;
    }

    public void setAssetList(List<FixCompleteAssetEntity> assetList) {
        this.assetList = assetList;
    }

    public List<AssetFormEntity> getItems() {
        return items;
    }

    public void setItems(List<AssetFormEntity> items) {
        this.items = items;
    }
}

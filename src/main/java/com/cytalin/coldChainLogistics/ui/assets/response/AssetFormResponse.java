/*
 * Response payload describing an asset task form: task type code and name, the selected asset ids,
 * and the list of form field definitions. It matches AssetFixCompleteFormResponse without the
 * asset list, and its accessors store and return values unchanged.
 */
package com.cytalin.coldChainLogistics.ui.assets.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.assets.entity.AssetFormEntity;

import java.util.List;

public class AssetFormResponse extends BaseResponse {
    private  String taskType;
    /**
     * Held as a single String, not parsed into separate ids here.
     */
    private  String assetIds;
    private  String taskTypeName;
    /**
     * Each entry describes one field that a form view such as AssetInputFieldView or
     * AssetAddMemView renders.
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

    public List<AssetFormEntity> getItems() {
        return items;
    }

    public void setItems(List<AssetFormEntity> items) {
        this.items = items;
    }
}

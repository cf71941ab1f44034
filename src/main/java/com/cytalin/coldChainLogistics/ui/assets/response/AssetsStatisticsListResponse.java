/*
 * Wraps the asset rows of one count-task response as AssetDetailTaskList items; items stays null
 * until set, so readers check it before iterating.
 */
package com.cytalin.coldChainLogistics.ui.assets.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.assets.entity.AssetDetailTaskList;
import java.util.List;

/**
 * 盘点任务里的资产列表
 */
public class AssetsStatisticsListResponse extends BaseResponse {
    private List<AssetDetailTaskList> items;

    public List<AssetDetailTaskList> getItems() {
        return items;
    }

    public void setItems(List<AssetDetailTaskList> items) {
        this.items = items;
    }
}

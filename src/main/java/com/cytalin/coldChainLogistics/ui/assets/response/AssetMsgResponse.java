/*
 * Response wrapper holding the list of message entries for tasks the user takes part in, exposed
 * through one getter/setter pair.
 */
package com.cytalin.coldChainLogistics.ui.assets.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.assets.entity.AssetMsgEntity;

import java.util.List;

/**
 * 我参与的消息列表
 */
public class AssetMsgResponse extends BaseResponse {
    /**
     * Stays null until set; readers should not assume an empty list.
     */
    private List<AssetMsgEntity>taskList;

    public List<AssetMsgEntity> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<AssetMsgEntity> taskList) {
        this.taskList = taskList;
    }
}

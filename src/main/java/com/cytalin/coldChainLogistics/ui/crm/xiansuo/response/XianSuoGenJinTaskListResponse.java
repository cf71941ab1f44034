/*
 * Response holding a clue's follow-up tasks as TaskInfoList entries. The list is public and null
 * until set, so check it before iterating.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuo.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.model.TaskInfoList;

import java.util.List;

public class XianSuoGenJinTaskListResponse extends BaseResponse {

    public List<TaskInfoList> taskInfoList;

    public List<TaskInfoList> getTaskInfoList() {
        return taskInfoList;
    }

    public void setTaskInfoList(List<TaskInfoList> taskInfoList) {
        this.taskInfoList = taskInfoList;
    }
}

/*
 * Response wrapper that adds a list of TaskManagementList entries to whatever BaseResponse
 * carries, filled and read only through the plain setter and getter.
 */
package com.cytalin.coldChainLogistics.ui.crm.taskmanagement.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.taskmanagement.model.TaskManagementList;

import java.util.List;

public class TaskManagementResponse extends BaseResponse{
    private List<TaskManagementList> list;

    public List<TaskManagementList> getList() {
        return list;
    }

    public void setList(List<TaskManagementList> list) {
        this.list = list;
    }
}

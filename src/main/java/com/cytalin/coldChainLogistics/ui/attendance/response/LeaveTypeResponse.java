/*
 * Response that carries the leave types as a list of LeaveTypeEntity. The list is null until
 * setLeaveTypeList is called, and the setter keeps the caller's own list.
 */
package com.cytalin.coldChainLogistics.ui.attendance.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.attendance.entity.LeaveTypeEntity;
import java.io.Serializable;
import java.util.List;

/**
 * The leave kinds.
 */
public class LeaveTypeResponse extends BaseResponse implements Serializable {

    private List<LeaveTypeEntity> leaveTypeList;

    public List<LeaveTypeEntity> getLeaveTypeList() {
        return leaveTypeList;
    }

    public void setLeaveTypeList(List<LeaveTypeEntity> leaveTypeList) {
        this.leaveTypeList = leaveTypeList;
    }
}

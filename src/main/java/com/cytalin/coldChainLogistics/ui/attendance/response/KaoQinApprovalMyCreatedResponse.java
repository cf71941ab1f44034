/*
 * Holds a list reply of approval process instances on top of BaseResponse's shared fields; list
 * stays null until parsing or setList fills it.
 */
package com.cytalin.coldChainLogistics.ui.attendance.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.attendance.entity.ProcInsList;
import java.io.Serializable;
import java.util.List;

/**
 * A page of approvals.
 */
public class KaoQinApprovalMyCreatedResponse extends BaseResponse implements Serializable {

    private List<ProcInsList> list;

    public List<ProcInsList> getList() {
        return list;
    }

    public void setList(List<ProcInsList> list) {
        this.list = list;
    }
}

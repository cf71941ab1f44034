/*
 * Adds one list to the BaseResponse status, read through getAttendgroupList; each
 * AttendanceGroupInfo item is one group.
 */
package com.cytalin.coldChainLogistics.ui.attendance.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.attendance.entity.AttendanceGroupInfo;
import java.io.Serializable;
import java.util.List;

/**
 * The attendance groups the user may set up.
 */
public class AttendanceGroupListResponse extends BaseResponse implements Serializable {

    /**
     * Spelled attendgroupList, with a lowercase g, as the getter and setter also spell it; null
     * until set.
     */
    private List<AttendanceGroupInfo> attendgroupList;

    public List<AttendanceGroupInfo> getAttendgroupList() {
        return attendgroupList;
    }

    public void setAttendgroupList(List<AttendanceGroupInfo> attendgroupList) {
        this.attendgroupList = attendgroupList;
    }
}

/*
 * Response holder adding one string flag, isManager, to the BaseResponse fields; the value is kept
 * as raw text.
 */
package com.cytalin.coldChainLogistics.ui.meeting.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;

/**
 * 判断用户是否是管理人员
 */
public class MeetingCheckJurisdictionResponse extends BaseResponse {

    private String isManager;

    public String getIsManager() {
        return isManager;
    }

    public void setIsManager(String isManager) {
        this.isManager = isManager;
    }
}

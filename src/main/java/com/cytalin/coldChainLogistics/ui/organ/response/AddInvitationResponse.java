/*
 * Response for adding an invitation: the base response fields plus a single string flag,
 * isApprove, with its getter and setter.
 */
package com.cytalin.coldChainLogistics.ui.organ.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;

public class AddInvitationResponse extends BaseResponse {


    private String isApprove;


    public String getIsApprove() {
        return isApprove;
    }

    public void setIsApprove(String isApprove) {
        this.isApprove = isApprove;
    }
}

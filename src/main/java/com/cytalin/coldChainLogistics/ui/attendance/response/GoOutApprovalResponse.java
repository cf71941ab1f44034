package com.cytalin.coldChainLogistics.ui.attendance.response;

/**
 * A going-out request with its approval: the trip response, its form sent as "outApply".
 */
public class GoOutApprovalResponse extends EvecApprovalResponse {

    private BusinessTripApply outApply;

    @Override
    public BusinessTripApply getBusinessTripApply() {
        return outApply;
    }
}

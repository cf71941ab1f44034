package com.cytalin.coldChainLogistics.ui.attendance.response;

/**
 * An overtime request with its approval: the trip response, its form sent as "extraWorkApply".
 */
public class ExtraWorkApprovalResponse extends EvecApprovalResponse {

    private BusinessTripApply extraWorkApply;

    @Override
    public BusinessTripApply getBusinessTripApply() {
        return extraWorkApply;
    }
}

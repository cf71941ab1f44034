/*
 * Response payload for an asset's usage and inventory-count state: count time, count status,
 * abnormal description and use status. Every field, including the status codes, is kept as a
 * String with no validation, so unknown codes pass through unchanged.
 */
package com.cytalin.coldChainLogistics.ui.assets.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;

public class AssetUseInfoResponse extends BaseResponse {
    /**
     * Kept as text; no date parsing happens here.
     */
    private String countTime;
    private String countStatus;
    private String abnormalDescription;
    private String useStatus;//使用状态，0=使用中，1=未使用，2=维修中，3=已报废，4=盘点中

    public String getCountTime() {
        return countTime;
    }

    public void setCountTime(String countTime) {
        this.countTime = countTime;
    }

    public String getCountStatus() {
        return countStatus;
    }

    public void setCountStatus(String countStatus) {
        this.countStatus = countStatus;
    }

    public String getAbnormalDescription() {
        return abnormalDescription;
    }

    public void setAbnormalDescription(String abnormalDescription) {
        this.abnormalDescription = abnormalDescription;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }
}

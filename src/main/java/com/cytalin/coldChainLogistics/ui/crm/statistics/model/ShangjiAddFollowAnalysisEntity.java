/*
 * Pairs a followupCount with a timeString as strings, the same shape as FollowupAmountList, but
 * this class extends BaseEntity.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.model;

import com.cytalin.coldChainLogistics.base.BaseEntity;

public class ShangjiAddFollowAnalysisEntity extends BaseEntity {
    /**
     * A count stored as text; parse it before adding values from several entries.
     */
    private String followupCount;
    private String timeString;

    public String getFollowupCount() {
        return followupCount;
    }

    public void setFollowupCount(String followupCount) {
        this.followupCount = followupCount;
    }

    public String getTimeString() {
        return timeString;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }
}

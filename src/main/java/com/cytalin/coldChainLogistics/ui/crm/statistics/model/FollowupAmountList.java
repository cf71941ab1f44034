/*
 * Pairs a followupCount with a timeString, both strings; unlike ShangjiAddFollowAnalysisEntity,
 * which has the same two fields, it does not extend BaseEntity.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.model;

public class FollowupAmountList {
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

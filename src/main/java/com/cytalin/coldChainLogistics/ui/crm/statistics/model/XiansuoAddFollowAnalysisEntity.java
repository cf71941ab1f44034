/*
 * Pairs a followupCount with a timeString, both strings, in the same shape as
 * ShangjiAddFollowAnalysisEntity and with the same BaseEntity parent.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.model;

import com.cytalin.coldChainLogistics.base.BaseEntity;

public class XiansuoAddFollowAnalysisEntity extends BaseEntity {
    /**
     * Text, so "007" and "7" are different strings, though both parse to the number 7.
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

/*
 * One row of the members' customer follow-up ranking: user id, real name, photo path and follow-up
 * count, each a string. StatisticCustomerFollowRankResponse holds the list, and nothing here
 * compares counts or orders the rows.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.model;

import java.io.Serializable;

/**
 * 客户行为分析 成员跟进总量排行
 */
public class FollowupTotalRankList implements Serializable {

    private String userId;
    private String realName;
    private String photoPath;
    /**
     * A string, so two counts must be parsed before they are compared; compared as text, "10"
     * sorts before "9".
     */
    private String followupCount;//跟进次数

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getFollowupCount() {
        return followupCount;
    }

    public void setFollowupCount(String followupCount) {
        this.followupCount = followupCount;
    }
}

/*
 * Carries one entry with a num, a person's realName, photoPath and userId, a countFollow and a
 * followupId, all strings kept as given behind getters and setters.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.model;

import com.cytalin.coldChainLogistics.base.BaseEntity;

public class CrmContactFollowRankAnalysisEntity extends BaseEntity {

    /**
     * num is text, so sorting entries by it compares strings: "10" sorts before "9" unless it is
     * parsed to a number first.
     */
    private String num;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    private String realName;

    /**
     * Also text. Parse it before comparing or adding counts, and expect null if it was never set.
     */
    private String countFollow;

    private String photoPath;

    private String followupId;

    private String userId;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCountFollow() {
        return countFollow;
    }

    public void setCountFollow(String countFollow) {
        this.countFollow = countFollow;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getFollowupId() {
        return followupId;
    }

    public void setFollowupId(String followupId) {
        this.followupId = followupId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

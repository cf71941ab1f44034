/*
 * Serializable holder of three string ids, busiId, followupType and customerId, which
 * SaveCrmShangJiTask creates empty and embeds; each stays null until set.
 */
package com.cytalin.coldChainLogistics.ui.crm.shangji.model;

import java.io.Serializable;

/**
 * 新增跟踪任务保存
 */
public class CrmBusiTask implements Serializable {
    private String busiId;
    private String followupType;
    private String customerId;

    public String getBusiId() {
        return busiId;
    }

    public void setBusiId(String busiId) {
        this.busiId = busiId;
    }

    public String getFollowupType() {
        return followupType;
    }

    public void setFollowupType(String followupType) {
        this.followupType = followupType;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}

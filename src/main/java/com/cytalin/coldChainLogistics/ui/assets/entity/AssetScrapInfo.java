package com.cytalin.coldChainLogistics.ui.assets.entity;

import com.cytalin.coldChainLogistics.base.BaseEntity;

/**
 * 资产的报废信息
 */
public class AssetScrapInfo extends BaseEntity {
    private String keyId;
    private String scrapTime;
    private String scrapTitle;
    private String scrapReason;

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getScrapTime() {
        return scrapTime;
    }

    public void setScrapTime(String scrapTime) {
        this.scrapTime = scrapTime;
    }

    public String getScrapTitle() {
        return scrapTitle;
    }

    public void setScrapTitle(String scrapTitle) {
        this.scrapTitle = scrapTitle;
    }

    public String getScrapReason() {
        return scrapReason;
    }

    public void setScrapReason(String scrapReason) {
        this.scrapReason = scrapReason;
    }
}

/*
 * Carries one busiTime bucket with its busiCount and two price strings, busiPrice and
 * busiPriceYuan. The class never derives one price from the other, so each must be set separately.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.model;

import com.cytalin.coldChainLogistics.base.BaseEntity;

public class StatisticsShangjiCountPriceEntity extends BaseEntity {
    private String busiCount;
    private String busiPrice;
    private String busiTime;

    /**
     * Independent of busiPrice: setting busiPrice leaves this null until setBusiPriceYuan is
     * called.
     */
    private String busiPriceYuan;

    public String getBusiPrice() {
        return busiPrice;
    }

    public void setBusiPrice(String busiPrice) {
        this.busiPrice = busiPrice;
    }

    public String getBusiTime() {
        return busiTime;
    }

    public void setBusiTime(String busiTime) {
        this.busiTime = busiTime;
    }

    public String getBusiCount() {
        return busiCount;
    }

    public void setBusiCount(String busiCount) {
        this.busiCount = busiCount;
    }

    public String getBusiPriceYuan() {
        return busiPriceYuan;
    }

    public void setBusiPriceYuan(String busiPriceYuan) {
        this.busiPriceYuan = busiPriceYuan;
    }
}

/*
 * Response for the 商机 count and amount chart: BaseResponse plus the period bounds, the overall
 * count and amount, and a list of StatisticsShangjiCountPriceEntity points. The count and the
 * amount are strings, so any arithmetic on them needs parsing first.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsShangjiCountPriceEntity;

import java.util.List;

/**
 * 商机分析 商机数量与金额：统计区间、总数、总金额和按时间的数量与金额
 */
public class StatisticsShangjiCountPriceResponse extends BaseResponse {

    private String startTime;
    private String endTime;
    private String count;//商机个数
    /**
     * Passed on unformatted. A null or non-numeric value fails only where a caller parses it.
     */
    private String price;//商机金额（元）
    private List<StatisticsShangjiCountPriceEntity> busiAmountList;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<StatisticsShangjiCountPriceEntity> getBusiAmountList() {
        return busiAmountList;
    }

    public void setBusiAmountList(List<StatisticsShangjiCountPriceEntity> busiAmountList) {
        this.busiAmountList = busiAmountList;
    }
}

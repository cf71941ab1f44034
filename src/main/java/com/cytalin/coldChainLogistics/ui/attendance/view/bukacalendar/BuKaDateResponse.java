/*
 * Response that carries a month string and its list of BuKaDateEntity days. Both stay null until
 * set, and the month keeps whatever format the setter was given.
 */
package com.cytalin.coldChainLogistics.ui.attendance.view.bukacalendar;

import com.cytalin.coldChainLogistics.base.BaseResponse;

import java.util.List;

/**
 * The days of a month for the missed clock-in calendar.
 */
public class BuKaDateResponse extends BaseResponse {

    private String month;
    private List<BuKaDateEntity> listDay;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public List<BuKaDateEntity> getListDay() {
        return listDay;
    }

    public void setListDay(List<BuKaDateEntity> listDay) {
        this.listDay = listDay;
    }
}

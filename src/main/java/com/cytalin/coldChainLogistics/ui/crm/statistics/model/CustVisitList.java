/*
 * A Serializable row for one visit: customer id and name plus the check-in address and
 * coordinates, all held as strings with plain accessors.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.model;

import java.io.Serializable;

/**
 * 客户行为分析 拜访客户：签到的客户和地点
 */
public class CustVisitList implements Serializable {

    private String customerId;
    private String customerName;
    private String address;//签到地址
    /**
     * Both coordinates are text; a map marker needs each parsed to a double, and
     * Double.parseDouble throws on null or non-numeric input.
     */
    private String lat;//纬度
    private String lng;//经度

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}

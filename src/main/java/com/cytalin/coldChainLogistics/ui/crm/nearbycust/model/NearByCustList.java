/*
 * Serializable row for one nearby customer, with plain accessors and no logic; all six values are
 * strings, so numeric use needs parsing first.
 */
package com.cytalin.coldChainLogistics.ui.crm.nearbycust.model;

import java.io.Serializable;

/**
 * 附近的客户：名称、地址、坐标和离当前位置的距离（米）
 */
public class NearByCustList implements Serializable {
    private String customerId;
    private String customerName;
    private String street;
    /**
     * Coordinates are text; Double.parseDouble throws on a null or non-numeric value, so map code
     * must guard before parsing.
     */
    private String lat;
    private String lng;
    /**
     * Distance is also text, so sorting it as a string misorders values: "900" sorts after "1200"
     * because '9' > '1'.
     */
    private String distance;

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

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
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

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}

/*
 * Keeps a network's name and MAC address as two Strings with plain accessors.
 */
package com.cytalin.coldChainLogistics.ui.attendance.entity;

import java.io.Serializable;

/**
 * A Wi-Fi network of an attendance group.
 */
public class WiFiEntity implements Serializable {

    private String wifiName;
    /**
     * wifiMac is stored exactly as set, with no case or separator normalised, so comparing two
     * MACs needs matching formats.
     */
    private String wifiMac;

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getWifiMac() {
        return wifiMac;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }
}

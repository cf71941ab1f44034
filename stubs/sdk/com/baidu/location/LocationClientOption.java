// Stand-in for the Baidu location SDK options (com.baidu.location.LocationClientOption): keeps what it is given.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    public boolean openGps;
    public String coorType = "gcj02";
    public int scanSpan;
    public boolean isNeedAddress;
    public LocationMode mode = LocationMode.Hight_Accuracy;

    public void setOpenGps(boolean open) { openGps = open; }
    public void setCoorType(String type) { coorType = type; }
    public void setScanSpan(int span) { scanSpan = span; }
    public int getScanSpan() { return scanSpan; }
    public void setIsNeedAddress(boolean need) { isNeedAddress = need; }
    public void setAddrType(String type) { isNeedAddress = "all".equals(type); }
    /**
     * These setters keep nothing in this stub, unlike the SDK's option, which records each setting
     * it is given.
     */
    public void setIgnoreKillProcess(boolean ignore) { }
    public void setNeedDeviceDirect(boolean need) { }
    public void setIsNeedLocationDescribe(boolean need) { }
    public void setIsNeedLocationPoiList(boolean need) { }
    public void setLocationNotify(boolean notify) { }
    public void setEnableSimulateGps(boolean enable) { }
    public void setIsNeedAltitude(boolean need) { }
    public void setLocationMode(LocationMode mode) { this.mode = mode; }
}

// Stand-in for the Baidu search SDK reverse-geocode answer (com.baidu.mapapi.search.geocode.ReverseGeoCodeResult).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    private LatLng location;
    private String address;
    private String sematicDescription;
    private List<PoiInfo> poiList;

    public LatLng getLocation() { return location; }
    public void setLocation(LatLng location) { this.location = location; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getSematicDescription() { return sematicDescription; }
    public void setSematicDescription(String d) { this.sematicDescription = d; }
    public List<PoiInfo> getPoiList() { return poiList; }
    public void setPoiList(List<PoiInfo> poiList) { this.poiList = poiList; }

    @Override
    public String toString() {
        return "ReverseGeoCodeResult{error=" + error + ", address=" + address + ", location=" + location + "}";
    }
}

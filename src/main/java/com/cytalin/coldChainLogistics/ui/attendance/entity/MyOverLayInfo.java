package com.cytalin.coldChainLogistics.ui.attendance.entity;

import com.baidu.mapapi.search.core.PoiInfo;
import java.io.Serializable;

/**
 * A point drawn on the map: the place, its kind ("1" where I am, "2" a known place) and the radius drawn round it.
 */
public class MyOverLayInfo implements Serializable {

    private PoiInfo poiInfo;
    private String type;
    private float accuracy;

    public PoiInfo getPoiInfo() {
        return poiInfo;
    }

    public void setPoiInfo(PoiInfo poiInfo) {
        this.poiInfo = poiInfo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public MyOverLayInfo(PoiInfo poiInfo, String type) {
        this.poiInfo = poiInfo;
        this.type = type;
    }

    public MyOverLayInfo(PoiInfo poiInfo, String type, float accuracy) {
        this(poiInfo, type);
        this.accuracy = accuracy;
    }
}

// Stand-in for the Baidu map SDK overlay (com.baidu.mapapi.map.Overlay): an item kept by its BaiduMap.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {
    BaiduMap map;
    Bundle extraInfo;
    int zIndex;

    public Bundle getExtraInfo() { return extraInfo; }
    public void setExtraInfo(Bundle extraInfo) { this.extraInfo = extraInfo; }
    public int getZIndex() { return zIndex; }

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
        }
    }
}

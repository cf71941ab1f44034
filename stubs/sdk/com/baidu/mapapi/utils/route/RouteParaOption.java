// Stand-in for the Baidu map SDK route request (com.baidu.mapapi.utils.route.RouteParaOption).
package com.baidu.mapapi.utils.route;

import com.baidu.mapapi.model.LatLng;

public class RouteParaOption {
    LatLng startPoint;
    LatLng endPoint;
    String startName;
    String endName;

    public RouteParaOption startPoint(LatLng p) { startPoint = p; return this; }
    public RouteParaOption endPoint(LatLng p) { endPoint = p; return this; }
    public RouteParaOption startName(String n) { startName = n; return this; }
    public RouteParaOption endName(String n) { endName = n; return this; }
    public LatLng getStartPoint() { return startPoint; }
    public LatLng getEndPoint() { return endPoint; }
    public String getStartName() { return startName; }
    public String getEndName() { return endName; }
}

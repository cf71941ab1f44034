// Stand-in for the Baidu map SDK screen/geo projection (com.baidu.mapapi.map.Projection): a flat projection
// around the map's centre, 256 px per 360 degrees at zoom 0, doubling with each zoom level.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    /**
     * At zoom 12 one pixel spans 360/(256·4096) ≈ 0.000343 degrees on both axes, unlike the SDK's
     * Mercator projection.
     */
    private double degreesPerPixel(MapStatus s) {
        return 360.0 / (256.0 * Math.pow(2, s.zoom));
    }

    public LatLng fromScreenLocation(Point point) {
        MapStatus s = map.getMapStatus();
        if (s.target == null || point == null) {
            return s.target;
        }
        Point c = s.targetScreen == null ? new Point(0, 0) : s.targetScreen;
        double d = degreesPerPixel(s);
        return new LatLng(s.target.latitude - (point.y - c.y) * d, s.target.longitude + (point.x - c.x) * d);
    }

    public Point toScreenLocation(LatLng latLng) {
        MapStatus s = map.getMapStatus();
        Point c = s.targetScreen == null ? new Point(0, 0) : s.targetScreen;
        if (s.target == null || latLng == null) {
            return new Point(c);
        }
        double d = degreesPerPixel(s);
        return new Point((int) Math.round(c.x + (latLng.longitude - s.target.longitude) / d),
                (int) Math.round(c.y - (latLng.latitude - s.target.latitude) / d));
    }
}

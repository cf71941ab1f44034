// Stand-in for the Baidu map SDK camera state (com.baidu.mapapi.map.MapStatus).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
    public final LatLng target;
    public final Point targetScreen;
    public final float zoom;
    public final float rotate;
    public final float overlook;

    MapStatus(LatLng target, Point targetScreen, float zoom, float rotate, float overlook) {
        this.target = target;
        this.targetScreen = targetScreen;
        this.zoom = zoom;
        this.rotate = rotate;
        this.overlook = overlook;
    }

    public static class Builder {
        private LatLng target;
        private Point targetScreen;
        private float zoom = 12f;
        private float rotate;
        private float overlook;

        public Builder() {
        }

        public Builder(MapStatus status) {
            target = status.target;
            targetScreen = status.targetScreen;
            zoom = status.zoom;
            rotate = status.rotate;
            overlook = status.overlook;
        }

        public Builder target(LatLng target) { this.target = target; return this; }
        public Builder targetScreen(Point p) { this.targetScreen = p; return this; }
        public Builder zoom(float zoom) { this.zoom = zoom; return this; }
        public Builder rotate(float rotate) { this.rotate = rotate; return this; }
        public Builder overlook(float overlook) { this.overlook = overlook; return this; }

        public MapStatus build() {
            return new MapStatus(target, targetScreen, zoom, rotate, overlook);
        }
    }
}

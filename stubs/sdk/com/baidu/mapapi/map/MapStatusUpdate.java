// Stand-in for the Baidu map SDK camera change (com.baidu.mapapi.map.MapStatusUpdate): what to change in a MapStatus.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
    final LatLng target;
    final Float zoom;
    final MapStatus status;

    MapStatusUpdate(LatLng target, Float zoom, MapStatus status) {
        this.target = target;
        this.zoom = zoom;
        this.status = status;
    }

    MapStatus applyTo(MapStatus current) {
        MapStatus.Builder b = new MapStatus.Builder(current);
        if (status != null) {
            if (status.target != null) b.target(status.target);
            b.zoom(status.zoom).rotate(status.rotate).overlook(status.overlook);
        }
        if (target != null) b.target(target);
        if (zoom != null) b.zoom(zoom);
        return b.build();
    }
}

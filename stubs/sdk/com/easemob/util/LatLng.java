// Stand-in for the Easemob SDK's com.easemob.util.LatLng: a latitude and longitude pair.
package com.easemob.util;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}

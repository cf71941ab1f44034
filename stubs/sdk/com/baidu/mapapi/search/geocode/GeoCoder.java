// Stand-in for the Baidu search SDK geocoder (com.baidu.mapapi.search.geocode.GeoCoder): answers its listener,
// on the main looper, from the request itself. A reverse geocode gives an address built from the coordinates
// it was given, and finds nothing at the position of a fix that has none (Double.MIN_VALUE); a geocode of an
// address gives the stand-in device position (stub.location.* properties).
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** The address the stand-in gives for a coordinate. */
    public static String addressOf(LatLng latLng) {
        return String.format(Locale.US, "Lat %.6f, Lng %.6f", latLng.latitude, latLng.longitude);
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null) {
            return false;
        }
        final ReverseGeoCodeResult r = new ReverseGeoCodeResult();
        LatLng at = option.location;
        if (at == null || at.latitude == Double.MIN_VALUE && at.longitude == Double.MIN_VALUE) {
            r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            r.setLocation(at);
            r.setAddress(addressOf(at));
            r.setSematicDescription("Near " + addressOf(at));
            PoiInfo poi = new PoiInfo();
            poi.name = r.getSematicDescription();
            poi.address = r.getAddress();
            poi.location = at;
            List<PoiInfo> list = new ArrayList<PoiInfo>();
            list.add(poi);
            r.setPoiList(list);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) {
                    listener.onGetReverseGeoCodeResult(r);
                }
            }
        });
        return true;
    }

    public boolean geocode(GeoCodeOption option) {
        if (destroyed || option == null) {
            return false;
        }
        final GeoCodeResult r = new GeoCodeResult();
        BDLocation here = LocationClient.readSetting();
        if (option.address == null || option.address.length() == 0 || here.getLocType() != BDLocation.TypeGpsLocation) {
            r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            r.setAddress(option.address);
            r.setLocation(new LatLng(here.getLatitude(), here.getLongitude()));
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) {
                    listener.onGetGeoCodeResult(r);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}

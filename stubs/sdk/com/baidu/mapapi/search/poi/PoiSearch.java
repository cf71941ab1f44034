// Stand-in for the Baidu search SDK POI search (com.baidu.mapapi.search.poi.PoiSearch): answers its listener,
// on the main looper, from the request: one POI named by the keyword, in the requested city, at the stand-in
// device position (stub.location.* properties); not found when there is no keyword or no position.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (destroyed || option == null) {
            return false;
        }
        final PoiResult r = new PoiResult();
        BDLocation here = LocationClient.readSetting();
        if (option.keyword == null || option.keyword.length() == 0 || here.getLocType() != BDLocation.TypeGpsLocation) {
            r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            PoiInfo poi = new PoiInfo();
            poi.name = option.keyword;
            poi.city = option.city;
            poi.address = (option.city == null ? "" : option.city) + option.keyword;
            poi.location = new LatLng(here.getLatitude(), here.getLongitude());
            List<PoiInfo> list = new ArrayList<PoiInfo>();
            list.add(poi);
            r.setAllPoi(list);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) {
                    listener.onGetPoiResult(r);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}

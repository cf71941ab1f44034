// Stand-in for the Baidu map SDK route hand-off (com.baidu.mapapi.utils.route.BaiduMapRoutePlan): the real one
// opens the map app or its web page; here it checks the request and starts a VIEW intent for the web route.
package com.baidu.mapapi.utils.route;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

public class BaiduMapRoutePlan {
    public static boolean openBaiduMapDrivingRoute(RouteParaOption para, Context context) {
        if (para == null || context == null || para.startPoint == null && para.startName == null
                || para.endPoint == null && para.endName == null) {
            throw new IllegalArgumentException("route start and end are required");
        }
        String uri = "https://map.example/direction?mode=driving&origin="
                + point(para.startPoint, para.startName) + "&destination=" + point(para.endPoint, para.endName);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    private static String point(com.baidu.mapapi.model.LatLng p, String name) {
        if (p != null) {
            return String.format(Locale.US, "%f,%f", p.latitude, p.longitude);
        }
        return Uri.encode(name);
    }
}

/*
 * Drives the sign-in map through one chain of calls. The constructor runs initMap and, with
 * dingweiFlag, dingWei(null). The location listener passes the first usable fix to turnBack, which
 * sends a reverse geocode request. The geocoder listener builds a PoiInfo from the reply and calls
 * setCurrent, which fills the location text and redraws. The redraw shows overlayList and
 * mCurentInfo together, so setLocationText and setOverlayList should run before a point arrives.
 * If they run later, the caller has to call showPointsInMap again to see them.
 */
package com.cytalin.coldChainLogistics.ui.attendance.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.cytalin.coldChainLogistics.R;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.cytalin.coldChainLogistics.ui.attendance.entity.MyOverLayInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Map of the sign-in screens. It keeps the sign-ins already made (setOverlayList) and the current
 * point: dingWei(null) locates the device and turns the position into a named place through the
 * geocoder (a fix without a position leaves the current point unset); dingWei(point) takes a point
 * chosen by hand. The current point is written into the location text and drawn with the sign-ins.
 */
public class SignMapHelper
{
    private TextureMapView mapView;
    public BaiduMap mBaiduMap;
    private Context mContext;
    private LocationClient mLocationClient = null;
    private MyBDLocationListner mListner = null;
    private GeoCoder mGeoCoder = null;
    private TextView locationText;
    /**
     * Null until a point is picked by hand or the geocoder answers; getmCurentInfo hands it back
     * as is, possibly null.
     */
    private MyOverLayInfo mCurentInfo;
    /**
     * Never null: it starts empty, and setOverlayList turns null into a new empty list.
     */
    private List<MyOverLayInfo> overlayList = new ArrayList<MyOverLayInfo>();

    public SignMapHelper(boolean dingweiFlag, TextureMapView mapView, Context mContext)
    {
        super();
        this.mapView = mapView;
        this.mContext = mContext;
        initMap();
        if (dingweiFlag)
        {
            dingWei(null);
        }
    }

    /**
     * 初始化地图
     */
    private void initMap()
    {
        // Only child index 1 is checked, and it is hidden only when it is an ImageView or
        // ZoomControls.
        View child = mapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls))
        {
            child.setVisibility(View.INVISIBLE);
        }
        mapView.showZoomControls(false);
        mBaiduMap = mapView.getMap();
        // 设置默认缩放级别
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16.0f);
        mBaiduMap.setMapStatus(msu);

        // The client gets the application context, so it keeps no reference to the screen's
        // context.
        mLocationClient = new LocationClient(mContext.getApplicationContext());
        mListner = new MyBDLocationListner();
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll");// 设置坐标类型
        // Reports arrive every 1000 ms until the listener stops the client after the first usable
        // fix.
        option.setScanSpan(1000);//设置多长时间定位一次
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        mLocationClient.setLocOption(option);
    }

    /**
     * 停止定位
     */
    private void stopDingWei()
    {
        // The guard makes stopping a no-op once the client has already stopped after a fix.
        if (mLocationClient != null && mLocationClient.isStarted())
        {
            mLocationClient.unRegisterLocationListener(mListner);
            mLocationClient.stop();
        }
    }

    public void onDestroy()
    {
        stopDingWei();
        // The geocoder is destroyed and nulled, so if turnBack runs again it builds a new one.
        if (mGeoCoder != null)
        {
            mGeoCoder.destroy();
            mGeoCoder = null;
        }
    }

    public void setLocationText(TextView locationText)
    {
        // Only later setCurrent calls use this view; text that was set earlier is not rewritten.
        this.locationText = locationText;
    }

    public MyOverLayInfo getmCurentInfo()
    {
        return mCurentInfo;
    }

    public void setOverlayList(List<MyOverLayInfo> list)
    {
        // The caller's list is kept itself, not copied. Setting it does not redraw, so the new
        // markers appear at the next showPointsInMap.
        overlayList = list == null ? new ArrayList<MyOverLayInfo>() : list;
    }

    /**
     * Uses the given point as the current one, or locates the device when it is null.
     */
    public void dingWei(MyOverLayInfo curOverLay)
    {
        // A point without a PoiInfo counts as no point, so the device is located instead.
        if (curOverLay != null && curOverLay.getPoiInfo() != null)
        {
            setCurrent(curOverLay);
            return;
        }
        // Each call without a usable point registers the listener and starts the client again.
        mLocationClient.registerLocationListener(mListner);
        mLocationClient.start();
    }

    private void setCurrent(MyOverLayInfo info)
    {
        // info must carry a non-null PoiInfo, because its name is read below and its location in
        // showPointsInMap. dingWei checks this, and geoListener always builds one.
        mCurentInfo = info;
        if (locationText != null)
        {
            locationText.setText(info.getPoiInfo().name);
        }
        // A full redraw removes the old current-point marker before the new one is drawn.
        showPointsInMap();
    }

    /**
     * Draws the sign-ins and the current point, and centres the map on the current point or, when
     * there is none, on the first sign-in.
     */
    public void showPointsInMap()
    {
        if (mBaiduMap == null)
        {
            return;
        }
        // clear removes every overlay on this map, including markers added by other code, so the
        // whole picture is rebuilt on each call.
        mBaiduMap.clear();
        LatLng center = null;
        for (MyOverLayInfo info : overlayList)
        {
            // Entries with no PoiInfo or no location are skipped and can never become the centre.
            if (info.getPoiInfo() == null || info.getPoiInfo().location == null)
            {
                continue;
            }
            OverlayOptions ooA = new MarkerOptions().position(info.getPoiInfo().location)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_company)).zIndex(4);
            mBaiduMap.addOverlay(ooA);
            // The centre is the first sign-in that is drawn; for example, with [A without
            // location, B, C] it is B.
            if (center == null)
            {
                center = info.getPoiInfo().location;
            }
        }
        // Only the location is null-checked here, because setCurrent's callers already ensure the
        // PoiInfo exists.
        if (mCurentInfo != null && mCurentInfo.getPoiInfo().location != null)
        {
            // zIndex 7 draws the current point above the sign-in markers at zIndex 4 where they
            // overlap.
            OverlayOptions ooB = new MarkerOptions().position(mCurentInfo.getPoiInfo().location)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.me_location)).zIndex(7);
            mBaiduMap.addOverlay(ooB);
            // The current point always wins over the first sign-in as the centre.
            center = mCurentInfo.getPoiInfo().location;
        }
        // With no located sign-in and no current point, the map keeps its present position.
        if (center != null)
        {
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(center));
        }
    }

    private void turnBack(LatLng latLng)
    {
        // The geocoder is made on first use and then reused, so the listener is attached only
        // once.
        if (mGeoCoder == null)
        {
            mGeoCoder = GeoCoder.newInstance();
            mGeoCoder.setOnGetGeoCodeResultListener(geoListener);
        }
        // The reply comes back later through geoListener, not as a return value.
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    private OnGetGeoCoderResultListener geoListener = new OnGetGeoCoderResultListener()
    {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result)
        {
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result)
        {
            // A null or failed reply leaves the current point and text unchanged. No retry
            // follows, because the location client has already been stopped.
            if (null != result && result.error == SearchResult.ERRORNO.NO_ERROR)
            {
                PoiInfo info = new PoiInfo();
                info.address = result.getAddress();
                info.location = result.getLocation();
                // The semantic description becomes the point's name and so the text shown in
                // locationText.
                info.name = result.getSematicDescription();
                setCurrent(new MyOverLayInfo(info, "1"));
            }
        }
    };

    /**
     * Whether the client found a position: a GPS, network or offline fix. Any other type carries
     * no usable coordinate.
     */
    public static boolean isFix(BDLocation location)
    {
        // For example, a GPS fix returns true; every other type, including error types, returns
        // false.
        int type = location.getLocType();
        return type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation
                || type == BDLocation.TypeOffLineLocation;
    }

    private class MyBDLocationListner implements BDLocationListener
    {
        @Override
        public void onReceiveLocation(BDLocation location)
        {
            // A null location or an unusable type is ignored, and the client keeps reporting.
            if (location != null && mapView != null && isFix(location))
            {
                turnBack(new LatLng(location.getLatitude(), location.getLongitude()));
                // Stopping ends location reports only; the reverse geocode request sent just
                // before still delivers its reply.
                stopDingWei();
            }
        }
    }
}

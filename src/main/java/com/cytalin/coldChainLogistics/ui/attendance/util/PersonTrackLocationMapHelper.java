/*
 * Wraps a Baidu TextureMapView for showing sign-in points. The constructor hides the map's zoom
 * child, zooms to level 16 and prepares a location client, and with dingweiFlag it starts locating
 * at once. The first fix of GPS, network or offline type pans the map to the device and stops the
 * client. showMap pans to a point and adds a marker there on each call, so markers pile up until
 * mBaiduMap is cleared. onDestroy stops the client if it is still running.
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

/**
 * Map of a member's footprints: each sign-in is a marker, and the map follows the last one shown.
 */
public class PersonTrackLocationMapHelper
{
    private TextureMapView mapView;
    /**
     * Public so that the screens can clear it before drawing a new day.
     */
    public BaiduMap mBaiduMap;
    private Context mContext;
    private LocationClient mLocationClient = null;
    private MyBDLocationListner mListner = null;

    public PersonTrackLocationMapHelper(boolean dingweiFlag, TextureMapView mapView, Context mContext)
    {
        super();
        this.mapView = mapView;
        this.mContext = mContext;
        initMap();
        if (dingweiFlag)
        {
            dingWei();
        }
    }

    /**
     * 初始化地图
     */
    private void initMap()
    {
        // Only child index 1 is checked, and it is hidden only when it is an ImageView or
        // ZoomControls; a view of any other type there stays visible.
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

        // The client gets the application context, so the client itself keeps no reference to the
        // screen's context.
        mLocationClient = new LocationClient(mContext.getApplicationContext());
        mListner = new MyBDLocationListner();
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll");// 设置坐标类型
        // Reports arrive every 1000 ms, but the listener stops the client after the first usable
        // fix, so the interval only matters while no fix has come.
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
        // The isStarted guard makes this do nothing if the client never started or has already
        // stopped after a fix, so onDestroy can always call it.
        if (mLocationClient != null && mLocationClient.isStarted())
        {
            mLocationClient.unRegisterLocationListener(mListner);
            mLocationClient.stop();
        }
    }

    public void onDestroy()
    {
        stopDingWei();
    }

    /**
     * 定位
     */
    public void dingWei()
    {
        // The listener is registered before start so it is in place for the first report.
        mLocationClient.registerLocationListener(mListner);
        mLocationClient.start();
    }

    /**
     * 在该位置显示签到图标
     */
    public void showMap(double latitude, double longtitude)
    {
        // For example, showMap(31.2, 121.4) builds that LatLng and then marks it and pans to it.
        showMap(new LatLng(latitude, longtitude));
    }

    public void showMap(LatLng latLng)
    {
        // mBaiduMap is public and could be replaced, so a null map or point makes the call do
        // nothing.
        if (mBaiduMap == null || latLng == null)
        {
            return;
        }
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
        mBaiduMap.animateMapStatus(u);
        // Every call adds a new marker; earlier ones stay on the map until it is cleared.
        OverlayOptions ooA = new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_company)).zIndex(4);
        mBaiduMap.addOverlay(ooA);
    }

    private class MyBDLocationListner implements BDLocationListener
    {
        @Override
        public void onReceiveLocation(BDLocation location)
        {
            // Only a fix accepted by SignMapHelper.isFix is used; any other result is ignored and
            // the client keeps reporting every second.
            if (location != null && mapView != null && SignMapHelper.isFix(location))
            {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
                // Stopping here turns locating into a single pan to the device rather than live
                // tracking.
                stopDingWei();
            }
        }
    }
}

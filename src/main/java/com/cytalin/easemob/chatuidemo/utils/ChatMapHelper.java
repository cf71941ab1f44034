/*
 * Shows the device's current position on a Baidu TextureMapView and reports each fix to an
 * optional listener. The constructor hides the zoom buttons, zooms to level 17 and configures a
 * LocationClient, and it starts updates at once when asked. Each fix that reaches the inner
 * listener recentres the map, moves a single marker through showMap, and is then passed to the
 * SimpleMapListener if one is set. onDestroy has to be called when the map goes away so the client
 * stops and the listener is unregistered.
 */
package com.cytalin.easemob.chatuidemo.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.cytalin.coldChainLogistics.R;

/**
 * 定位相关工具类
 *
 */
public class ChatMapHelper {
    /**
     * Created in initMap and started only by dingWei.
     */
    private LocationClient mLocationClient = null;
    private TextureMapView mapView;
    private BaiduMap mBaiduMap;
    private Context mContext;
    private MyBDLocationListner mListner = null;
    private SimpleMapListener signMapListener;
    /**
     * The single position marker; it stays null until the first showMap call adds it.
     */
    private Marker mLocationMarker;

    /**
     * With dingweiFlag false, the map is prepared but no updates run until dingWei is called.
     */
    public ChatMapHelper(boolean dingweiFlag, TextureMapView mapView, Context mContext) {
        this.mapView = mapView;
        this.mContext = mContext;
        initMap();
        if (dingweiFlag) {
            dingWei();
        }
    }

    // 初始化地图
    private void initMap() {
        // The type check hides the child at index 1 only when it is an ImageView or ZoomControls,
        // so any other child at that index stays visible.
        View child = mapView.getChildAt(1); // zoom按钮
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        mapView.showZoomControls(false);
        mBaiduMap = mapView.getMap();
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(17.0f);
        mBaiduMap.setMapStatus(msu);
        mBaiduMap.setMyLocationEnabled(true);
        // Using the application context keeps the client from holding on to a shorter-lived
        // Activity context.
        mLocationClient = new LocationClient(mContext.getApplicationContext());
        mListner = new MyBDLocationListner();
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Ask for a fix every 1000 ms. Each fix moves the map and the marker.
        option.setScanSpan(1000);
        option.setAddrType("all");
        option.setIgnoreKillProcess(false);
        mLocationClient.setLocOption(option);
    }

    // 定位
    public void dingWei() {
        mBaiduMap.setMyLocationEnabled(true);
        // The listener is registered before start so that fixes delivered after start reach it.
        mLocationClient.registerLocationListener(mListner); // 注册监听函数
        mLocationClient.start();
    }

    // 停止定位
    private void stopDingWei() {
        // Does nothing if the client never started, so onDestroy may be called even when dingWei
        // never ran.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mBaiduMap.setMyLocationEnabled(false);
            mLocationClient.unRegisterLocationListener(mListner);
            mLocationClient.stop();
        }
    }

    // 添加点
    public void showMap(double latitude, double longitude) {
        LatLng currentLatLng = new LatLng(latitude, longitude);
        // The icon descriptor is built on every call, though it is used only when the marker is
        // first added.
        BitmapDescriptor mSelectIco = BitmapDescriptorFactory.fromResource(R.drawable.me_location);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(currentLatLng);
        // The map animates instead of jumping, so with fixes every second it pans smoothly to each
        // new point.
        mBaiduMap.animateMapStatus(u);
        if (mLocationMarker != null) {
            mLocationMarker.setPosition(currentLatLng);
            return;
        }
        // The 0.5/0.5 anchor puts the icon's centre on the point. The first call adds the marker,
        // later calls move it.
        OverlayOptions ooA = new MarkerOptions().position(currentLatLng).icon(mSelectIco).anchor(0.5f, 0.5f);
        mLocationMarker = (Marker) mBaiduMap.addOverlay(ooA);

    }

    public void onDestroy() {
        stopDingWei();
    }

    private class MyBDLocationListner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            if (location != null && mapView != null) {
                double mLantitude = location.getLatitude();
                double mLongtitude = location.getLongitude();
                showMap(mLantitude, mLongtitude);
                // The listener is optional and receives the full BDLocation, not only the
                // coordinates.
                if (signMapListener != null) {
                    signMapListener.resultSuccess(location);
                }
            }
        }

    }

    public void setSignMapListener(SimpleMapListener signMapListener) {
        this.signMapListener = signMapListener;
    }

    /**
     * Callback for each fix after it has been drawn on the map.
     */
    public interface SimpleMapListener {
        public void resultSuccess(BDLocation bdLocation);
    }
}

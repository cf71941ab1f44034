/*
 * Shows one location passed in by the caller on an embedded Baidu map, and lets the user hand it
 * to an external map app for routing. onCreate reads a ShowLocationInfoEntity from the intent,
 * pins its coordinates, and fills the street and description labels. Meanwhile initMap starts the
 * device location client. The first fix is reverse-geocoded through the shared GeoCoder and kept
 * in savePoiInfo, which tobaidu uses as the route origin, and then the client is stopped. Tapping
 * the open-map row shows a NearByDialog whose two callbacks lead to tobaidu or togaoDe.
 */
package com.cytalin.coldChainLogistics.ui.crm.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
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
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.ShowLocationInfoEntity;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.ui.attendance.view.BaiduTuDingView;
import com.cytalin.coldChainLogistics.ui.crm.nearbycust.dialog.NearByDialog;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class ShowLocationActivity extends BaseActivity implements View.OnClickListener {

    private TextureMapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Target location taken from the launching intent. Its lat and lng are strings, and they are
     * parsed to doubles by onCreate, togaoDe and tobaidu.
     */
    private ShowLocationInfoEntity locationInfo;

    /**
     * 定位相关
     */
    private LocationClient mLocationClient = null;
    /**
     * Registered in dingWei and unregistered in stopDingWei; the listener itself stops the client
     * after the first usable fix.
     */
    private MyBDLocationListner mListner = null;

    /**
     * 反地理编码
     */
    private GeoCoder mGeoCoder = null;

    /**
     * 地址 之后返回使用
     */
    private PoiInfo    savePoiInfo;

    /**
     * 跳转到第三方地图app相关数据
     */
    private LinearLayout linear_location_open_mapapp;
    /**
     * 街道/门牌号
     */
    private TextView tv_location_street;

    /**
     * 位置描述
     */
    private TextView tv_location_desc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.show_location_activity);
        setImmergeState();

        // The extra key must match the key used by the starting code, and the cast assumes the
        // extra holds a ShowLocationInfoEntity.
        locationInfo = (ShowLocationInfoEntity) getIntent().getSerializableExtra("locationInfo");
        // initMap must run before setListener and before the labels are set, because it binds
        // linear_location_open_mapapp and the two TextViews that those steps use.
        initMap();
        setListener();

        // The pin is drawn only when both coordinates are present, while the labels below are
        // filled either way. Both strings go through Double.valueOf, so they must be decimal text
        // such as "31.23".
        if (!StringUtils.isEmpty(locationInfo.getLat()) && !StringUtils.isEmpty(locationInfo.getLng())) {
            double lat = Double.valueOf(locationInfo.getLat());
            double lng = Double.valueOf(locationInfo.getLng());

            showMap(new LatLng(lat, lng));
        }

        tv_location_street.setText(locationInfo.getStreet());
        tv_location_desc.setText(locationInfo.getAddress());
    }

    private void initMap() {
        setActionBarTitle("位置信息");
        linear_location_open_mapapp = (LinearLayout) findViewById(R.id.linear_location_open_mapapp);
        tv_location_street = (TextView) findViewById(R.id.tv_location_street);
        tv_location_desc = (TextView) findViewById(R.id.tv_location_desc);

        mMapView = (TextureMapView) findViewById(R.id.bmapView);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        // Index 1 of the map view's children is hidden only if it is an ImageView or a
        // ZoomControls; any other view type at that index stays visible.
        View child = mMapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }

        mBaiduMap.setMyLocationEnabled(true);
        mLocationClient = new LocationClient(this); //实例化LocationClient类
        mListner = new MyBDLocationListner();
        //设置定位参数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setNeedDeviceDirect(true);
        option.setIsNeedAddress(true);
        // bd09ll asks for fixes as Baidu-coordinate latitude and longitude in degrees.
        option.setCoorType("bd09ll");
        // A 1000 ms scan span requests repeated fixes, but the listener stops the client after the
        // first usable one.
        option.setScanSpan(1000);
        mLocationClient.setLocOption(option);

        // Location starts as soon as the map is set up. savePoiInfo stays null until a fix and its
        // reverse geocode have both completed.
        dingWei();
    }

    private void dingWei() {
        mLocationClient.registerLocationListener(mListner); //注册监听函数
        mLocationClient.start();//开启定位
    }

    private void stopDingWei() {
        // The isStarted check lets both the listener and onDestroy call this without repeating the
        // unregister and stop.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.unRegisterLocationListener(mListner);
            mLocationClient.stop();
        }
    }

    private void setListener() {
        linear_location_open_mapapp.setOnClickListener(this);
        setLeftIcon(R.drawable.back, this);
    }

    //监听 获取详细地址全信息
    private OnGetGeoCoderResultListener geoListener = new OnGetGeoCoderResultListener() {
        public void onGetGeoCodeResult(GeoCodeResult result) {
        }

        // Each successful reverse geocode replaces savePoiInfo with a new PoiInfo holding the
        // address text, the coordinates and the semantic description as its name. A null or failed
        // result sets it to null, so later code sees only the newest outcome.
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                PoiInfo mCurentInfo = new PoiInfo();
                mCurentInfo.address = result.getAddress();
                mCurentInfo.location = result.getLocation();
                mCurentInfo.name = result.getSematicDescription();
                savePoiInfo = mCurentInfo;
            } else {
                savePoiInfo = null;
            }
        }
    };

    /**
     * 根据经纬度来生成详细的地址
     */
    private void turnBack(LatLng currentLatLng) {
        // The GeoCoder is created lazily on the first call and reused afterwards; onDestroy
        // releases it.
        if (mGeoCoder == null) {
            mGeoCoder = GeoCoder.newInstance();
            mGeoCoder.setOnGetGeoCodeResultListener(geoListener);
        }
        // The request is asynchronous, and its answer arrives in geoListener.
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(currentLatLng));
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // left_icon is the back icon registered in setListener.
            case R.id.left_icon://返回
                finish();
                break;
            case R.id.linear_location_open_mapapp://跳转到第三方地图
                setMap();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Teardown runs in order: stop the location client so no further fix calls turnBack, then
        // release the geocoder, then the map view. Nulling mMapView also makes onReceiveLocation
        // ignore a fix that arrives late.
        stopDingWei();
        if (mGeoCoder != null) {
            mGeoCoder.destroy();
            mGeoCoder = null;
        }
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    public void showMap(LatLng convertLatLng) {

        BaiduTuDingView image = new BaiduTuDingView(ShowLocationActivity.this);
        // The pin bitmap is rendered from a new BaiduTuDingView on each call, so every call adds a
        // separate marker.
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(image);

        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(convertLatLng);//设置中心点

        // The camera pans with animation to the point and leaves the zoom unchanged.
        mBaiduMap.animateMapStatus(mapStatusUpdate);
        // zIndex 4 sets the marker's stacking against other overlays, and draggable lets the user
        // move it on screen.
        OverlayOptions ooA = new MarkerOptions().position(convertLatLng).icon(bitmap).zIndex(4).draggable(true);

        mBaiduMap.addOverlay(ooA);
    }


    /**
     * 判断是否安装目标应用
     */
    public static boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //将包名逐一取出，存入packageNames中
        if (packageInfos != null) {
            // Collects every installed package name and then checks for an exact match with
            // packageName. The result is false when the package manager returns null.
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否包含目标应用
        return packageNames.contains(packageName);
    }


    private void togaoDe() {
        if (isAvilible(context, "com.autonavi.minimap")) {
            try {
                // Intent.getIntent parses the URI string; a malformed string lands in the
                // URISyntaxException branch and nothing is launched.
                Intent intent = Intent
                        .getIntent(
                                "androidamap://navi?sourceApplication=聚百圈" +
                                        "&poiname=" + locationInfo.getStreet() + "&lat="
                                        + locationInfo.getLat() + "&lon="
                                        + locationInfo.getLng()
                                        + "&dev=0");
                context.startActivity(intent);

            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "您尚未安装高德地图", Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(it);
        }
    }

    private void tobaidu() {
        if (isAvilible(context, "com.baidu.BaiduMap")) {//传入指定应用包名
            try {
                // src is the straight-line distance in meters from the reverse-geocoded current
                // position to the target. For example, two points 0.01 degrees of latitude apart
                // give about 1112, and this number is appended as the src parameter.
                double src = DistanceUtil.getDistance(savePoiInfo.location,
                        new LatLng(Double.valueOf(locationInfo.getLat()), Double.valueOf(locationInfo.getLng())));
                // The intent: URI carries origin and destination as latlng:lat,lng|name:... with
                // transit mode. Its #Intent;scheme=bdapp;package=...;end suffix makes
                // Intent.getIntent build an intent aimed at the Baidu Map app package.
                Intent intent =
                        Intent.getIntent("intent://map/direction?origin=latlng:"
                                + savePoiInfo.location.latitude + ","
                                + savePoiInfo.location.longitude + "|name:" + savePoiInfo.address
                                + "&destination=latlng:"
                                + locationInfo.getLat() + ","
                                + locationInfo.getLng() + "|name:" + locationInfo.getStreet() +
                                "&mode=transit&src="
                                + src + "#Intent;scheme=bdapp;" +
                                "package=com.baidu.BaiduMap;end");

                startActivity(intent); //启动调用

            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {//未安装
            //提示未安装百度地图app或app版本过低
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The fallback dialog offers three choices: install the latest Baidu Map app, open a
            // driving route without the app, or cancel.
            builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
            builder.setTitle("提示");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // OpenClientUtil from the Baidu SDK sends the user to get the latest Baidu Map
                    // app.
                    OpenClientUtil.getLatestBaiduMapApp(context);
                }
            });

            builder.setNeutralButton("跳转网页", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Builds the same origin and destination pair as the app path, here through
                    // Double.parseDouble, and asks BaiduMapRoutePlan for a driving route. If the
                    // SDK throws BaiduMapAppNotSupportNaviException, only the stack trace is
                    // printed.
                    LatLng sLatLng = new LatLng(savePoiInfo.location.latitude, savePoiInfo.location.longitude);
                    LatLng eLatLng = new LatLng(Double.parseDouble(locationInfo.getLat()),
                            Double.parseDouble(locationInfo.getLng()));


                    RouteParaOption para = new RouteParaOption();
                    para.startName(savePoiInfo.address);
                    para.startPoint(sLatLng);
                    para.endName(locationInfo.getStreet());
                    para.endPoint(eLatLng);
                    try {
                        BaiduMapRoutePlan.openBaiduMapDrivingRoute(para, ShowLocationActivity.this);
                    } catch (BaiduMapAppNotSupportNaviException e) {
                        e.printStackTrace();
                    }
                }
            });

            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.create().show();
        }
    }

    private void setMap() {
        // A new NearByDialog is created on each tap, and its listener is set right after show() on
        // the same thread, before any choice can be made.
        NearByDialog nearByDialog = new NearByDialog(context, R.style.crmCusMore);
        nearByDialog.show();
        nearByDialog.setNearbyListener(new NearByDialog.NearByListener() {
            @Override
            public void baidu() {//调百度地图
                tobaidu();
            }

            @Override
            public void gaode() {//调起高德地图
                togaoDe();
            }
        });
    }

    /**
     * Handles location fixes. Each non-null fix that arrives while the map view still exists is
     * reverse-geocoded, and then updates are stopped, so normally only one fix is used.
     */
    private class MyBDLocationListner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null && mMapView != null) {
                double mLantitude = location.getLatitude();
                double mLongtitude = location.getLongitude();
                //以当前定位到的坐标生成经纬度对象
                LatLng currentLatLng = new LatLng(mLantitude, mLongtitude);
                turnBack(currentLatLng);

                // stopDingWei repeats this isStarted check, so the client stops after this fix
                // either way.
                if (mLocationClient.isStarted()) {
                    stopDingWei();
                }
            }
        }
    }
}

/*
 * Shows customers near the user's position on a Baidu map and in a list, and hands navigation to a
 * chosen customer over to an external map app. onCreate builds the list, sets up the map and the
 * location client, then starts locating. The first usable fix is reverse-geocoded. Each geocode
 * result recenters the map, stores the coordinates and posts them to the nearby-customer endpoint,
 * whose response refills the list and the markers. Lifting a finger from the map reverse-geocodes
 * the map centre and repeats that chain. A row's navigate action stores the customer and opens a
 * dialog that launches navigation, using the last geocoded position as the origin.
 */
package com.cytalin.coldChainLogistics.ui.crm.nearbycust.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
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
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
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
import com.baidu.mapapi.utils.OpenClientUtil;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.attendance.util.SignMapHelper;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.nearbycust.adapter.NearByCustomerAdapter;
import com.cytalin.coldChainLogistics.ui.crm.nearbycust.dialog.NearByDialog;
import com.cytalin.coldChainLogistics.ui.crm.nearbycust.model.NearByCustList;
import com.cytalin.coldChainLogistics.ui.crm.nearbycust.response.NearByListResponse;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 附近客户
 *
 */
public class CrmNearByCustomerActivity extends BaseActivity implements View.OnClickListener, NearByCustomerAdapter.OnGoToHearlistener {
    private TextureMapView mMapView;
    private BaiduMap mBaiduMap;

    private LocationClient mLocationClient = null;
    private MyBDLocationListner mListner = null;
    private InfoWindow mInfoWindow;
    /**
     * Created only in turnBack, so it stays null until the first location fix; the touch listener
     * and onDestroy both check for null.
     */
    private GeoCoder mGeoCoder = null;
    /**
     * Holds the last successful reverse-geocode result, used as the navigation origin. It is reset
     * to null when a reverse geocode fails, and the Baidu navigation paths refuse to start while
     * it is null.
     */
    private PoiInfo savePoiInfo;
    /**
     * Coordinates of the last geocoded point, as decimal strings, sent as the "lng" and "lat"
     * request parameters; both are empty until the first geocode result.
     */
    private String longtitude = "";
    private String latitude = "";

    private NearByCustomerAdapter adapter;
    /**
     * Selects which list of the response is shown: "five" picks getNearestFiftyCustList and "ten"
     * picks getNearestOneHundredCustList. Any other value leaves the list and the map empty after
     * a valid response.
     */
    private String scale = "five";
    private RadioButton radio_five;

    /**
     * Customer picked through the adapter's navigate callback. The navigation methods read its
     * coordinates, street and distance, so GoToHear sets it before the dialog opens.
     */
    private NearByCustList custVisitList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.crm_nearby_customer_activity);
        setImmergeState();
        setActionBarTitle("附近客户");
        setLeftIcon(R.drawable.back, this);
        // initView must run before initMap, because initMap attaches a listener to radio_five,
        // which initView looks up. initMap in turn creates the location client that dingWei
        // starts.
        initView();
        initMap();
        dingWei();
    }

    private void initView() {
        ListView mListView = (ListView) findViewById(R.id.listview);
        adapter = new NearByCustomerAdapter(context);
        mListView.setAdapter(adapter);
        // Registers this activity as the adapter's navigate callback, which arrives in GoToHear.
        adapter.setListtener(this);
        radio_five = (RadioButton) findViewById(R.id.radio_five);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row item is read back from the adapter passed in, and a null item makes the
                // tap do nothing.
                NearByCustList customerEntity = (NearByCustList) adapterView.getAdapter().getItem(i);
                if (customerEntity != null) {
                    Intent it = new Intent(CrmNearByCustomerActivity.this, CrmCusDetailActivity.class);
                    // The detail screen receives only the customer id, under the "customerId" key.
                    it.putExtra("customerId", customerEntity.getCustomerId());
                    startActivity(it);
                }

            }
        });
    }

    /**
     * 请求附近客户
     */
    private void customerNearBy() {
        // The request params come from the application and are passed to getorganid before the
        // current coordinates are added. Before any geocode, lng and lat are sent as empty
        // strings.
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        InstantMessageApplication.instance.getorganid(params);

        params.put("lng", longtitude);
        params.put("lat", latitude);
        // Both outcomes end in customerActBaifang; a network error is passed as null, which shows
        // the connection-failure toast.
        new Request<NearByListResponse>().loadDataPost(HttpConfig.CRM_NEARBY_CUSTOMER_LIST,
                NearByListResponse.class, params, new Request.OnNetWorkListener<NearByListResponse>() {

                    @Override
                    public void onSuccess(NearByListResponse object) {
                        customerActBaifang(object);
                    }

                    @Override
                    public void onError() {

                        customerActBaifang(null);
                    }
                });
    }

    /**
     * On a valid response, the list and all map overlays are cleared first so that markers from an
     * earlier response don't pile up. The list matching scale is then added to the adapter, with
     * one marker per locatable customer. An invalid response shows its message and null shows a
     * failure toast; in both cases the old list and markers stay.
     */
    private void customerActBaifang(NearByListResponse object) {
        if (object != null) {
            if (object.isVaild()) {
                adapter.clear();
                mBaiduMap.clear();
                if ("ten".equals(scale)) {
                    adapter.addData(object.getNearestOneHundredCustList());
                    for (int x = 0; x < object.getNearestOneHundredCustList().size(); x++) {
                        NearByCustList signinList = object.getNearestOneHundredCustList().get(x);
                        // getLat supplies the latitude and getLng the longitude. A customer
                        // missing either still appears in the list but gets no marker.
                        String locationX = signinList.getLat();
                        String locationY = signinList.getLng();
                        if (!StringUtils.isEmpty(locationY) && !StringUtils.isEmpty(locationX)) {
                            // A value that doesn't parse is logged and only that customer's marker
                            // is skipped; the loop carries on. For example, lat "31.23" with lng
                            // "" places no marker, and lat "abc" throws a NumberFormatException
                            // that is caught here.
                            try {
                                double latitude = Double.parseDouble(locationX);
                                double longtitude = Double.parseDouble(locationY);
                                showMap(latitude, longtitude, signinList.getCustomerName(), R.drawable.baifang_logo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if ("five".equals(scale)) {
                    adapter.addData(object.getNearestFiftyCustList());
                    for (int x = 0; x < object.getNearestFiftyCustList().size(); x++) {
                        NearByCustList signinList = object.getNearestFiftyCustList().get(x);
                        String locationX = signinList.getLat();
                        String locationY = signinList.getLng();
                        // This branch applies the same filtering and parsing as the other one, to
                        // the other list.
                        if (!StringUtils.isEmpty(locationY) && !StringUtils.isEmpty(locationX)) {
                            try {
                                double latitude = Double.parseDouble(locationX);
                                double longtitude = Double.parseDouble(locationY);
                                showMap(latitude, longtitude, signinList.getCustomerName(), R.drawable.baifang_logo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else {
                ToastUtil.showToast(CrmNearByCustomerActivity.this, object.getMsg());
            }
        } else {
            ToastUtil.showToast(CrmNearByCustomerActivity.this, "网络连接失败");
        }
    }

    private void initMap() {
        mMapView = (TextureMapView) findViewById(R.id.bmapView);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        // Checking radio_five zooms to level 12 and sets scale to "five"; unchecking it zooms to
        // 11 and sets "ten". Nothing is reloaded here, so the new scale only takes effect when the
        // next response arrives, for example after the map is dragged.
        radio_five.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    MapStatusUpdate msu = MapStatusUpdateFactory
                            .zoomTo(12);
                    mBaiduMap.setMapStatus(msu);
                    scale = "five";
                } else {
                    MapStatusUpdate msu = MapStatusUpdateFactory
                            .zoomTo(11);
                    mBaiduMap.setMapStatus(msu);
                    scale = "ten";
                }

            }
        });
        mBaiduMap.setOnMapTouchListener(touchListener);

        // 隐藏百度的LOGO
        View child = mMapView.getChildAt(1);
        // Only hides the second child when it is an ImageView or ZoomControls; any other child
        // type is left visible.
        if (child != null
                && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }

        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);

        // 定位初始化
        mLocationClient = new LocationClient(this);
        mListner = new MyBDLocationListner();

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setNeedDeviceDirect(true); // 设置在输出的时候，包含手机方向
        option.setIsNeedAddress(true);// 设置是否编码，只有设置成true,返回的结果才包含具体的地址信息，默认false不需要编码
        option.setCoorType("bd09ll"); // 设置定位结果的坐标类型
        // A request is scheduled every 1000 ms, but the listener stops the client after the first
        // usable fix, so only one fix per screen visit drives the search.
        option.setScanSpan(1000); // 设置发起定位请求的间隔时间为1000ms
        mLocationClient.setLocOption(option);
    }

    private void dingWei() {
        // 注册定位监听
        mLocationClient.registerLocationListener(mListner);
        mLocationClient.start();
    }

    private void stopDingWei() {
        // Only acts while the client is running, so the second call, from the listener or from
        // onDestroy, does nothing.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.unRegisterLocationListener(mListner);
            mLocationClient.stop();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // left_icon is the back icon wired up through setLeftIcon in onCreate; any other id is
            // ignored.
            case R.id.left_icon:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mGeoCoder is still null if no fix ever arrived, hence the check.
        if (mGeoCoder != null) {
            mGeoCoder.destroy();
        }
        stopDingWei();
        // The map view's onResume, onPause and onDestroy are forwarded from the matching activity
        // callbacks.
        mMapView.onDestroy();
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

    /**
     * 获取经纬度周边的地址信息
     *
     * @param currentLatLng
     */
    private void turnBack(LatLng currentLatLng) {
        // 经纬度转地址
        mGeoCoder = GeoCoder.newInstance();
        // Each call makes a new GeoCoder and overwrites the field, and the touch listener reuses
        // whichever one is current. Because the location client stops after its first usable fix,
        // this runs once per visit in practice.
        mGeoCoder.setOnGetGeoCodeResultListener(geoListener);
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(currentLatLng));
    }

    /**
     * 经纬度转地址的回调监听
     */
    private OnGetGeoCoderResultListener geoListener = new OnGetGeoCoderResultListener() {

        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {

        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // A null result or any error code clears savePoiInfo and changes nothing else, so the
            // list and the map keep their previous contents.
            if (result == null
                    || result.error != SearchResult.ERRORNO.NO_ERROR) {
                savePoiInfo = null;
                return;
            } else {
                // The result's address, location and semantic description are copied into a
                // PoiInfo. The address later serves as the origin name for navigation, and the
                // location serves as the origin point.
                PoiInfo mCurentInfo = new PoiInfo();
                mCurentInfo.address = result.getAddress();
                mCurentInfo.location = result.getLocation();
                mCurentInfo.name = result.getSematicDescription();
                setPoiInfo(mCurentInfo);
                savePoiInfo = mCurentInfo;
            }

        }
    };

    /**
     * 显示marker
     *
     * @param latitude
     * @param longtitude
     * @param realName
     */
    private void showMap(double latitude, double longtitude, final String realName, int drawable) {
        // Adds one draggable marker with the given icon at z-index 4.
        LatLng convertLatLng = new LatLng(latitude, longtitude);

        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(drawable);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions ooA = new MarkerOptions().position(convertLatLng)
                .icon(bitmap).zIndex(4).draggable(true);

        //在地图上添加Marker，并显示
        Marker marker = (Marker) mBaiduMap.addOverlay(ooA);

        Bundle bundle = new Bundle();
        // The customer name travels with the marker in its extra-info bundle under "info", which
        // is how the shared click listener knows what to display.
        bundle.putSerializable("info", realName);
        marker.setExtraInfo(bundle);
        // Each call replaces the map's single marker-click listener. Every instance reads the name
        // from the clicked marker, so the last one registered serves all markers.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            public boolean onMarkerClick(final Marker marker) {
                TextView contentView = new TextView(context);
                contentView.setGravity(Gravity.CENTER);
                contentView.setPadding(10, 10, 10, 10);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(5, 5, 5, 5);
                contentView.setLayoutParams(params);
                contentView.setBackgroundResource(R.drawable.popup);
                String name = (String) marker.getExtraInfo().get("info");
                contentView.setText(name);
                contentView.setTextColor(Color.BLACK);
                // The popup is 300 pixels wide whatever the length of the name.
                contentView.setWidth(300);
                InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
                    public void onInfoWindowClick() {
                        // Closes the window; the marker stays at the customer's position.
                        mBaiduMap.hideInfoWindow();
                    }
                };
                LatLng ll = marker.getPosition();
                // The TextView is turned into a bitmap and shown at the marker's position with a y
                // offset of -47.
                mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(contentView), ll, -47, listener);
                mBaiduMap.showInfoWindow(mInfoWindow);


                // Returning true marks the marker click as handled.
                return true;
            }
        });
    }

    private void setPoiInfo(PoiInfo poiInfo) {
        // Runs for each successful reverse geocode. The overlays are cleared and the camera
        // animates to the geocoded point.
        mBaiduMap.clear();
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(poiInfo.location);
        mBaiduMap.animateMapStatus(u);

        // The coordinates are stored via String.valueOf, so 121.47 becomes "121.47". The
        // nearby-customer request then uses them as its parameters.
        longtitude = String.valueOf(poiInfo.location.longitude);
        latitude = String.valueOf(poiInfo.location.latitude);

        customerNearBy();
    }

    /**
     * 获取地图中心点的经纬度
     */
    private BaiduMap.OnMapTouchListener touchListener = new BaiduMap.OnMapTouchListener() {

        @Override
        public void onTouch(MotionEvent event) {
            // Only the finger-up event triggers a lookup, so a drag produces one reverse geocode
            // rather than one per move event.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Point mCenterPoint = mBaiduMap.getMapStatus().targetScreen;
                if (mBaiduMap != null && mBaiduMap.getProjection() != null) {
                    //当用户触摸地图后，获取地图中心点的位置
                    LatLng currentLatLng = mBaiduMap.getProjection()
                            .fromScreenLocation(mCenterPoint);
                    // Before the first fix mGeoCoder is null and touches do nothing. Afterwards
                    // the result flows through geoListener into setPoiInfo, which reloads the list
                    // for the new centre.
                    if (mGeoCoder != null) {
                        mGeoCoder
                                .reverseGeoCode(new ReverseGeoCodeOption()
                                        .location(currentLatLng));
                    }
                }
            }
        }
    };

    private class MyBDLocationListner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Ignores null locations and results that arrive when there is no map view.
            if (location == null || mMapView == null) {
                return;
            }
            if (!SignMapHelper.isFix(location)) {
                // No usable fix yet; the client keeps running and tries again.
                return;
            }
            double mLantitude = location.getLatitude();
            double mLongtitude = location.getLongitude();

            LatLng currentLatLng = new LatLng(mLantitude, mLongtitude);
            turnBack(currentLatLng);
            // Stopping after the first usable fix means later movement of the device doesn't move
            // the map; from then on only map touches change the searched point.
            if (mLocationClient.isStarted()) {
                stopDingWei();
            }

        }
    }

    @Override
    public void GoToHear(NearByCustList custVisitList) {
        // Stored before setMap so that the dialog's buttons navigate to this customer.
        this.custVisitList = custVisitList;
        setMap();
    }

    private void setMap() {

        NearByDialog nearByDialog = new NearByDialog(context, R.style.crmCusMore);
        nearByDialog.show();
        // The callbacks read custVisitList when a button is tapped, not when the dialog opens.
        nearByDialog.setNearbyListener(new NearByDialog.NearByListener() {
            @Override
            public void baidu() {
                tobaidu();
            }

            @Override
            public void gaode() {
                togaoDe();
            }
        });
    }

    /**
     * 手机是否安装某个应用
     *
     * @param context
     * @param packageName
     * @return
     */
    private boolean isAvilible(Context context, String packageName) {

        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> packageInfos = packageManager
                .getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> packageNames = new ArrayList<String>();// 用于存储所有已安装程序的包名

        // 从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(packageName);// 判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
    }

    /**
     * 高德地图
     */
    private void togaoDe() {
        // Launches the com.autonavi.minimap app through an androidamap URI carrying the app name,
        // the customer's street as poiname, the customer's lat and lon, and dev=0; no origin is
        // sent. When that app is missing, a toast is shown and the market page for its package is
        // opened.
        if (isAvilible(context, "com.autonavi.minimap")) {
            try {
                Intent intent = Intent.getIntent("androidamap://navi?sourceApplication=" + getResources().getString(R.string.appname)
                        + "&poiname=" + custVisitList.getStreet()
                        + "&lat=" + custVisitList.getLat()
                        + "&lon=" + custVisitList.getLng() + "&dev=0");
                context.startActivity(intent); // 启动调用
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "您尚未安装高德地图", Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }

    /**
     * 百度地图通过intent
     */
    private void tobaidu() {
        if (isAvilible(context, "com.baidu.BaiduMap")) {//传入指定应用包名
            // The origin needs a geocoded position, so navigation stops with a toast until the
            // first successful reverse geocode.
            if (savePoiInfo == null) {
                ToastUtil.showToast(CrmNearByCustomerActivity.this, "暂未获取到当前位置");
                return;
            }
            try {
                // The URI routes from the current position, named by the geocoded address, to the
                // customer's lat,lng, named by the street, in transit mode. It targets package
                // com.baidu.BaiduMap with scheme bdapp, and its src parameter carries the
                // customer's distance.
                Intent intent = Intent.getIntent("intent://map/direction?" +
                        "origin=latlng:" + savePoiInfo.location.latitude + "," + savePoiInfo.location.longitude + "|name:" + savePoiInfo.address + "&" +
                        "destination=latlng:"
                        + custVisitList.getLat() + "," + custVisitList.getLng() + "|name:" + custVisitList.getStreet() +        //终点
                        "&mode=transit" +          //交通方式
                        "&src=" + custVisitList.getDistance() + "#Intent;" +
                        "scheme=bdapp;package=com.baidu.BaiduMap;end");
                startActivity(intent); //启动调用
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {//未安装
            // Without the Baidu app, a dialog offers three choices: install the latest app, open a
            // driving route through BaiduMapRoutePlan, or cancel.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
            builder.setTitle("提示");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    OpenClientUtil.getLatestBaiduMapApp(context);
                }
            });

            builder.setNeutralButton("跳转网页", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (savePoiInfo == null) {
                        ToastUtil.showToast(CrmNearByCustomerActivity.this, "暂未获取到当前位置");
                        return;
                    }
                    LatLng sLatLng = new LatLng(savePoiInfo.location.latitude, savePoiInfo.location.longitude);
                    // The customer's lat and lng are parsed here; a customer without a usable
                    // location gets a toast instead of a route.
                    LatLng eLatLng;
                    try {
                        eLatLng = new LatLng(Double.parseDouble(custVisitList.getLat()), Double.parseDouble(custVisitList.getLng()));
                    } catch (Exception e) {
                        ToastUtil.showToast(CrmNearByCustomerActivity.this, "该客户暂无位置信息");
                        return;
                    }
                    // The start and end names come from the geocoded address and the customer's
                    // street.
                    RouteParaOption para = new RouteParaOption();
                    para.startName(savePoiInfo.address);
                    para.startPoint(sLatLng);
                    para.endName(custVisitList.getStreet());
                    para.endPoint(eLatLng);
                    try {
                        // A BaiduMapAppNotSupportNaviException is only logged, so the user sees no
                        // message in that case.
                        BaiduMapRoutePlan.openBaiduMapDrivingRoute(para, CrmNearByCustomerActivity.this);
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

}

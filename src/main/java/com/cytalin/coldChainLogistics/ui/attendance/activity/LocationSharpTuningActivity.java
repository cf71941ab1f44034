/*
 * Lets the user pick a place near their current position and hands it back to the caller. When the
 * activity starts, it takes one location fix, writes that fix into the map's location data, and
 * reverse-geocodes it. Several inputs produce candidate places: geocoding results, lifting a
 * finger from the map, tapping a list item, and keyword searches in the fix's city. Each candidate
 * is checked against a 500-metre radius around that fix. The accepted place is kept in
 * savePoiInfo, which the confirm button returns as the "poiInfo" extra with RESULT_OK.
 */
package com.cytalin.coldChainLogistics.ui.attendance.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.ObjectUtils;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.PlaceListAdapter;

import java.util.Collection;
import java.util.List;

import org.apache.commons.collections.Predicate;

/**
 * 地点微调
 */
public class LocationSharpTuningActivity extends BaseActivity implements OnGetPoiSearchResultListener,View.OnClickListener{
    /**
     * Created in initMap and started by dingWei; the location listener stops it again after each
     * fix it receives.
     */
    private LocationClient mLocationClient = null;
    private MyBDLocationListner mListner = null;
    private TextureMapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Created lazily by turnBack on the first fix, so map touches before then send no
     * reverse-geocode request.
     */
    private GeoCoder mGeoCoder = null;
    /**
     * Replaced on every search tap after the previous instance is destroyed, so at most one search
     * is alive; onDestroy releases the last one.
     */
    private PoiSearch mPoiSearch = null;
    /**
     * City of the latest fix, used to scope keyword searches.
     */
    private String city;
    private EditText query;
    private PlaceListAdapter mAdapter;
    /**
     * The currently accepted place. An in-range reverse-geocode result or list tap sets it, and a
     * failed reverse geocode sets it to null. Confirm needs it non-null with a name and a
     * location.
     */
    private PoiInfo savePoiInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_location_sharp_tuning);
        setImmergeState();
        setActionBarTitle("地点微调");
        setRightText("确定",true, this);
        setLeftIcon(R.drawable.back,this);
        initView();
        // initMap must run before dingWei, because dingWei registers on and starts the
        // LocationClient that initMap creates.
        initMap();
        dingWei();
    }

    private void initView() {
        findViewById(R.id.dingwei).setOnClickListener(this);
        query = (EditText) findViewById(R.id.query);
        TextView text_search = (TextView) findViewById(R.id.text_search);
        ListView mListView = (ListView) findViewById(R.id.listview);
        mListView.setOnItemClickListener(itemClickListener);
        mAdapter = new PlaceListAdapter(this);
        mListView.setAdapter(mAdapter);
        text_search.setOnClickListener(this);
    }

    private void initMap() {
        // 获取地图控件引用
        mMapView = (TextureMapView) findViewById(R.id.bmapView);
        // 隐藏缩放控件
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        // 设置地图缩放级别
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16.0f);
        mBaiduMap.setMapStatus(msu);
        mBaiduMap.setOnMapTouchListener(touchListener);
        // Hides the map view's second child only when it is an ImageView or ZoomControls; any
        // other child there is left visible.
        View child = mMapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        mLocationClient = new LocationClient(this);     //声明LocationClient类
        // 接口回调
        mListner = new MyBDLocationListner();
        // 设置定位参数
        LocationClientOption option = new LocationClientOption();
        // 在请求定位结果时，使用设备方向
        option.setOpenGps(true);
        option.setNeedDeviceDirect(true);
        // 使用百度定位默认坐标系统
        option.setIsNeedAddress(true);
        // Requests bd09ll latitude and longitude, which the listener writes straight into
        // MyLocationData without conversion.
        option.setCoorType("bd09ll");
        // 设置发起定位请求的间隔时间
        option.setScanSpan(1000);
        mLocationClient.setLocOption(option);
    }

    /**
     * 定位请求
     */
    private void dingWei() {
        // 注册定位监听
        mLocationClient.registerLocationListener(mListner);
        // 开启定位
        mLocationClient.start();
    }

    /**
     * 停止定位
     */
    private void stopDingWei() {
        // Acts only while the client is running, so calling it after the listener has already
        // stopped it, as onDestroy may, does nothing.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.unRegisterLocationListener(mListner);
            mLocationClient.stop();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.right_text:
                // Returns the place only when it has both a name and coordinates; otherwise a
                // toast says nothing can be saved and the activity stays open.
                if (savePoiInfo != null && !TextUtils.isEmpty(savePoiInfo.name) && savePoiInfo.location != null){
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("poiInfo", savePoiInfo);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.getInstance(LocationSharpTuningActivity.this).show("地理位置信息未获取到，无法保存");
                }

                break;
            case R.id.text_search:
                // The old search is destroyed before its replacement is created, so late results
                // from it are not delivered to this listener.
                if (mPoiSearch != null) {
                    mPoiSearch.destroy();
                }
                PoiSearch poiSearch = PoiSearch.newInstance();
                mPoiSearch = poiSearch;
                poiSearch.setOnGetPoiSearchResultListener(this);
                // An empty keyword sends no request, though the new PoiSearch has already replaced
                // the old one.
                if (!TextUtils.isEmpty(query.getText().toString())) {
                    PoiCitySearchOption poiCitySearchOption = new PoiCitySearchOption();
                    poiCitySearchOption.city(city).keyword(query.getText().toString());
                    poiSearch.searchInCity(poiCitySearchOption);
                }
                break;
            case R.id.dingwei:
                // Restarting the client makes the next fix reset the location data and re-run the
                // reverse geocode, which rebuilds the list around the device position.
                mAdapter.setNotifyTip(0);
                dingWei();
                findViewById(R.id.dingwei).setBackgroundResource(R.drawable.location_click);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 关闭地理编码
        if (mGeoCoder != null) {
            mGeoCoder.destroy();
        }
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        stopDingWei();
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
     * 逆地理编码
     *
     * @param currentLatLng
     */
    private void turnBack(LatLng currentLatLng) {
        // 初始化搜索模块，注册事件监听
        if (mGeoCoder == null) {
            // Created once and reused; every reverse-geocode result arrives in geoListener.
            mGeoCoder = GeoCoder.newInstance();
            mGeoCoder.setOnGetGeoCodeResultListener(geoListener);
        }
        // 发起反地理编码请求
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(currentLatLng));
    }

    public void setPoiInfo(PoiInfo poiInfo) {
        // Only animates the camera to the place; it never changes savePoiInfo, so callers set that
        // themselves when the place should be kept.
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(poiInfo.location);
        mBaiduMap.animateMapStatus(u);
    }

    private class MyBDLocationListner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null && mMapView != null) {
                double mLantitude = location.getLatitude();
                double mLongtitude = location.getLongitude();
                // The location data below uses a fixed accuracy of 500 and direction of 100, not
                // values from the fix. Its latitude and longitude become the centre for every
                // later 500-metre check.
                city = location.getCity();
                // 当前经纬度
                LatLng currentLatLng = new LatLng(mLantitude, mLongtitude);
                // 描述地图的经纬度、精度、方向
                MyLocationData locData = new MyLocationData.Builder().accuracy(500)
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(100).latitude(mLantitude).longitude(mLongtitude).build();
                // 设置定位数据
                mBaiduMap.setMyLocationData(locData);
                // 逆地理编码
                turnBack(currentLatLng);
                // 在onreceivelocation() 定位完成收,及时关停止定位
                if (mLocationClient.isStarted()) {
                    // Stopping also unregisters the listener, so another fix only arrives after
                    // the locate button calls dingWei again.
                    stopDingWei();
                }
            }
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {

    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // A search result also halts location updates; stop() is called directly here, so the
        // listener stays registered.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        mAdapter.clear();
        // A null result or RESULT_NOT_FOUND leaves the list empty and shows the failure toast; any
        // other error code leaves it empty without a message.
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText(this, "定位失败", Toast.LENGTH_LONG).show();
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            if (result.getAllPoi() !=null && result.getAllPoi().size()>0){
                mAdapter.addData(filterData(result.getAllPoi()));
                // Filtering can drop every POI, so the count is checked again. The first remaining
                // POI gets setNotifyTip(0) and the camera moves to it, while savePoiInfo stays
                // unchanged until an item is tapped.
                if (mAdapter.getCount()>0){
                    PoiInfo info = mAdapter.getItem(0);
                    mAdapter.setNotifyTip(0);
                    setPoiInfo(info);
                }
            }
        }
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }
    private Collection<PoiInfo> filterData(List<PoiInfo> list) {
        return ObjectUtils.checkList(list, new Predicate() {
            @Override
            public boolean evaluate(Object object) {
                PoiInfo info = (PoiInfo) object;
                // Distance is measured from the map's location data, i.e. the last fix, not the
                // current map centre. Example: a POI 320 m away is kept and one 650 m away is
                // dropped.
                return DistanceUtil.getDistance(info.location, new LatLng(mBaiduMap.getLocationData().latitude, mBaiduMap.getLocationData().longitude)) <= 500;
            }
        });
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    // 反地理编码监听
    private OnGetGeoCoderResultListener geoListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

        }
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // A failed lookup clears savePoiInfo, so confirm refuses until a later in-range
            // geocode or list tap sets it again.
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR ) {
                PoiInfo mCurentInfo = new PoiInfo();
                mCurentInfo.address = result.getAddress();
                mCurentInfo.location = result.getLocation();
                // The semantic description becomes the name that confirm requires to be non-empty.
                mCurentInfo.name = result.getSematicDescription();
                // Example: lifting the finger with the map centre 800 m from the fix gives 800 >
                // 500. The toast shows and the camera returns to the last accepted place, which
                // stays selected. At 200 m, the new place is accepted instead.
                if (DistanceUtil.getDistance(result.getLocation(),new LatLng(mBaiduMap.getLocationData().latitude,mBaiduMap.getLocationData().longitude)) > 500) {
                    ToastUtil.getInstance(LocationSharpTuningActivity.this).show("选择的位置不在范围内");
                    if (savePoiInfo != null) {
                        setPoiInfo(savePoiInfo);
                    }
                } else {
                    setPoiInfo(mCurentInfo);
                    savePoiInfo = mCurentInfo;
                    // The list is rebuilt with the geocoded place first, followed by nearby POIs
                    // that pass the same radius filter.
                    mAdapter.clear();
                    mAdapter.addData(mCurentInfo);
                    if (result.getPoiList() != null) {
                        mAdapter.addData(filterData(result.getPoiList()));
                    }
                }
            } else {
                savePoiInfo = null;
            }
        }
    };
    private BaiduMap.OnMapTouchListener touchListener = new BaiduMap.OnMapTouchListener() {
        @Override
        public void onTouch(MotionEvent event) {
            // Only the finger lift triggers a lookup, so each gesture causes one request, for the
            // coordinates under the map status target screen point.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mAdapter.setNotifyTip(0);
                findViewById(R.id.dingwei).setBackgroundResource(R.drawable.location_pre);
                Point mCenterPoint = mBaiduMap.getMapStatus().targetScreen;
                if (mBaiduMap != null && mBaiduMap.getProjection() != null) {
                    LatLng currentLatLng = mBaiduMap.getProjection().fromScreenLocation(mCenterPoint);
                    // 逆地理编码
                    if (mGeoCoder != null) {
                        // Before the first fix the geocoder does not exist yet, so a touch then
                        // only resets the list tip and button background.
                        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(currentLatLng));
                    }
                }
            }
        }
    };
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            PoiInfo info = mAdapter.getItem(position);
            // Tapped items are checked against the same 500-metre radius; an out-of-range tap
            // shows a toast and keeps the previous selection.
            if (DistanceUtil.getDistance(info.location, new LatLng(mBaiduMap.getLocationData().latitude, mBaiduMap.getLocationData().longitude)) > 500) {
                ToastUtil.getInstance(LocationSharpTuningActivity.this).show("选择的位置不在范围内");
            } else {
                mAdapter.setNotifyTip(position);
                // Map overlays are cleared before the camera moves, and the tapped place becomes
                // the value confirm returns.
                mBaiduMap.clear();
                setPoiInfo(info);
                savePoiInfo = info;
            }
        }
    };
}

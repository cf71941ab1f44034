/*
 * Locates the device for an out-of-office check-in, reverse-geocodes that point, and can show it
 * next to a company location on a Baidu TextureMapView. The first location result that
 * SignMapHelper.isFix accepts goes to turnBack, and locating then stops. The GeoCoder callback
 * wraps the address, location and semantic description in a MyOverLayInfo tagged "1" and passes it
 * to the SignMapListener; failed lookups are not reported. showPointsInMap takes a current and a
 * company info. It draws the current point as a marker and shows the company point through the
 * map's my-location layer with the company icon. Locating begins from the constructor flag or
 * dingWei; onDestroy stops it and destroys the GeoCoder.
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
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.ui.attendance.entity.MyOverLayInfo;

/**
 * 外勤打卡地图帮助类
 */

public class OutDakaMapHelper
{
    private TextureMapView mapView;
    private BaiduMap mBaiduMap;
    private Context mContext;
    // ==========================定位相关===========================
    private LocationClient mLocationClient = null;
    // 定位监听器
    private MyBDLocationListner mListner = null;
    /**
     * Created at the first turnBack call and kept, so it can still deliver replies after the
     * client stops.
     */
    private GeoCoder mGeoCoder = null;

    /**
     * Receives only successful reverse-geocode results.
     */
    private SignMapListener signMapListener;


	/**
	 * mContext and mapView must be set before initMap, which uses both.
	 */
	public OutDakaMapHelper(boolean dingweiFlag, TextureMapView mapView, Context mContext)
    {
        super();
        this.mContext = mContext;
        this.mapView = mapView;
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
        // 隐藏缩放控件
        View child = mapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls))
        {
            child.setVisibility(View.INVISIBLE);
        }

        mapView.showZoomControls(false);
        mBaiduMap = mapView.getMap();
        // 设置默认缩放级别
        MapStatus mMapStatus = new MapStatus.Builder().zoom(16).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);

        // ========================定位=======================
        // 定位初始化
        mLocationClient = new LocationClient(mContext.getApplicationContext());
        // 定位监听
        mListner = new MyBDLocationListner();

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll");// 设置坐标类型
        option.setScanSpan(1000);//设置多长时间定位一次
        option.setIsNeedLocationDescribe(true);//可选，设置是否需要地址描述
        option.setIsNeedLocationPoiList(true);//可选，设置是否需要周边POI信息，默认为不需要，如果设置为true，需要设置setIsNeedAddress为true
        option.setIsNeedAddress(true);
        option.setIgnoreKillProcess(false);//可选，定位SDK内部是一个service(被绑定在半独立的进程中)，并且将定位全部放到后台进行

        // Altitude is requested along with the address, description and POI options set above.
        option.setIsNeedAltitude(true);
        mLocationClient.setLocOption(option);

        // ========================定位=======================

    }

    /**
     * 定位
     */
    public void dingWei()
    {
    	// The location layer is turned on here; stopDingWei turns it off again.
    	mBaiduMap.setMyLocationEnabled(true);
        mLocationClient.registerLocationListener(mListner);
        mLocationClient.start();
    }

    /**
     * 停止定位
     */
    private void stopDingWei()
    {
        // This turns off the my-location layer, which showPointsInMap later turns on again to show
        // the company point.
        if (mLocationClient != null && mLocationClient.isStarted())
        {
            mLocationClient.unRegisterLocationListener(mListner);
            mLocationClient.stop();
            mBaiduMap.setMyLocationEnabled(false);
            
        }
    }

    /**
     * 逆地理编码
     */
    private void turnBack(LatLng mLoactionLatLng)
    {
        // The GeoCoder is made once and its listener attached once; later calls reuse it.
        if (mGeoCoder == null)
        {
            mGeoCoder = GeoCoder.newInstance();
            mGeoCoder.setOnGetGeoCodeResultListener(geoListener);
        }
        ReverseGeoCodeOption mCenterReverseGeoCodeOption = new ReverseGeoCodeOption();
        mCenterReverseGeoCodeOption.location(mLoactionLatLng);
        mGeoCoder.reverseGeoCode(mCenterReverseGeoCodeOption);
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
            // A null or failed result ends here silently, so the SignMapListener is never called
            // for that location.
            if (null != result && result.error == SearchResult.ERRORNO.NO_ERROR)
            {
                PoiInfo mCurentInfo = new PoiInfo();
                mCurentInfo.address = result.getAddress();
                mCurentInfo.location = result.getLocation();
                mCurentInfo.name = result.getSematicDescription();
                // The second argument is the fixed tag "1" for every result built here.
                MyOverLayInfo mPoiInfo = new MyOverLayInfo(mCurentInfo, "1");
                if (null != signMapListener)
                {
                    signMapListener.resultSuccess(mPoiInfo);
                }
                
            }
        }
    };

    /**
     * The GeoCoder exists only if some accepted location reached turnBack.
     */
    public void onDestroy()
    {
        stopDingWei();
        if (mGeoCoder != null)
        {
            mGeoCoder.destroy();
        }
    }

    /**
     * 定位监听
     */
    private class MyBDLocationListner implements BDLocationListener
    {

        @Override
        public void onReceiveLocation(BDLocation location)
        {
            // Results that are null or that SignMapHelper.isFix rejects are skipped, and the
            // client keeps trying.
            if (location != null && mapView != null && SignMapHelper.isFix(location))
            {
                double mLantitude = location.getLatitude();// 纬度
                double mLongtitude = location.getLongitude();// 经度
                LatLng currentLatLng = new LatLng(mLantitude, mLongtitude);

                // The geocode request is sent before the client stops; the GeoCoder stays alive,
                // so its reply still arrives.
                turnBack(currentLatLng);
                if (mLocationClient.isStarted())
                {
                    stopDingWei();
                }
            }
        }
    }

    public void setSignMapListener(SignMapListener signMapListener)
    {
        this.signMapListener = signMapListener;
    }

    /**
     * Called at most once per accepted location, and only when the address lookup succeeds.
     */
    public interface SignMapListener
    {
        public void resultSuccess(MyOverLayInfo info);
    }
    
    /**
     * Both infos and their PoiInfo locations must be non-null. The map pans to the current point,
     * then to the company point, so it ends centred on the company. Each call adds another
     * current-point marker until clearAllPoint.
     */
    public void showPointsInMap(MyOverLayInfo curPoiInfo, MyOverLayInfo companyPoiInfo)
    {
    	MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(curPoiInfo.getPoiInfo().location);
    	mBaiduMap.animateMapStatus(u);
    	BitmapDescriptor curdescriptor = BitmapDescriptorFactory.fromResource(R.drawable.me_location);
    	// zIndex 7 draws the current-point marker above the markers at zIndex 4 used by the other
    	// helpers.
    	OverlayOptions ooA = new MarkerOptions().position(curPoiInfo.getPoiInfo().location).icon(curdescriptor).zIndex(7).draggable(true);
    	mBaiduMap.addOverlay(ooA);
    	
    	// The company point, not the device, goes into the my-location data, and its accuracy sets
    	// the radius of the circle drawn around it.
    	MyLocationData locData = new MyLocationData.Builder().accuracy(companyPoiInfo.getAccuracy())
                .direction(100)
                .latitude(companyPoiInfo.getPoiInfo().location.latitude)
                .longitude(companyPoiInfo.getPoiInfo().location.longitude).build();
    	BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.location_company);
    	mBaiduMap.setMyLocationData(locData);
    	mBaiduMap.setMyLocationEnabled(true);
    	mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(
    	        MyLocationConfiguration.LocationMode.NORMAL, false, descriptor));
    	MapStatusUpdate companyUpdate = MapStatusUpdateFactory.newLatLng(companyPoiInfo.getPoiInfo().location);
    	// This second pan is issued last, so it decides where the map comes to rest.
    	mBaiduMap.animateMapStatus(companyUpdate);
    }

    /**
     * Removes the overlays added by showPointsInMap, such as the current-point markers.
     */
    public void clearAllPoint()
    {
    	mBaiduMap.clear();
    }
}

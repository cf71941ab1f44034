/*
 * Finds the device's position and turns it into an address without any map view. The
 * LocationClient asks for bd09ll coordinates with address data once a second. Each result goes
 * from MyBDLocationListner to turnBack, which reverse-geocodes it with one lazily made GeoCoder.
 * The GeoCoder callback builds a PoiInfo, or null on failure, and hands it to the DingweiListener
 * given to the constructor. Locating begins only when dingWei is called and keeps reporting until
 * onDestroy, so the listener can be called many times.
 */
package com.cytalin.coldChainLogistics.ui.attendance.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 * 打卡地图帮助类
 */

public class DakaMapHelper
{

    private GeoCoder mGeoCoder;
	private Context mContext;
	// ==========================定位相关===========================
	private LocationClient mLocationClient = null;
	// 定位监听器
	private MyBDLocationListner mListner = null;
	private DingweiListener dingweiListener;
	/**
	 * Shared by the location listener and the geocode callback; each new result overwrites it.
	 */
	private PoiInfo mCurentInfo;

	/**
	 * The constructor only configures the client; no location is requested until dingWei is
	 * called.
	 */
	public DakaMapHelper(Context mContext,DingweiListener dingweiListener)
	{
		super();
		this.mContext = mContext;
		this.dingweiListener = dingweiListener;
		initMap();
	}
	
	/**
	 * 初始化定位
	 */
	private void initMap()
	{
		// ========================定位=======================
		// 定位初始化
		mLocationClient = new LocationClient(mContext.getApplicationContext());
		// 定位监听
		mListner = new MyBDLocationListner();
		
		LocationClientOption option = new LocationClientOption();
		option.setIsNeedAddress(true);//设置是否需要地址信息
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll");// 设置坐标类型
		option.setIgnoreKillProcess(false);//设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
		option.setScanSpan(1000);//设置发起定位请求的间隔时间 为1000ms<1000时 定位一次
		mLocationClient.setLocOption(option);
		
		// ========================定位=======================
		
	}
	
	/**
	 * 定位
	 */
	public void dingWei()
	{
		mLocationClient.registerLocationListener(mListner);
		mLocationClient.start();
		// requestLocation asks for a result right away; the one-second span then keeps results
		// coming.
		mLocationClient.requestLocation();
	}

	/**
	 * Field initialisers run before the constructor body, so this listener already exists when
	 * turnBack first attaches it to a GeoCoder.
	 */
	private OnGetGeoCoderResultListener geoListener = new OnGetGeoCoderResultListener()
	{
		@Override
		public void onGetGeoCodeResult(GeoCodeResult result)
		{

		}

		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result)
		{
			// On success, a new PoiInfo replaces the one built from the location result, so the
			// geocoder's address and location win over the SDK's getAddrStr value.
			if (null != result && result.error == SearchResult.ERRORNO.NO_ERROR)
			{
				mCurentInfo = new PoiInfo();
				mCurentInfo.address = result.getAddress();
				mCurentInfo.location = result.getLocation();
				mCurentInfo.name = result.getSematicDescription();
			}
			else
			{
				// On failure the listener is still called, with null, so implementations must
				// handle a null info.
				mCurentInfo = null;
			}
			if (null != dingweiListener)
			{
				dingweiListener.dingweiInfo(mCurentInfo);
			}
		}

	};

	/**
	 *逆地理编码
	 */
    private void turnBack(LatLng mLoactionLatLng)
    {
		// One GeoCoder, made at the first fix, looks up every fix; onDestroy destroys it.
		if (mGeoCoder == null)
		{
			mGeoCoder = GeoCoder.newInstance();
			mGeoCoder.setOnGetGeoCodeResultListener(geoListener);
		}
		ReverseGeoCodeOption mCenterReverseGeoCodeOption = new ReverseGeoCodeOption();
		mCenterReverseGeoCodeOption.location(mLoactionLatLng);
		mGeoCoder.reverseGeoCode(mCenterReverseGeoCodeOption);
    }

	/**
	 * Stops the client if it was created, and destroys the GeoCoder only if some location result
	 * ever caused turnBack to create it.
	 */
	public void onDestroy()
	{
		if(mLocationClient != null){			
			mLocationClient.stop();
		}
		if(mGeoCoder != null){				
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
			
			if (location != null )
			{
				double mLantitude = location.getLatitude();// 纬度
				double mLongtitude = location.getLongitude();// 经度

				LatLng mLoactionLatLng = new LatLng(mLantitude, mLongtitude);
				// This PoiInfo holds the location and the SDK address, but it is not sent from
				// here; the listener only receives what the geocode callback builds.
				mCurentInfo = new PoiInfo();
				mCurentInfo.location = mLoactionLatLng;
				mCurentInfo.address = location.getAddrStr();
				turnBack(mLoactionLatLng);
			}
		}
	}
	
	/**
	 * Called once for each reverse-geocode reply, on success or failure.
	 */
	public interface DingweiListener
	{
		public void dingweiInfo(PoiInfo info);
	}

}

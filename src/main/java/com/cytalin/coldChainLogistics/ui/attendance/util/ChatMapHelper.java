/*
 * Shows the device's own position on a Baidu TextureMapView. initMap hides the zoom controls,
 * zooms to 17 and sets up a LocationClient that reports bd09ll coordinates. Each result reaches
 * MyBDLocationListner, which calls showMap to pan the map and move one reused marker, then passes
 * the result to the optional SimpleMapListener. Locating starts from the constructor when
 * dingweiFlag is true, or from a later dingWei call, and onDestroy stops it. initMap must run
 * before dingWei because it creates the client and the listener that dingWei registers.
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
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.cytalin.coldChainLogistics.R;

/**
 * 带地图的聊天消息的地理位置的
 */

public class ChatMapHelper
{
	
	private TextureMapView mapView;
	private BaiduMap mBaiduMap;
	private Context mContext;
	// ==========================定位相关===========================
	private LocationClient mLocationClient = null;
	// 定位监听器
	private MyBDLocationListner mListner = null;
	private SimpleMapListener signMapListener;
	/**
	 * Loaded at the first marker and reused after that, so the drawable is decoded only once for
	 * this helper.
	 */
	private BitmapDescriptor mSelectIco;
	/**
	 * Null until the first location arrives; after that it is moved rather than recreated, so this
	 * helper adds at most one location marker.
	 */
	private Marker mLocationMarker;
	
	/**
	 * initMap runs before the flag check so mBaiduMap and mLocationClient exist when dingWei uses
	 * them; with dingweiFlag false nothing is located until dingWei is called.
	 */
	public ChatMapHelper(boolean dingweiFlag,
			TextureMapView mapView,
			Context mContext)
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
		// 隐藏缩放控件
		View child = mapView.getChildAt(1);
		// Only the child at index 1 is hidden, and only if it is an ImageView or ZoomControls; a
		// child of any other type stays visible.
		if (child != null && (child instanceof ImageView || child instanceof ZoomControls))
		{
			child.setVisibility(View.INVISIBLE);
		}
		
		mapView.showZoomControls(false);
		mBaiduMap = mapView.getMap();
		
		// 设置默认缩放级别
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(17.0f);
		// The zoom is set before any location arrives, so later pans from showMap keep level 17.
		mBaiduMap.setMapStatus(msu);
		mBaiduMap.setMyLocationEnabled(true);
		
		// ========================定位=======================
		// 定位初始化
		mLocationClient = new LocationClient(mContext.getApplicationContext());
		// 定位监听
		mListner = new MyBDLocationListner();
		
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll");// 设置坐标类型
		// With a span of 1000 ms the client keeps reporting about once a second until stopped.
		// Each fix calls showMap, which moves the location marker to that point.
		option.setScanSpan(1000);//设置发起定位请求的间隔时间 为1000ms<1000时 定位一次
		option.setAddrType("all");
		//设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
		option.setIgnoreKillProcess(false);
		mLocationClient.setLocOption(option);
		
		// ========================定位=======================
		
	}
	
	/**
	 * 定位
	 */
	public void dingWei()
	{
		// stopDingWei turns the location layer off, so it is turned on again here each time
		// locating restarts.
		mBaiduMap.setMyLocationEnabled(true);
		// The listener is registered before start so it is in place when the client begins
		// reporting.
		mLocationClient.registerLocationListener(mListner);
		mLocationClient.start();
	}
	
	/**
	 * 停止定位
	 */
	private void stopDingWei()
	{
		// The isStarted check means that calling onDestroy without a prior dingWei does nothing.
		if (mLocationClient != null && mLocationClient.isStarted())
		{
			mBaiduMap.setMyLocationEnabled(false);
			mLocationClient.unRegisterLocationListener(mListner);
			mLocationClient.stop();
		}
	}
	
	/**
	 * 将地图移到该经纬度并在此处显示定位点
	 */
	public void showMap(double latitude, double longitude)
	{
		// For example, the first call at (30.0, 120.0) pans there and creates the marker; a second
		// call at (30.1, 120.1) pans again and only moves that same marker.
		LatLng currentLatLng = new LatLng(latitude,
				longitude);
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(currentLatLng);
		mBaiduMap.animateMapStatus(u);
		if (mLocationMarker != null)
		{
			mLocationMarker.setPosition(currentLatLng);
			// Returning here keeps a second marker from being added on top of the first.
			return;
		}
		if (mSelectIco == null)
		{
			mSelectIco = BitmapDescriptorFactory.fromResource(R.drawable.me_location);
		}
		OverlayOptions ooA = new MarkerOptions().
				position(currentLatLng).icon(mSelectIco).
				anchor(.5f, .5f);
		// The overlay is kept as a Marker so later calls can move it with setPosition.
		mLocationMarker = (Marker) mBaiduMap.addOverlay(ooA);
	}
	
	public void onDestroy()
	{
		stopDingWei();
	}

	/**
	 * 定位监听
	 */
	private class MyBDLocationListner implements BDLocationListener
	{
		@Override
		public void onReceiveLocation(BDLocation location)
		{
			
			// A null result from the SDK is ignored, so neither the marker nor the listener is
			// updated.
			if (location != null && mapView != null)
			{
				double mLantitude = location.getLatitude();// 纬度
				double mLongtitude = location.getLongitude();// 经度
				// 只要拿到定位，就是默认当前位置 我的位置
				showMap(mLantitude, mLongtitude);// showMap用于显示定位点
				// The listener is called after showMap, so the map already shows the new position
				// when resultSuccess runs.
				if (null != signMapListener)
				{
					signMapListener.resultSuccess(location);
				}
			}
		}
	}
	
	public interface SimpleMapListener
	{
		public void resultSuccess(BDLocation location);
	}
	
	/**
	 * Only results that arrive after this call reach the new listener; earlier ones are not
	 * replayed.
	 */
	public void setSignMapListener(SimpleMapListener signMapListener)
	{
		this.signMapListener = signMapListener;
	}
}

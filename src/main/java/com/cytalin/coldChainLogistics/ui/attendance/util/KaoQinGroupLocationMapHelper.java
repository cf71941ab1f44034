/*
 * Displays attendance-group places on a Baidu TextureMapView. initMap hides the zoom controls,
 * zooms to 16 and prepares a LocationClient. Its listener pans to the device only on the first
 * result that SignMapHelper.isFix accepts, then stops the client, so it centres the map once
 * instead of tracking. The showMap overloads each pan to a point and add a new marker, using a
 * photo view, the company icon or a given drawable. The last two store realName under "info", and
 * the drawable overload also sets a click handler that shows that text in an InfoWindow. Markers
 * pile up until clearMapAllPoint clears the map.
 */
package com.cytalin.coldChainLogistics.ui.attendance.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.ui.attendance.view.BaiduTuDingView;

/**
 * 单纯显示地图的地理位置的
 */

public class KaoQinGroupLocationMapHelper
{
	
	private TextureMapView mapView;
	/**
	 * Public, so callers can work on the map directly; it is set in initMap, which every
	 * constructor runs.
	 */
	public BaiduMap mBaiduMap;
	private Context mContext;
	/**
	 * Holds the most recent InfoWindow built by the marker click handler.
	 */
	private InfoWindow mInfoWindow;
	// ==========================定位相关===========================
	private LocationClient mLocationClient = null;
	// 定位监听器
	private MyBDLocationListner mListner = null;
	
	/**
	 * This constructor always starts locating, just as the flag constructor does when passed true.
	 */
	public KaoQinGroupLocationMapHelper(TextureMapView mapView,
			Context mContext)
	{
		super();
		this.mapView = mapView;
		this.mContext = mContext;
		initMap();
		//初始化时就定位显示该地点
		dingWei();
	}
	
	/**
	 * With dingweiFlag false the map is only prepared, and markers can be shown without locating
	 * the device.
	 */
	public KaoQinGroupLocationMapHelper(boolean dingweiFlag, TextureMapView mapView, Context mContext)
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
		mBaiduMap.setMyLocationEnabled(true);
		
		// ========================定位=======================
		// 定位初始化
		mLocationClient = new LocationClient(mContext.getApplicationContext());
		// 定位监听
		mListner = new MyBDLocationListner();
		
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll");// 设置坐标类型
		// Even with a one-second span, the listener stops the client after its first accepted
		// result.
		option.setScanSpan(1000);//设置多长时间定位一次
		
		mLocationClient.setLocOption(option);
		
		// ========================定位=======================
		
	}
	
	/**
	 * 定位
	 */
	public void dingWei()
	{
		// Registration comes before start so the listener is in place for the first result.
		mLocationClient.registerLocationListener(mListner);
		mLocationClient.start();
	}
	
	/**
	 * 停止定位
	 */
	public void stopDingWei()
	{
		// The isStarted check lets both onDestroy and the listener's own stop call return without
		// action once the client is stopped.
		if (mLocationClient != null && mLocationClient.isStarted())
		{
			mLocationClient.unRegisterLocationListener(mListner);
			mLocationClient.stop();
		}
	}
	
	/**
	 * 在该位置显示带头像的图标
	 */
	public void showMap(double latitude, double longtitude,String realName,String photoPath)
	{
		// If mBaiduMap is not set, no pan and no marker happen.
		if (mBaiduMap==null)
		{
			return;
		}
		LatLng convertLatLng = new LatLng(latitude, longtitude);
		
		// A new view is made for each call and turned into a bitmap with fromView, so each marker
		// gets its own image of the given photo.
		BaiduTuDingView baiduTuDingView=new BaiduTuDingView(mContext);
		baiduTuDingView.setPhotoPath(photoPath);
		BitmapDescriptor descriptor= BitmapDescriptorFactory.fromView(baiduTuDingView);
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(convertLatLng);
		mBaiduMap.animateMapStatus(u);
		// zIndex 4 matches the other overloads, and the marker can be dragged by the user.
		OverlayOptions ooA = new MarkerOptions().position(convertLatLng).icon(descriptor).zIndex(4).draggable(true);
		mBaiduMap.addOverlay(ooA);
	}
	
	/**
	 * 在该位置显示公司图标，并把真实姓名存入marker的附加信息
	 */
	public void showMap(double latitude, double longtitude,String realName)
	{
		LatLng convertLatLng = new LatLng(latitude, longtitude);
		
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(convertLatLng);
		mBaiduMap.animateMapStatus(u);
		OverlayOptions ooA = new MarkerOptions().position(convertLatLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.location_company)).zIndex(4).draggable(true);
		
		// The cast lets extra info be attached; the "info" entry is the text the drawable
		// overload's click handler shows.
		Marker  marker=(Marker)mBaiduMap.addOverlay(ooA);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", realName);
        marker.setExtraInfo(bundle);
	}
	
	public void showMap(double latitude, double longtitude,String realName, int drawable)
	{
		LatLng convertLatLng = new LatLng(latitude, longtitude);
		
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(convertLatLng);
		mBaiduMap.animateMapStatus(u);
		OverlayOptions ooA = new MarkerOptions().position(convertLatLng).icon(BitmapDescriptorFactory.fromResource(drawable)).zIndex(4).draggable(true);
		
		Marker  marker=(Marker)mBaiduMap.addOverlay(ooA);
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", realName);
		marker.setExtraInfo(bundle);
		// The map holds one marker click listener, and each call replaces it. It applies to every
		// marker on the map; clicks on markers without an "info" extra are left to the map.
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override

			public boolean onMarkerClick(final Marker marker) {
				// 生成一个TextView用户在地图中显示InfoWindow

				TextView location = new TextView(mContext);

				location.setGravity(Gravity.CENTER);

				location.setPadding(10, 10, 10, 10);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(5, 5, 5, 5);

				location.setLayoutParams(layoutParams);
				location.setBackgroundResource(R.drawable.popup);
				Bundle extraInfo = marker.getExtraInfo();
				if (extraInfo == null)
				{
					return false;
				}
				// Every "info" value this class stores is a String, so this cast holds for markers
				// made here.
				String extraArg = (String) extraInfo.get("info");
				location.setText(extraArg);

				location.setTextColor(Color.BLACK);

				// The width is fixed at 300 pixels, so longer names wrap inside the popup.
				location.setWidth(300);


				InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {

					public void onInfoWindowClick() {
						LatLng ll = marker.getPosition();
						// Each click on the window moves the marker 0.005 degrees north and east;
						// for example, (30.000, 120.000) becomes (30.005, 120.005).
						LatLng llNew=new LatLng(ll.latitude+0.005,ll.longitude+0.005);
						marker.setPosition(llNew);

						//点击InfoWindow时移动marker并把当前的infowindow隐藏
						mBaiduMap.hideInfoWindow();

					}

				};


                LatLng ll = marker.getPosition();
				// 为弹出的InfoWindow添加点击事件
				mInfoWindow = new InfoWindow(BitmapDescriptorFactory
						.fromView(location), ll, -47, listener);

				// 显示InfoWindow
				mBaiduMap.showInfoWindow(mInfoWindow);

				// Returning true marks the click as handled after the window is shown.
				return true;

			}

		});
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
			// Results that are null or that SignMapHelper.isFix rejects are skipped, and the
			// client keeps running until one is accepted.
			if (location != null && mapView != null && SignMapHelper.isFix(location))
			{
				double mLantitude = location.getLatitude();// 纬度
				double mLongtitude = location.getLongitude();// 经度
				LatLng convertLatLng = new LatLng(mLantitude, mLongtitude);
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(convertLatLng);
				mBaiduMap.animateMapStatus(u);

				// Stopping after the first accepted result means later movement of the device does
				// not pan the map.
				if (mLocationClient.isStarted())
				{
					stopDingWei();
				}
			}
		}
	}
	
	
	/**
	 * Removes every overlay, including the markers added by showMap.
	 */
	public void clearMapAllPoint()
	{
		mBaiduMap.clear();
	}
}

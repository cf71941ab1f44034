/*
 * Lets the user pick a precise location on a Baidu map and hand it back to the calling screen as a
 * PoiInfo. On start it takes one location fix and reverse-geocodes it. It then fills the list with
 * the current address followed by nearby points. Lifting a finger after dragging the map looks up
 * the new map center, and a keyword search lists matches in the located city. Tapping a row
 * recenters the map and selects it, and the confirm button returns the selection under the
 * "poiInfo" extra with RESULT_OK.
 */
package com.cytalin.coldChainLogistics.ui.crm.cust.activity;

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
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.PlaceListAdapter;

/**
 * Destription:地点微调页面
 */
public class CrmCustomerLocationSharpTuningActivity extends BaseActivity implements
		OnGetPoiSearchResultListener, View.OnClickListener {
	private TextureMapView mMapView;
	private BaiduMap mBaiduMap;
	private LocationClient mLocationClient = null;
	/**
	 * The same listener instance is passed to both register and unregister, so it must not be
	 * replaced between dingWei and stopDingWei.
	 */
	private MyBDLocationListner mListner = null;
	/**
	 * Created lazily by turnBack on the first location fix; the map touch listener skips lookups
	 * while this is still null.
	 */
	private GeoCoder mGeoCoder = null;
	private PoiSearch mPoiSearch = null;

	private PlaceListAdapter mAdapter;
	/**
	 * Filled from each location fix and used as the city for keyword searches, so a search before
	 * the first fix has no city.
	 */
	private String city;// 保存城市
	/**
	 * The value returned on confirm; set by reverse-geocode results and row taps, and cleared to
	 * null when a reverse-geocode fails.
	 */
	private PoiInfo savePoiInfo;// 保存地理位置信息
	private EditText query; // 搜索输入框

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		setContentView(R.layout.activity_location_sharp_tuning);
		setImmergeState();
		
		setActionBarTitle("地点微调");
		setRightText("确定", true, this);
		setLeftIcon(R.drawable.back, this);

		// initMap must run before dingWei because it creates the location client and listener that
		// dingWei registers and starts.
		initView();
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
		mMapView = (TextureMapView) findViewById(R.id.bmapView);
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16);
		mBaiduMap.setMapStatus(msu);

		mBaiduMap.setOnMapTouchListener(touchListener);

		// Hides the map view's child at index 1, but only when it is an image or zoom control; the
		// lookup is by position.
		View child = mMapView.getChildAt(1);
		if (child != null
				&& (child instanceof ImageView || child instanceof ZoomControls)) {
			child.setVisibility(View.INVISIBLE);
		}

		mBaiduMap.setMyLocationEnabled(true);

		mLocationClient = new LocationClient(this);
		mListner = new MyBDLocationListner();

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setNeedDeviceDirect(true);
		option.setIsNeedAddress(true);
		option.setCoorType("bd09ll");
		// Requests a fix every 1000 ms, but the listener stops the client after the first fix, so
		// each start yields about one update.
		option.setScanSpan(1000);
		mLocationClient.setLocOption(option);

	}

	private void dingWei() {
		mLocationClient.registerLocationListener(mListner);
		mLocationClient.start();
	}

	private void stopDingWei() {
		// Guarded so that calling it when the client never started or has already stopped does
		// nothing; onDestroy relies on this.
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.unRegisterLocationListener(mListner);
			mLocationClient.stop();
		}
	}

	private class MyBDLocationListner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null || mMapView == null) {
				return;
			}

			double mLantitude = location.getLatitude();
			double mLongtitude = location.getLongitude();
			city = location.getCity();
			LatLng currentLatLng = new LatLng(mLantitude, mLongtitude);
			MyLocationData locData = new MyLocationData.Builder()
					.latitude(mLantitude).longitude(mLongtitude).build();
			mBaiduMap.setMyLocationData(locData);
			// Only starts the lookup; the list and the saved selection change later in
			// geoListener.
			turnBack(currentLatLng);

			// Stops after a single fix so later updates do not keep recentering the map while the
			// user adjusts it.
			if (mLocationClient.isStarted()) {
				stopDingWei();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_icon:// 返回
			finish();
			break;

		case R.id.right_text:// 保存
			// Saving requires a non-empty name and a location, which the entry built in
			// geoListener or a tapped row must supply.
			if (savePoiInfo == null
					|| TextUtils.isEmpty(savePoiInfo.name)
					|| savePoiInfo.location == null) {
				ToastUtil.getInstance(this).show("地理位置信息未获取到，无法保存");
				return;
			}
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putParcelable("poiInfo", savePoiInfo);
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
			break;

		case R.id.text_search: // 搜索
			// The search client is created on the first search tap, with this activity receiving
			// its results in onGetPoiResult.
			if (mPoiSearch == null) {
				mPoiSearch = PoiSearch.newInstance();
				mPoiSearch.setOnGetPoiSearchResultListener(this);
			}
			PoiSearch poiSearch = mPoiSearch;
			// An empty keyword sends no search and leaves the current list untouched.
			if (!TextUtils.isEmpty(query.getText().toString())) {
				PoiCitySearchOption poiCitySearchOption = new PoiCitySearchOption();
				poiCitySearchOption.city(city).keyword(
						query.getText().toString());
				poiSearch.searchInCity(poiCitySearchOption);
			}
			break;

		case R.id.dingwei:// 点击定位图标
			// Highlights row 0, which holds the current-position entry once the new
			// reverse-geocode result arrives.
			mAdapter.setNotifyTip(0);
			dingWei();
			findViewById(R.id.dingwei).setBackgroundResource(
					R.drawable.location_click);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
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

	private void turnBack(LatLng currentLatLng) {
		if (mGeoCoder == null) {
			mGeoCoder = GeoCoder.newInstance();
			mGeoCoder.setOnGetGeoCodeResultListener(geoListener);
		}
		// Asynchronous: the answer comes back through geoListener.onGetReverseGeoCodeResult.
		mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption()
				.location(currentLatLng));
	}

	OnGetGeoCoderResultListener geoListener = new OnGetGeoCoderResultListener() {
		@Override
		public void onGetGeoCodeResult(GeoCodeResult result) {
		}

		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			// Clearing the selection on failure makes the confirm button refuse to save until a
			// later lookup or tap succeeds.
			if (result == null
					|| result.error != SearchResult.ERRORNO.NO_ERROR) {
				savePoiInfo = null;
				return;
			}
			// Builds an entry for the looked-up point, using its semantic description as the name
			// that onClick checks before saving.
			PoiInfo mCurentInfo = new PoiInfo();
			mCurentInfo.address = result.getAddress();
			mCurentInfo.location = result.getLocation();
			mCurentInfo.name = result.getSematicDescription();
			setPoiInfo(mCurentInfo);
			// 保存定位信息
			savePoiInfo = mCurentInfo;
			// Row 0 is always this looked-up point, followed by the nearby POIs from the same
			// result.
			mAdapter.clear(); // 手动将当前位置添加进列表
			mAdapter.addData(mCurentInfo);
			if(result.getPoiList() != null){
				mAdapter.addData(result.getPoiList());
			}
		}
	};

	private BaiduMap.OnMapTouchListener touchListener = new BaiduMap.OnMapTouchListener() {
		@Override
		public void onTouch(MotionEvent event) {
			// Reacting only to ACTION_UP means a drag triggers a single lookup when the finger
			// lifts, not one per move event.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				mAdapter.setNotifyTip(0);
				findViewById(R.id.dingwei).setBackgroundResource(
						R.drawable.location_pre);
				// targetScreen is the screen point of the map center; the projection converts it
				// to the coordinate to look up.
				Point mCenterPoint = mBaiduMap.getMapStatus().targetScreen;
				if (mBaiduMap == null || mBaiduMap.getProjection() == null) {
					return;
				}
				LatLng currentLatLng = mBaiduMap.getProjection()
						.fromScreenLocation(mCenterPoint);
				if (mGeoCoder != null) {
					mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption()
							.location(currentLatLng));
				}

			}
		}
	};

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Row positions match the adapter order, so after a reverse-geocode, position 0 is the
			// looked-up point itself.
			PoiInfo info = mAdapter.getItem(position);
			mAdapter.setNotifyTip(position);
			mBaiduMap.clear();
			setPoiInfo(info);
			savePoiInfo = info;
		}
	};

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// Stops any running location client so a late fix does not reverse-geocode and replace the
		// search results in the list.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		// The list is emptied before the result is checked, so any failed search leaves it empty.
		mAdapter.clear();
		// Only a null result or RESULT_NOT_FOUND shows the toast; other error codes leave the
		// empty list with no message.
		if (result == null
				|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			Toast.makeText(CrmCustomerLocationSharpTuningActivity.this, "定位失败",
					Toast.LENGTH_LONG).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			if (result.getAllPoi() != null && result.getAllPoi().size() > 0) {
				mAdapter.addData(result.getAllPoi());
				if (mAdapter.getCount() > 0) {
					// The first match is highlighted and centered, but savePoiInfo is not changed
					// here; confirm returns the earlier selection until a row is tapped.
					PoiInfo info = mAdapter.getItem(0);
					mAdapter.setNotifyTip(0);
					setPoiInfo(info);
				}
			}
		}
	}

	/**
	 * Only animates the map to the point and does not change the selection; poiInfo.location must
	 * be non-null.
	 */
	public void setPoiInfo(PoiInfo poiInfo) {
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(poiInfo.location);
		mBaiduMap.animateMapStatus(u);
	}

	@Override
	public void onGetPoiIndoorResult(PoiIndoorResult result) {
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailSearchResult result) {
	}
}

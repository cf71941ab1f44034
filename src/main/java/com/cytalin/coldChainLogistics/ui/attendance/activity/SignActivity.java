/*
 * Shows the day's sign-ins in a list and as markers on a map, and starts the sign-in flow at the
 * current position. onCreate sets up the views, creates the SignMapHelper and SignAdapter in
 * logic, then loads the list. Every load result, successful or not, ends in setMapPointData. That
 * method turns the adapter's entries that have coordinates into type "2" markers and asks the
 * helper to locate. The sign button passes the helper's current position and the server time to
 * SignAddActivity, and a RESULT_OK from that screen reloads the list. The fine-tuning screen's
 * result instead redraws the markers around a chosen type "1" point. The map view's lifecycle
 * calls follow the activity's.
 */
package com.cytalin.coldChainLogistics.ui.attendance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.customview.loading.UniversalLoadingView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.tools.IntentRequestCode;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.SignAdapter;
import com.cytalin.coldChainLogistics.ui.attendance.entity.MyOverLayInfo;
import com.cytalin.coldChainLogistics.ui.attendance.response.SignListModel;
import com.cytalin.coldChainLogistics.ui.attendance.util.SignMapHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SignActivity extends BaseActivity implements  View.OnClickListener,UniversalLoadingView.ReloadListner{

	private UniversalLoadingView mLoadingView;
	private TextView date;
	private TextView locationText;
	private TextureMapView mapView;
	private SignAdapter signAdapter;
	private ListView listView;
	/**
	 * Server time from the last valid list response, forwarded unchanged to SignAddActivity. It
	 * stays null until such a response arrives.
	 */
	private String systemDate;
	private SignMapHelper mapHelper;
	/**
	 * Empty-state view, shown when a valid response carries no sign-ins.
	 */
	private View kaoqinNodata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign);
		setImmergeState();
		setActionBarTitle("签到");
		setLeftIcon(R.drawable.back, this);
		setRightIcon(R.drawable.footmarkicon, this);
		// initView must come first because logic hands mapView and locationText to the helper and
		// sets the adapter on listView. getSignList comes last because its callback uses
		// signAdapter and mapHelper.
		initView();
		logic();
		getSignList();
	}

	private void logic() {
		mapHelper = new SignMapHelper(false, mapView, this);
		mapHelper.setLocationText(locationText);
		signAdapter = new SignAdapter(this);
		listView.setAdapter(signAdapter);
	}
	
	private void initView() {
		kaoqinNodata=findViewById(R.id.kaoqinNodata);
		TextView organText = (TextView) findViewById(R.id.organName);
		locationText = (TextView) findViewById(R.id.locationText);
		date = (TextView) findViewById(R.id.date);
		mapView = (TextureMapView) findViewById(R.id.bmapView);
		// The map height is a quarter of DisplayUtil.heightPixels, truncated to an int: 1920 gives
		// 480 and 1281 gives 320.
		mapView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int)(DisplayUtil.heightPixels* 0.25)));

		listView = (ListView) findViewById(R.id.list);
		mLoadingView = (UniversalLoadingView) findViewById(R.id.loadingView);
		mLoadingView.setOnReloadListener(this);
		
		findViewById(R.id.sharptuning).setOnClickListener(this);
		findViewById(R.id.sign_btn).setOnClickListener(this);
		findViewById(R.id.dingwei).setOnClickListener(this);

		organText.setText(ShareInfo.newInstance(SignActivity.this).getString("corname"));
	}

	@Override
	public void onClick(View view) {
		// One listener handles the action-bar icons set in onCreate and the three buttons bound in
		// initView.
		switch (view.getId()) {
		case R.id.left_icon:
			finish();
			break;
		case R.id.right_icon:
			startActivity(new Intent(SignActivity.this, KaoQinGroupTrackMainActivity.class));
			break;
		case R.id.dingwei:
			// Redraws the markers from the current list and locates without a chosen point.
			setMapPointData(null);
			break;
		case R.id.sharptuning:
			// The chosen point comes back through onActivityResult under request code 1010.
			startActivityForResult(new Intent(SignActivity.this, LocationSharpTuningActivity.class), IntentRequestCode.INTENT_REQUEST_1010);
			break;
		case R.id.sign_btn:
			MyOverLayInfo poiInfo = mapHelper.getmCurentInfo();
			// Signing in needs a current position whose POI has a non-empty name and a location.
			// Otherwise a toast appears and the screen stays.
			if (poiInfo == null || TextUtils.isEmpty(poiInfo.getPoiInfo().name) || poiInfo.getPoiInfo().location == null) {
				ToastUtil.getInstance(SignActivity.this).show("地理位置信息未获取到，无法签到");
			} else {
				Intent signAddIn = new Intent();
				signAddIn.setClass(SignActivity.this, SignAddActivity.class);
				signAddIn.putExtra("systemDate", systemDate);
				signAddIn.putExtra("locationName", poiInfo.getPoiInfo().name);
				signAddIn.putExtra("locationAddr", poiInfo.getPoiInfo().address);
				// Latitude travels as locationX and longitude as locationY, turned into strings
				// with + "", so 31.23 becomes "31.23".
				signAddIn.putExtra("locationX", poiInfo.getPoiInfo().location.latitude + "");
				signAddIn.putExtra("locationY", poiInfo.getPoiInfo().location.longitude + "");
				startActivityForResult(signAddIn, IntentRequestCode.INTENT_REQUEST_1011);
			}
		default:
			break;
		}
	}
	
	private void getSignList() {
		mLoadingView.postLoadState(UniversalLoadingView.State.LOADING);
		Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
		InstantMessageApplication.getInstance().getorganid(params);
		new Request<SignListModel>().loadDataPost(HttpConfig.SIGN_LIST, SignListModel.class, params, new Request.OnNetWorkListener<SignListModel>() {
			@Override
			public void onSuccess(SignListModel object) {
				// The loading view is hidden before the result is handled, so an invalid response
				// shows only a toast.
				mLoadingView.postLoadState(UniversalLoadingView.State.GONE);
				signListSuccess(object);
			}

			@Override
			public void onError() {
				// The failed state offers reload. signListSuccess(null) still redraws the markers
				// from whatever the adapter already holds.
				mLoadingView.postLoadState(UniversalLoadingView.State.LOADING_FALIED);
				signListSuccess(null);
			}
		});
	}

	private void signListSuccess(SignListModel model) {
		if (model != null) {
			if (model.isVaild()) {
				// The raw time is kept for SignAddActivity, while the header shows it formatted by
				// CalendarUtil.stringByDate.
				systemDate = model.getSystemTime();
				date.setText(CalendarUtil.stringByDate(model.getSystemTime()));
				signAdapter.clear();
				// A null or empty list leaves the adapter cleared and shows the empty-state view.
				if(model.signinList!=null&&model.signinList.size()>0){
					kaoqinNodata.setVisibility(View.GONE);
					signAdapter.addData(model.signinList);
				}else{
					signAdapter.clear();
					kaoqinNodata.setVisibility(View.VISIBLE);
				}
			} else {
				ToastUtil.getInstance(SignActivity.this).show(model.getMsg());
			}
		}
		// Runs for null, invalid and valid responses alike, so the map always matches the
		// adapter's current rows.
		setMapPointData(null);
	}

	private void setMapPointData(MyOverLayInfo curOverLay) {
		List<MyOverLayInfo> list = new ArrayList<MyOverLayInfo>();
		// Entries lacking either coordinate get no marker. The others must hold strings that
		// Double.parseDouble accepts.
		for (SignListModel.OutsideInfoList sign : signAdapter.getList()) {
			String latitudeStr = sign.locationLat;
			String longtitudeStr = sign.locationLon;
			if (StringUtils.isEmpty(longtitudeStr) || StringUtils.isEmpty(latitudeStr)) {
				continue;
			}
			double latitude = Double.parseDouble(latitudeStr);
			double longtitude = Double.parseDouble(longtitudeStr);

			PoiInfo poiInfo = new PoiInfo();
			poiInfo.location = new LatLng(latitude, longtitude);
			// List entries are tagged "2". The point returned by the fine-tuning screen is tagged
			// "1" in onActivityResult.
			MyOverLayInfo overLay = new MyOverLayInfo(poiInfo, "2");
			list.add(overLay);
		}
		// The whole overlay list is replaced first, then dingWei receives the chosen point or
		// null.
		mapHelper.setOverlayList(list);
		mapHelper.dingWei(curOverLay);
	}

	@Override
	protected void onDestroy() {
		// The helper is released first, while mapView still exists. mapView is destroyed after
		// super.onDestroy.
		mapHelper.onDestroy();
		super.onDestroy();
		mapView.onDestroy();
	};

	@Override
	protected void onResume() {
		super.onResume();
		// The texture map view is resumed and paused together with the activity.
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == IntentRequestCode.INTENT_REQUEST_1010 && resultCode == RESULT_OK) {
			if (data != null) {
				// The point picked on the fine-tuning screen becomes the current overlay for
				// setMapPointData.
				PoiInfo poiInfo = data.getParcelableExtra("poiInfo");
				MyOverLayInfo overLay = new MyOverLayInfo(poiInfo, "1");
				setMapPointData(overLay);
			}
		} else if (requestCode == IntentRequestCode.INTENT_REQUEST_1011 && resultCode == RESULT_OK) {
			// After a successful sign-in, the list scrolls back to the top and is reloaded so the
			// new entry appears.
			listView.setSelection(0);
			getSignList();
		}
	}

	@Override
	public void reload() {
		getSignList();
	}
}

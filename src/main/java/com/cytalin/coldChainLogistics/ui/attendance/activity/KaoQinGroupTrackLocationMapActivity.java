/*
 * Shows where team members signed in on a given day, as markers on a Baidu map and as a horizontal
 * strip of members. The date arrives as the "markDate" extra and is sent as strDate together with
 * the application's base parameters and organisation id. One POST fills both the map and the
 * strip. A failed load can be retried through the loading view, which calls reload to repeat the
 * same request.
 */
package com.cytalin.coldChainLogistics.ui.attendance.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.mapapi.map.TextureMapView;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.customview.loading.UniversalLoadingView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.KaoQinGroupTrackLocationMapAdapter;
import com.cytalin.coldChainLogistics.ui.attendance.response.KaoQinGroupTrackLocationMapModel;
import com.cytalin.coldChainLogistics.ui.attendance.util.KaoQinGroupLocationMapHelper;

import java.util.Map;

/** 
 * 类描述：足迹分布图
 */
public class KaoQinGroupTrackLocationMapActivity extends BaseActivity implements View.OnClickListener,UniversalLoadingView.ReloadListner{
	private KaoQinGroupLocationMapHelper mapHelper;
	private UniversalLoadingView mLoadingView;
	private View container;
	private String markDate;
	private KaoQinGroupTrackLocationMapAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.footmark_distribution_activity1);
		setImmergeState();
		setActionBarTitle(StringUtils.getStringById(this, R.string.sign_track_distribution));
		// Kept for the whole activity, so every retry asks for the same day.
		markDate=getIntent().getStringExtra("markDate");
		initView();
		initMapView();
		setListener();
		// Issued last because its callbacks use the loading view, container, map helper and
		// adapter created above.
		getKaoQinGroupTrackDistribution();
	}
	
	
	
	private void initView(){
		
		RecyclerView recyclerView= (RecyclerView) findViewById(R.id.recyclerView);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		//设置RecyclerView排列方向
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(linearLayoutManager);
		
		container= findViewById(R.id.container);
		mLoadingView=(UniversalLoadingView) findViewById(R.id.loadingView);
		mLoadingView.setOnReloadListener(this);
		adapter = new KaoQinGroupTrackLocationMapAdapter(this);
		recyclerView.setAdapter(adapter);
	}
	
	
	private void setListener(){
		setLeftIcon(R.drawable.back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void initMapView() {
		TextureMapView mMapView=(TextureMapView) findViewById(R.id.bmapView);
		mapHelper = new KaoQinGroupLocationMapHelper(mMapView, this);
	}


				
	private void getKaoQinGroupTrackDistribution() {
		mLoadingView.postLoadState(UniversalLoadingView.State.LOADING);
		// Base parameters come from the application object; getorganid adds the organisation id to
		// the same map before the date is put in.
		Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
		InstantMessageApplication.getInstance().getorganid(params);
		params.put("strDate", markDate);
		new Request<KaoQinGroupTrackLocationMapModel>().loadDataPost(HttpConfig.SIGN_KAOQIN_GROUP_FOR_LOCATION_IMG,
				KaoQinGroupTrackLocationMapModel.class, params, new Request.OnNetWorkListener<KaoQinGroupTrackLocationMapModel>() {
					@Override
					public void onSuccess(KaoQinGroupTrackLocationMapModel object) {
						mLoadingView.postLoadState(UniversalLoadingView.State.GONE);
			            // The container is shown only after a successful response; onError hides
			            // it again.
			            container.setVisibility(View.VISIBLE);
						kaoqinTrackDistributionSuccess(object);
					}

					@Override
					public void onError() {
						container.setVisibility(View.GONE);
						// The failed state is what offers the retry that ends in reload.
						mLoadingView.postLoadState(UniversalLoadingView.State.LOADING_FALIED);
						// A null model makes the handler do nothing, so earlier markers and list
						// rows stay as they were.
						kaoqinTrackDistributionSuccess(null);
					}
				});
	}

	private void kaoqinTrackDistributionSuccess(KaoQinGroupTrackLocationMapModel model) {
		if (model != null) {
			if (model.isVaild()) {
				if (mapHelper.mBaiduMap != null) {
					// Old markers are removed before new ones are added, so a reload for the same
					// day does not stack duplicates.
					mapHelper.mBaiduMap.clear();
				}	
				if (model.signinList!=null&&model.signinList.size()>0){
					// The strip gets every row, including rows that have no usable coordinates and
					// so get no marker.
					adapter.setDatas(model.signinList);
				for (int x = 0; x < model.signinList.size(); x++) {
					KaoQinGroupTrackLocationMapModel.SigninList signinList=model.signinList.get(x);
						String locationX=signinList.locationLat;
						String locationY= signinList.locationLon;
						// Both coordinate strings must be non-empty; a row missing either is
						// skipped on the map.
						if(!StringUtils.isEmpty(locationY)&&!StringUtils.isEmpty(locationX)){
							// Parsing is guarded per row, so one malformed value such as "abc" is
							// printed and skipped while later rows still get markers; "31.2" and
							// "121.5" become showMap(31.2, 121.5, name, photo).
							try {
								double latitude= Double.parseDouble(locationX);
								double longtitude=Double.parseDouble(locationY);
								mapHelper.showMap(latitude,longtitude,signinList.memberName,signinList.memberPhoto);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
				}
				}else{
					// An empty or missing list clears the strip before the toast.
					adapter.setDatas(null);
					ToastUtil.getInstance(this).show("无足迹数据");
				}
			} else {
				// An invalid response also clears the map, so no markers from an earlier load
				// remain under the server's message.
				if (mapHelper.mBaiduMap != null) {
					mapHelper.mBaiduMap.clear();
				}
				ToastUtil.getInstance(this).show(model.getMsg());
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		}
	}


	/**
	 * Called by UniversalLoadingView, which this activity registered as its reload listener in
	 * initView.
	 */
	public void reload() {
		getKaoQinGroupTrackDistribution();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The map helper is released after the activity's own teardown.
		mapHelper.onDestroy();
	}
}

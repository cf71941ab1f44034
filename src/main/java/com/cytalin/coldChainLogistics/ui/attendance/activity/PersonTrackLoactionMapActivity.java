/*
 * Plots one member's footprints for a single day: the "markDate" and "memberId" extras are posted
 * as "strDate" and "memberId", and each returned sign-in whose coordinates parse is passed to
 * PersonTrackLocationMapHelper.showMap in list order. On any valid or invalid response the
 * helper's map is cleared before anything is drawn or toasted, so a reload does not add to earlier
 * points. The title is built from the "name" extra, and the map view's lifecycle calls are
 * forwarded from the activity.
 */
package com.cytalin.coldChainLogistics.ui.attendance.activity;

import android.os.Bundle;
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
import com.cytalin.coldChainLogistics.ui.attendance.response.PersonTrackLocationMapModel;
import com.cytalin.coldChainLogistics.ui.attendance.util.PersonTrackLocationMapHelper;

import java.util.Map;

/**
 * 人员足迹分布
 */
public class PersonTrackLoactionMapActivity extends BaseActivity implements UniversalLoadingView.ReloadListner {

    private TextureMapView mMapView;
    private UniversalLoadingView mLoadingView;
    private PersonTrackLocationMapHelper mapHelper;
    private String markDate;
    private String memberId; //人员memberId
    /**
     * Used only in the action bar title; a name X gives X的足迹分布.
     */
    private String name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.footmark_distribution_activity);
        setImmergeState();
        markDate = getIntent().getStringExtra("markDate");
        memberId = getIntent().getStringExtra("memberId");
        name = getIntent().getStringExtra("name");
        initView();
        // initMapView runs after initView and before the request, so the response callback can
        // reach mapHelper.
        initMapView();
        setListener();
        getfootmarkDistribution();
    }

    /**
     * 初始化view
     */
    private void initView(){
    	setActionBarTitle(name+"的足迹分布");
        mLoadingView = (UniversalLoadingView) findViewById(R.id.loadingView);
        mLoadingView.setOnReloadListener(this);
    }

    /**
     * 设置监听
     */
    private void setListener(){
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化地图
     */
    private void initMapView(){
        mMapView = (TextureMapView) findViewById(R.id.bmapView);
        mapHelper = new PersonTrackLocationMapHelper(false, mMapView, this);
    }

    /**
     * 获取人员足迹分布数据
     */
    private void getfootmarkDistribution(){
        mLoadingView.postLoadState(UniversalLoadingView.State.LOADING);
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        params.put("strDate", markDate);
        params.put("memberId", memberId);
        new Request<PersonTrackLocationMapModel>().loadDataPost(HttpConfig.SIGN_FOOT_MARK_DISTRIBUTION_FOR_MAP,PersonTrackLocationMapModel.class, params, new Request.OnNetWorkListener<PersonTrackLocationMapModel>() {
            @Override
            public void onSuccess(PersonTrackLocationMapModel object) {
                mLoadingView.postLoadState(UniversalLoadingView.State.GONE);
                footmarkDistributionSuccess(object);
            }

            @Override
            public void onError() {
                // A null model makes the handler return without touching the map, so points from
                // an earlier load stay visible under the failed state.
                mLoadingView.postLoadState(UniversalLoadingView.State.LOADING_FALIED);
                footmarkDistributionSuccess(null);
            }
        });
    }


    /**
     *  获取人员足迹分布数据网络请求回调
     */
    private void footmarkDistributionSuccess(PersonTrackLocationMapModel model){
        if (model != null) {
            if (model.isVaild() == true) {
            	// mBaiduMap is checked first because the helper may not hold a map; clearing
            	// removes what an earlier load drew.
            	if(mapHelper.mBaiduMap != null){
                    mapHelper.mBaiduMap.clear();
            	}
                if(model.signinList != null && model.signinList.size() > 0){
                    // showMap is called once for each record that has both coordinates.
                    for (int x = 0; x < model.signinList.size(); x++) {
                        PersonTrackLocationMapModel.SigninList signinList = model.signinList.get(x);
                        String locationX = signinList.locationLat;
                        String locationY = signinList.locationLon;
                        if (!StringUtils.isEmpty(locationY) && !StringUtils.isEmpty(locationX)) {
                            // A coordinate that fails to parse is logged and only that record is
                            // skipped; later records are still drawn.
                            try {
                                double latitude = Double.parseDouble(locationX);
                                double longtitude = Double.parseDouble(locationY);
                                mapHelper.showMap(latitude , longtitude);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // An empty or missing list leaves the map cleared and only shows a toast.
                    ToastUtil.getInstance(this).show("无个人足迹数据");
                }
            } else {
            	// An invalid response also clears the map, so earlier points are not left beside
            	// the server message.
            	if(mapHelper.mBaiduMap != null){
                    mapHelper.mBaiduMap.clear();
            	}
                ToastUtil.getInstance(this).show(model.getMsg());
            }
        }
    }

    @Override
    public void reload() {
        getfootmarkDistribution();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapHelper.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view receives the activity's resume and pause calls, as the Baidu map SDK
        // expects.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

}

/*
 * Shows the detail of a single sign-in record: the id passed in the "keyId" extra is posted to the
 * sign-in detail endpoint, and the returned record becomes the only item of a horizontal list and,
 * when it has coordinates, is shown on the map through PersonTrackLocationMapHelper. onCreate must
 * build the views and the map helper before the request starts, because the response callbacks use
 * the loading view, container, adapter and helper. Reload from the loading view repeats the same
 * request, and the activity forwards its resume, pause and destroy steps to the map.
 */
package com.cytalin.coldChainLogistics.ui.attendance.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.customview.loading.UniversalLoadingView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.KaoQinGroupMoreTrackLocationMapAdapter;
import com.cytalin.coldChainLogistics.ui.attendance.response.KaoQinGroupMoreTrackLocationMapModel;
import com.cytalin.coldChainLogistics.ui.attendance.util.PersonTrackLocationMapHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 签到详情
 */
public class PersonMoreDetailTrackLocationMapActivity extends BaseActivity implements UniversalLoadingView.ReloadListner {

    private TextureMapView mMapView;
    private UniversalLoadingView mLoadingView;
    private View container;
    private KaoQinGroupMoreTrackLocationMapAdapter adapter;
    private PersonTrackLocationMapHelper mapHelper;
    /**
     * Record id from the "keyId" extra, sent as the "id" parameter; PersonTrackDetailActivity
     * supplies it from the tapped list row.
     */
    private String keyId;
    /**
     * Only the exact value "attendAxis" picks the fixed title; any other value, including null
     * when the extra is absent, uses the string resource.
     */
    private String signFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_more_detail_footmark_distribution);
        setImmergeState();
        keyId = getIntent().getStringExtra("keyId");
        signFrom = getIntent().getStringExtra("signFrom");
        initView();
        initMapView();
        setListener();
        getPersonMoreFootRemarkDetail();
    }

    /**
     * 初始化view，设置actionbar标题，获取viewgroup
     */
    private void initView() {
        if ("attendAxis".equals(signFrom)) {
            setActionBarTitle("签到详情");
        } else {
            setActionBarTitle(StringUtils.getStringById(this, R.string.sign_track_distribution));
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal orientation puts the record items in one sideways-scrolling row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        container = findViewById(R.id.container);
        mLoadingView = (UniversalLoadingView) findViewById(R.id.loadingView);
        mLoadingView.setOnReloadListener(this);
        adapter = new KaoQinGroupMoreTrackLocationMapAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 设置监听
     */
    private void setListener() {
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
    private void initMapView() {
        mMapView = (TextureMapView) findViewById(R.id.bmapView);
        mapHelper = new PersonTrackLocationMapHelper(false, mMapView, this);
    }

    /**
     * 获取人员签到数据
     */
    private void getPersonMoreFootRemarkDetail() {
        // The loading state is posted at the start of every call, so a retry from reload() shows
        // the spinner again.
        mLoadingView.postLoadState(UniversalLoadingView.State.LOADING);
        // Base parameters come from the application object, and getorganid adds the organisation
        // id into the same map before the record id is put.
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        params.put("id", keyId);
        new Request<KaoQinGroupMoreTrackLocationMapModel>().loadDataPost(HttpConfig.SIGN_PERSON_MORE_DISCRTION_DETAIL, KaoQinGroupMoreTrackLocationMapModel.class, params, new Request.OnNetWorkListener<KaoQinGroupMoreTrackLocationMapModel>() {
            @Override
            public void onSuccess(KaoQinGroupMoreTrackLocationMapModel object) {
                mLoadingView.postLoadState(UniversalLoadingView.State.GONE);
                // The content container is shown only after a successful response and is hidden
                // again in onError.
                container.setVisibility(View.VISIBLE);
                kaoqinTrackDistributionSuccess(object);
            }

            @Override
            public void onError() {
                container.setVisibility(View.GONE);
                mLoadingView.postLoadState(UniversalLoadingView.State.LOADING_FALIED);
                // A null model makes the handler do nothing, so on failure only the loading view's
                // failed state is shown.
                kaoqinTrackDistributionSuccess(null);
            }
        });
    }

    /**
     * 获取人员签到数据网络请求回调
     */
    private void kaoqinTrackDistributionSuccess(KaoQinGroupMoreTrackLocationMapModel model) {
        // Four outcomes: a valid model with signinInfo fills the list and may move the map, a
        // valid model without it empties the list and toasts, an invalid model toasts the server
        // message, and a null model is ignored.
        if (model != null) {
            if (model.isVaild() == true) {
                if (model.signinInfo != null) {
                    // The adapter takes a list, so the single record is wrapped in a one-element
                    // list.
                    List<KaoQinGroupMoreTrackLocationMapModel.SigninList> list = new ArrayList<KaoQinGroupMoreTrackLocationMapModel.SigninList>();
                    list.add(model.signinInfo);
                    adapter.setDatas(list);
                    KaoQinGroupMoreTrackLocationMapModel.SigninList signinList = model.signinInfo;
                    // Despite the X and Y names, locationX holds the latitude and locationY the
                    // longitude, matching the (latitude, longitude) order LatLng expects.
                    String locationX = signinList.locationLat;
                    String locationY = signinList.locationLon;
                    if (!StringUtils.isEmpty(locationY) && !StringUtils.isEmpty(locationX)) {
                        // Coordinates that fail to parse are caught and logged, which skips only
                        // the map step; the list has already been filled.
                        try {
                            double latitude = Double.parseDouble(locationX);
                            double longtitude = Double.parseDouble(locationY);
                            mapHelper.showMap(new LatLng(latitude, longtitude));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    adapter.setDatas(null);
                    ToastUtil.getInstance(this).show("无足迹数据");
                }
            } else {
                ToastUtil.getInstance(this).show(model.getMsg());
            }
        }
    }

    @Override
    public void reload() {
        getPersonMoreFootRemarkDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Map teardown is delegated to the helper, which was handed mMapView in initMapView.
        mapHelper.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view receives the activity's resume and pause calls, as the Baidu map SDK
        // expects its view lifecycle to be forwarded.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

}

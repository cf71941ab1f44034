/*
 * Shows one member's sign-ins for a month: a header with name, organisation, avatar and monthly
 * count, the sign-in points on a map through SignMapHelper, and a list grouped by date. The month
 * comes from the "markMonth" extra and is posted as "strMonth" with "memberId"; picking another
 * month in the date dialog replaces markMonth and repeats the request, and reload from the loading
 * view does the same. Each valid response rebuilds the count text, the overlay list and the
 * adapter contents together. Tapping a row opens PersonMoreDetailTrackLocationMapActivity for that
 * record, and the track button opens PersonTrackLoactionMapActivity for currentDay.
 */
package com.cytalin.coldChainLogistics.ui.attendance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.SelectYearMonthDateDialog;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.RoundImageView;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.customview.loading.UniversalLoadingView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.TrackDetailListAdapter;
import com.cytalin.coldChainLogistics.ui.attendance.entity.MyOverLayInfo;
import com.cytalin.coldChainLogistics.ui.attendance.response.PersonSignHistoryModel;
import com.cytalin.coldChainLogistics.ui.attendance.util.SignMapHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 人员轨迹
 */
public class PersonTrackDetailActivity extends BaseActivity implements UniversalLoadingView.ReloadListner, View.OnClickListener, AdapterView.OnItemClickListener {
    private UniversalLoadingView loadingView;
    private TextureMapView mMapView;
    private SignMapHelper mapHelper;
    private String memberId;
    private TextView tv_track, organ_text;
    private View kaoqinNodata;
    private TrackDetailListAdapter trackDetailListAdapter;
    /**
     * currentDay is only forwarded as "markDate" to the footprint map, while markMonth is the
     * month being shown and changes whenever a new month is picked.
     */
    private String currentDay, markMonth;
    private TextView tv_mem_name, tv_sign_count;
    /**
     * Used as the action bar title, as the date dialog's title and as the "name" extra for the
     * footprint map.
     */
    private String title;
    private RoundImageView iv_sign_avator;
    private TextView tv_select_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.track_detail_activity);
        setImmergeState();
        memberId = getIntent().getStringExtra("memberId");
        markMonth = getIntent().getStringExtra("markMonth");
        title = getIntent().getStringExtra("title");
        currentDay = getIntent().getStringExtra("currentDay");
        String memberName = getIntent().getStringExtra("memberName");
        String memberPhoto = getIntent().getStringExtra("memberPhoto");
        initView();
        setListener();
        setActionBarTitle(title);
        getPersonSignHistoryList();
        String organ = ShareInfo.newInstance(this).getString("corname");
        tv_mem_name.setText(memberName);
        organ_text.setText(organ);
        // This placeholder is shown until personSignHistorySuccess sets the coloured count.
        tv_sign_count.setText("本月签到0次");
        // The avatar is only loaded when a photo URL was passed; otherwise the view keeps whatever
        // the layout gives it.
        if (!TextUtils.isEmpty(memberPhoto)) {
            ImageLoader.getInstance().displayImage(memberPhoto, iv_sign_avator,
                    InstantMessageApplication.userLogoDisplayImgOption);
        }

    }

    /**
     * 初始化view
     */
    private void initView() {
        mMapView = (TextureMapView) this.findViewById(R.id.bmapView);
        // Map height is fixed at 40% of DisplayUtil.heightPixels, e.g. 768 px on a 1920 px tall
        // screen, with the int cast dropping any fraction; the params type assumes the map sits in
        // a FrameLayout.
        mMapView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                (int) (0.4 * DisplayUtil.heightPixels)));
        kaoqinNodata = findViewById(R.id.kaoqinNodata);
        loadingView = (UniversalLoadingView) findViewById(R.id.loadingView);
        ListView listView_track = (ListView) findViewById(R.id.ListView_track);
        trackDetailListAdapter = new TrackDetailListAdapter(context);
        listView_track.setAdapter(trackDetailListAdapter);
        tv_track = (TextView) findViewById(R.id.tv_track);
        organ_text = (TextView) findViewById(R.id.organ_text);
        tv_mem_name = (TextView) findViewById(R.id.tv_mem_name);
        tv_sign_count = (TextView) findViewById(R.id.tv_sign_count);
        iv_sign_avator = (RoundImageView) findViewById(R.id.iv_sign_avator);
        tv_select_time = (TextView) findViewById(R.id.tv_select_time);
        tv_select_time.setText(markMonth);
        listView_track.setOnItemClickListener(this);
    }

    /**
     * 设置监听
     */
    private void setListener() {
        // The map helper is created here, after initView and before the first request in onCreate,
        // so the response callback can use it.
        mapHelper = new SignMapHelper(false, mMapView, this);
        loadingView.setOnReloadListener(this);
        // The activity itself handles the back icon; onClick finishes when the id is
        // R.id.left_icon.
        setLeftIcon(R.drawable.back, this);
        tv_track.setOnClickListener(this);
        tv_select_time.setOnClickListener(this);
    }

    /**
     * 获取人员轨迹数据
     */
    private void getPersonSignHistoryList() {
        loadingView.postLoadState(UniversalLoadingView.State.LOADING);
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        params.put("memberId", memberId);
        // markMonth starts as the intent extra and later holds the string returned by the month
        // dialog.
        params.put("strMonth", markMonth);
        new Request<PersonSignHistoryModel>().loadDataPost(HttpConfig.PERSON_SIGN_HISTORY, PersonSignHistoryModel.class, params, new Request.OnNetWorkListener<PersonSignHistoryModel>() {
            @Override
            public void onSuccess(PersonSignHistoryModel object) {
                loadingView.postLoadState(UniversalLoadingView.State.GONE);
                personSignHistorySuccess(object);
            }

            @Override
            public void onError() {
                loadingView.postLoadState(UniversalLoadingView.State.LOADING_FALIED);
                // A null model leads personSignHistorySuccess to show its failure toast in
                // addition to the failed loading state.
                personSignHistorySuccess(null);
            }
        });
    }

    /**
     * 人员轨迹数据网络请求回调
     */
    private void personSignHistorySuccess(PersonSignHistoryModel model) {
        if (model != null) {
            if (model.isVaild() == true) {
                // The count falls back to 0 when signinList is null, so the header is refreshed
                // even for an empty month.
                String str = "本月签到" + (model.signinList != null ? model.signinList.size() : 0) + "次";
                SpannableStringBuilder builder = new SpannableStringBuilder(str);
                ForegroundColorSpan blackSpan = new ForegroundColorSpan(getResources().getColor(R.color.common_text_gray));
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(getResources().getColor(R.color.titlecolor));
                // 前后文字灰色，中间次数蓝色
                builder.setSpan(blackSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // For 12 sign-ins the text is 本月签到12次 with length 7, so the blue range 4 to 6
                // covers exactly the digits and the next span covers the final 次.
                builder.setSpan(blueSpan, 4, str.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(blackSpan, str.length() - 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_sign_count.setText(builder);
                if (model.signinList != null && model.signinList.size() > 0) {
                    tv_sign_count.setText(builder);
                    trackDetailListAdapter.clear();
                    List<MyOverLayInfo> list = new ArrayList<MyOverLayInfo>();
                    String date = "";
                    // A row gets a date header only when its signinDate differs from the previous
                    // row's, so only consecutive equal dates share one header; for dates D1, D1,
                    // D2 the first and third rows get showDateText true and the second is left
                    // untouched.
                    for (int x = 0; x < model.signinList.size(); x++) {
                        PersonSignHistoryModel.SigninList signinList = model.signinList.get(x);
                        if (TextUtils.isEmpty(date)) {
                            signinList.showDateText = true;
                            date = signinList.signinDate;
                        } else {
                            if(!date.equals(signinList.signinDate)){
                                signinList.showDateText = true;
                                date = signinList.signinDate;
                            }
                        }
                        String latitudeStr = signinList.locationLat;
                        String longtitudeStr = signinList.locationLon;
                        // Only records with both coordinates non-empty become map points, so the
                        // map can show fewer points than the list has rows.
                        if (!StringUtils.isEmpty(longtitudeStr) && !StringUtils.isEmpty(latitudeStr)) {
                            double latitude = Double.parseDouble(latitudeStr);
                            double longtitude = Double.parseDouble(longtitudeStr);
                            PoiInfo poiInfo = new PoiInfo();
                            poiInfo.location = new LatLng(latitude, longtitude);
                            MyOverLayInfo overLay = new MyOverLayInfo(poiInfo, "2");
                            list.add(overLay);
                        }
                    }
                    // setOverlayList must come first because showPointsInMap takes no arguments
                    // and draws from the list the helper holds.
                    mapHelper.setOverlayList(list);
                    mapHelper.showPointsInMap();
                    // The adapter was cleared above, so it holds only this month's records, each
                    // with showDateText already set by the loop.
                    trackDetailListAdapter.addData(model.signinList);
                    kaoqinNodata.setVisibility(View.GONE);
                } else {
                    tv_sign_count.setText(builder);
                    trackDetailListAdapter.clear();
                    // An empty overlay list is still set and drawn, so the map is redrawn with no
                    // points instead of keeping the previous month's.
                    mapHelper.setOverlayList(new ArrayList<MyOverLayInfo>());
                    mapHelper.showPointsInMap();
                    kaoqinNodata.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtil.getInstance(this).show(model.getMsg());
            }
        } else {
            ToastUtil.getInstance(this).show("数据获取失败");
        }
    }

    @Override
    public void reload() {
        getPersonSignHistoryList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.tv_select_time:
                SelectYearMonthDateDialog dialog = new SelectYearMonthDateDialog(context, title);
                dialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        // The dialog result is cast to String and used directly as the new month
                        // for the display and the repeated request.
                        markMonth = (String) result;
                        tv_select_time.setText(markMonth);
                        getPersonSignHistoryList();
                    }
                });
                break;
            case R.id.tv_track:
                Intent it = new Intent(this, PersonTrackLoactionMapActivity.class);
                // The footprint map always opens for currentDay from the intent, not for the month
                // currently selected.
                it.putExtra("markDate", currentDay);
                it.putExtra("memberId", memberId);
                it.putExtra("name", title);
                startActivity(it);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        mapHelper.onDestroy();
        super.onDestroy();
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

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The row's keyId is the only extra passed, so the detail screen gets no signFrom and uses
        // its resource title.
        PersonSignHistoryModel.SigninList signinList = trackDetailListAdapter.getItem(position);
        Intent in = new Intent(this, PersonMoreDetailTrackLocationMapActivity.class);
        in.putExtra("keyId", signinList.keyId);
        startActivity(in);
    }

}

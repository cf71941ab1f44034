/*
 * Picks or displays a location on a Baidu map, with ChatMapHelper doing the map work. A latitude
 * extra of 0, or no extra at all, selects pick mode: the send button is shown, mapHelper.dingWei
 * is called, and each result is kept in mLocation for sendLocation to return. Any other latitude
 * selects view mode: the button is hidden and the point is passed to showMap. The map view follows
 * the activity's pause, resume and destroy.
 */
package com.cytalin.easemob.chatuidemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.TextureMapView;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.easemob.chatuidemo.utils.ChatMapHelper;

/**
 * 定位页面
 *
 *
 */
public class BaiduMapActivity extends BaseActivity {
    private TextureMapView mMapView = null;
    private BDLocation mLocation;

    private ChatMapHelper mapHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidumap);
        setImmergeState();

        // 获取地图控件引用
        mMapView = (TextureMapView) findViewById(R.id.bmapView);
        mapHelper = new ChatMapHelper(false, mMapView, this);

        Button mSendButton = (Button) findViewById(R.id.btn_location_send);

        Intent intent = getIntent();

        double latitude = intent.getDoubleExtra("latitude", 0);
        double longtitude = intent.getDoubleExtra("longitude", 0);
        // Only latitude is tested, so a point with latitude exactly 0 is treated as pick mode
        // whatever its longitude.
        if (latitude == 0) {
            mSendButton.setVisibility(View.VISIBLE);
            mapHelper.dingWei();
            mapHelper.setSignMapListener(new ChatMapHelper.SimpleMapListener() {

                @Override
                public void resultSuccess(BDLocation location) {
                    // Each result replaces the previous one, so sendLocation always returns the
                    // latest.
                    mLocation = location;
                }

            });

        } else {
            //展示位置详情
            mSendButton.setVisibility(View.GONE);

            mapHelper.showMap(latitude, longtitude);

        }
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The helper is destroyed before the map view it was built with, and the field is then
        // cleared.
        mapHelper.onDestroy();
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    public void back(View view) {
        finish();
    }

    /**
     * 把当前位置发送出去
     *
     * @param view
     */
    public void sendLocation(View view) {
        if (mLocation != null) {
            // The launching Intent is reused as the result, with latitude, longitude and address
            // added; if no location has arrived yet, the tap does nothing.
            Intent intent = this.getIntent();
            intent.putExtra("latitude", mLocation.getLatitude());
            intent.putExtra("longitude", mLocation.getLongitude());
            String address = mLocation.getAddrStr();
            intent.putExtra("address", address);
            this.setResult(RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
        }

    }

}

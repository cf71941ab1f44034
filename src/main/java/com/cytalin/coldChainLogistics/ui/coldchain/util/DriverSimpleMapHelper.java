/*
 * Records a driver's track by storing Baidu location fixes in DriverTraceDbService, one
 * PointEntity row per valid fix for the current user. Building the helper only sets up the client
 * and listener. dingWei must be called to start the one-second fix updates, and stopDingWei or
 * onDestroy stops them.
 */
package com.cytalin.coldChainLogistics.ui.coldchain.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.ui.attendance.util.SignMapHelper;
import com.cytalin.coldChainLogistics.ui.coldchain.dbservice.DriverTraceDbService;
import com.cytalin.coldChainLogistics.ui.coldchain.entity.PointEntity;

public class DriverSimpleMapHelper {


    private MyBDLocationListner mListner = null;
    private Context mContext;
    private DriverTraceDbService driverTraceDbService;


    public DriverSimpleMapHelper(Context mContext) {
        this.mContext = mContext;

        // The service is bound to PointEntity, the only type the listener inserts.
        driverTraceDbService = new DriverTraceDbService(mContext, PointEntity.class);
        initMap();
    }

    /**
     * The = null initializer runs before the constructor body, so it does not clear the client
     * that initMap assigns.
     */
    private LocationClient mLocationClient = null;

    private void initMap() {
        // 声明LocationClient类
        mLocationClient = new LocationClient(mContext.getApplicationContext());
        // 创建监听函数
        mListner = new MyBDLocationListner();

        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        // 打开gps
        option.setOpenGps(true);
        // 设置坐标类型
        option.setCoorType("bd09ll");
        // 设置应用退出时是否杀死定位进程
        option.setIgnoreKillProcess(false);
        // Asks for a fix every 1000 ms, so while started the listener can add up to one row per
        // second.
        option.setScanSpan(1000);
        mLocationClient.setLocOption(option);
    }

    public void dingWei() {
        mLocationClient.registerLocationListener(mListner);
        mLocationClient.start();
        mLocationClient.requestLocation();
    }


    /**
     * 销毁时停止定位
     */
    public void onDestroy() {
        stopDingWei();
    }

    public void stopDingWei() {
        // Does nothing if dingWei was never called or the client has already stopped, so calling
        // it twice is harmless.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.unRegisterLocationListener(mListner);
            mLocationClient.stop();
        }
    }




    private class MyBDLocationListner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null or failed fix is dropped and no row is written.
            if (location != null && SignMapHelper.isFix(location)) {
                double mLantitude = location.getLatitude();
                double mLongtitude = location.getLongitude();
                PointEntity pointEntity = new PointEntity();

                pointEntity.setUserId(InstantMessageApplication.getInstance().getUserId_2());
                // Coordinates are stored as decimal strings in the bd09ll system chosen in
                // initMap.
                pointEntity.setLatitude(mLantitude + "");
                pointEntity.setLongitude(mLongtitude + "");

                driverTraceDbService.insert(pointEntity);
            }
        }
    }
}

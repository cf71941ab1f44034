/*
 * Wraps a Baidu LocationClient. A static default option set is built once per class load:
 * high-accuracy fixes with GPS in gcj02 coordinates every 1000 ms, with address, location
 * description and POI results, and no mock locations. Each instance creates its own client on the
 * application context, applies an option and registers one listener at construction. Callers then
 * call start to begin updates and destory to stop them, and isStarted reports the client's state.
 */
package com.cytalin.coldChainLogistics.tools.location;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class Location {

  /**
   * Shared by every instance built with the two-argument constructor.
   */
  private static LocationClientOption defoption;// 默认配置
  private LocationClient mLocationClient;

  static {
    defoption = new LocationClientOption();
    // 设置定位模式：高精度
    defoption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
    // 设置返回经纬度坐标类型：gcj02（国测局坐标）
    defoption.setCoorType("gcj02");
    // 设置发起定位请求的间隔，单位ms
    defoption.setScanSpan(1000);
    // 设置需要地址信息
    defoption.setIsNeedAddress(true);
    // 设置使用gps
    defoption.setOpenGps(true);
    // 设置当GPS有效时按照1S/1次频率输出GPS结果
    defoption.setLocationNotify(true);
    // 设置在stop的时候不杀死定位服务进程
    defoption.setIgnoreKillProcess(true);
    // 设置不允许模拟位置
    defoption.setEnableSimulateGps(false);
    // 设置需要位置语义化结果
    defoption.setIsNeedLocationDescribe(true);
    // 设置需要POI结果，可以在BDLocation.getPoiList获取
    defoption.setIsNeedLocationPoiList(true);
  }

  public Location(Context context, BDLocationListener lis) {
    this(context, defoption, lis);
  }

  /**
   * Each call makes a new client, so two Location objects run independent clients, each with its
   * own listener.
   */
  public Location(Context context, LocationClientOption option, BDLocationListener lis) {
    // Building on the application context keeps the client from holding a reference to a
    // short-lived context such as an Activity.
    mLocationClient = new LocationClient(context.getApplicationContext());// 声明LocationClient类
    mLocationClient.setLocOption(option);
    mLocationClient.registerLocationListener(lis); // 注册监听函数
  }

  /**
   * 开始定位
   */
  public void start() {
    mLocationClient.start();
  }

  /**
   * 是否开启了定位
   */
  public boolean isStarted() {
    return mLocationClient.isStarted();
  }

  public void destory() {
    mLocationClient.stop();
  }

}

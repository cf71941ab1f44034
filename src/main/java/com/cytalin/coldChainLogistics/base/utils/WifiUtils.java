/*
 * Reads the device's Wi-Fi state from system services: isWifi checks the active network, and
 * getWIFIInfo copies the current connection's SSID and BSSID into a WifiInfos holder.
 */
package com.cytalin.coldChainLogistics.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 当前连接的WiFi
 */
public class WifiUtils {

	/** 是否连着WiFi */
	public static boolean isWifi(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager and the absence of an active network both yield false
		// rather than an exception.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** 当前WiFi的名称（SSID）和MAC（BSSID） */
	public static WifiInfos getWIFIInfo(Context context) {
		// The holder is returned even when no connection info is available, with both fields left
		// null.
		WifiInfos infos = new WifiInfos();
		// The Wi-Fi service is taken from the application context.
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wm == null ? null : wm.getConnectionInfo();
		if (info != null) {
			infos.setWifiName(info.getSSID());
			infos.setWifiMac(info.getBSSID());
		}
		return infos;
	}

	public static class WifiInfos {
		private String wifiName;
		private String wifiMac;

		public String getWifiName() {
			return wifiName;
		}

		public void setWifiName(String wifiName) {
			this.wifiName = wifiName;
		}

		public String getWifiMac() {
			return wifiMac;
		}

		public void setWifiMac(String wifiMac) {
			this.wifiMac = wifiMac;
		}
	}
}

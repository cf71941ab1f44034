/*
 * Lists scanned Wi-Fi networks by SSID and BSSID and lets the user tick networks into
 * AddWifiActivity.checkmap, a static map keyed by BSSID that is shared with that activity. Every
 * bind reads the tick state from the map, so selection survives view recycling and the map stays
 * the only record of what is chosen.
 */
package com.cytalin.coldChainLogistics.ui.attendance.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.attendance.activity.AddWifiActivity;
import com.cytalin.coldChainLogistics.ui.attendance.entity.WiFiEntity;

/**
 * 搜索到的Wifi列表
 *
 */
public class WifiListAdapter extends MyBaseAdapter<ScanResult> {

	public WifiListAdapter(Context context) {
		super(context);
	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView = mInflater.inflate(R.layout.item_wifi_list, null);
		}
		TextView tv_wifi_name = ViewHolder.get(convertView, R.id.tv_wifi_name);
		TextView tv_wifi_mac = ViewHolder.get(convertView, R.id.tv_wifi_mac);
		ImageView iv_selected_wifi = ViewHolder.get(convertView, R.id.iv_selected_wifi);
		
		final ScanResult scanResult = getItem(position);
		
		tv_wifi_name.setText(scanResult.SSID);
		tv_wifi_mac.setText(scanResult.BSSID);
		
		// Entries are keyed by BSSID, so two access points with the same SSID are ticked
		// separately.
		if(AddWifiActivity.checkmap.containsKey(scanResult.BSSID)){
			iv_selected_wifi.setSelected(true);
		}else{
			iv_selected_wifi.setSelected(false);
		}
		
		//列表item点击
		convertView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Toggles membership. An absent BSSID adds a new WiFiEntity built from the scan
				// result; a present one removes it. The redraw then refreshes the tick.
				if(!AddWifiActivity.checkmap.containsKey(scanResult.BSSID)){
					//选中
					WiFiEntity wifi = new WiFiEntity();
					wifi.setWifiMac(scanResult.BSSID);
					wifi.setWifiName(scanResult.SSID);
					AddWifiActivity.checkmap.put(scanResult.BSSID, wifi);
				}else{
					//取消选中
					AddWifiActivity.checkmap.remove(scanResult.BSSID);
				}
				notifyDataSetChanged();
			}
		});

		return convertView;
	}
}

/*
 * Shows the Wi-Fi access points from the device's most recent scan in a list so the user can
 * choose company Wi-Fi. On save, it posts the "update_selected_wifi_list" event and closes.
 * checkmap is a public static map, so it outlives each instance of this screen, and nothing in
 * this class clears it.
 */
package com.cytalin.coldChainLogistics.ui.attendance.activity;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.WifiListAdapter;
import com.cytalin.coldChainLogistics.ui.attendance.entity.WiFiEntity;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加公司wifi
 */
public class AddWifiActivity extends BaseActivity {

	/**
	 * Keyed by string and shared across instances. Entries persist between openings of this
	 * screen.
	 */
	public static Map<String,WiFiEntity> checkmap=new HashMap<String,WiFiEntity>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_wifi_activity);
		setImmergeState();
		setActionBarTitle("添加公司Wi-Fi");
		setLeftIcon(R.drawable.back, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		init();
	}
	
	private void init(){
		ListView listView=(ListView) findViewById(R.id.listView);
		WifiListAdapter adapter=new WifiListAdapter(AddWifiActivity.this);
		listView.setAdapter(adapter);
		TextView text_save=(TextView) findViewById(R.id.text_save);
		
		// 获取扫描到的WiFi热点列表
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);		 
        // This reads the results of the last scan and does not start a new one, so the list can be
        // stale.
        List<ScanResult> list = wifiManager.getScanResults();
		// A null result is reported as Wi-Fi being off. An empty list shows no rows and no
		// message.
		if(list==null){
			ToastUtil.getInstance(this).show("wifi未打开!");
		}else{
			adapter.clear();
			adapter.addData(list);
		}
		text_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The event carries only its type string and no list, so a receiver has to read
				// the selections from shared state.
				EventBus.getDefault().post(new EventBusObject("update_selected_wifi_list"));
				AddWifiActivity.this.finish();
			}
		});
	}
	

}

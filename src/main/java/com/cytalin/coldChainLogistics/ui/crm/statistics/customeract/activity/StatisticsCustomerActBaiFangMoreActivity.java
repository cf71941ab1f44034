/*
 * Shows customer visit records for a date range, both as a list and as markers on a Baidu map.
 * onCreate reads the date range from the intent and builds the list and its zoom toggle. It then
 * creates the map helper, sets the back button and posts one request. On a valid response every
 * visit is appended to the list, and each visit with parseable coordinates is drawn as a marker
 * labelled with the customer name. Tapping a row opens that customer's detail screen. The map
 * helper is released when the activity is destroyed.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.customeract.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.TextureMapView;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.customview.loading.UniversalLoadingView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.attendance.util.KaoQinGroupLocationMapHelper;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.customeract.adapter.StatictisCustomerActBaiFangAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CustVisitList;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.StatisticCustomerActBaifangResponse;

import java.util.HashMap;
import java.util.Map;

public class StatisticsCustomerActBaiFangMoreActivity extends BaseActivity implements View.OnClickListener, UniversalLoadingView.ReloadListner {

	/**
	 * Created in initMapView and shared by the zoom toggle, the marker loop and onDestroy.
	 */
	private KaoQinGroupLocationMapHelper mapHelper;
	private String timeFlag = "";
	private String startTime = "";
	private String endTime = "";
	private StatictisCustomerActBaiFangAdapter baiFangAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statisticscustomerbaifangmore_activity);
		setImmergeState();
		setActionBarTitle(StringUtils.getStringById(this, R.string.sign_track_distribution));
		timeFlag = getIntent().getStringExtra("timeFlag");
		startTime = getIntent().getStringExtra("startTime");
		endTime = getIntent().getStringExtra("endTime");
		// initView registers a zoom listener that reads mapHelper only when it fires. initMapView
		// runs right after initView, so the helper exists before the user can toggle the button.
		initView();
		initMapView();
		setListener();
		customerBaiFang();
	};

	private void initView() {
		ListView baifang_customer_listview = (ListView) findViewById(R.id.baifang_customer_listview);
		baiFangAdapter = new StatictisCustomerActBaiFangAdapter(this);
		baifang_customer_listview.setAdapter(baiFangAdapter);
		RadioButton radio_five = (RadioButton) findViewById(R.id.radio_five);
		radio_five.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// Checked gives zoom level 12, the same level initMapView starts with.
					// Unchecked widens the view to 11.
					MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(12f);
					mapHelper.mBaiduMap.setMapStatus(msu);
				} else {
					MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(11f);
					mapHelper.mBaiduMap.setMapStatus(msu);
				}
			}
		});
		baifang_customer_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each row is a visit entry, and its customerId is used to open the customer
				// detail page with the fixed "from" value "2".
				CustVisitList member = (CustVisitList) parent.getAdapter().getItem(position);
				if (member != null) {
					startActivity(new Intent(StatisticsCustomerActBaiFangMoreActivity.this, CrmCusDetailActivity.class).putExtra("customerId", member.getCustomerId()).putExtra("from", "2"));
				}
			}
		});
	}

	private void setListener() {
		setLeftIcon(R.drawable.back, new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	/**
	 * Posts the organisation fields, the time flag and the optional date range, and sends both
	 * outcomes to customerActBaifang.
	 */
	private void customerBaiFang() {
		Map<String, String> params = new HashMap<String, String>();
		InstantMessageApplication.instance.getorganid(params);
		if (StringUtils.isEmpty(timeFlag)) {
			params.put("timeFlag", "8");
		} else {
			params.put("timeFlag", "8");
		}
		// Absent dates are sent as empty strings, so both keys appear in every request.
		if (StringUtils.isEmpty(startTime)) {
			params.put("startTime", "");
		} else {
			params.put("startTime", startTime);
		}
		if (StringUtils.isEmpty(endTime)) {
			params.put("endTime", "");
		} else {
			params.put("endTime", endTime);
		}
		new Request<StatisticCustomerActBaifangResponse>().loadDataPost(HttpConfig.CRM_TONGJI_CUSTOMER_BAIFANG_LIST, StatisticCustomerActBaifangResponse.class, params, new Request.OnNetWorkListener<StatisticCustomerActBaifangResponse>() {
			@Override
			public void onSuccess(StatisticCustomerActBaifangResponse object) {
				customerActBaifang(object);
			}

			@Override
			public void onError() {
				// A failure is passed on as null, which customerActBaifang reports as a network
				// error.
				customerActBaifang(null);
			}
		});
	}

	/**
	 * A null response shows a connection-failure toast. An invalid one shows the server's message.
	 * A valid one is appended to the list and plotted.
	 */
	private void customerActBaifang(StatisticCustomerActBaifangResponse object) {
		if (object != null) {
			if (object.isVaild()) {
				// addData adds the rows to whatever the adapter already holds; nothing is cleared
				// first.
				baiFangAdapter.addData(object.getCustVisitList());
				for (int x = 0; x < object.getCustVisitList().size(); x++) {
					CustVisitList signinList = object.getCustVisitList().get(x);
					// Latitude is read into locationX and longitude into locationY. A marker is
					// attempted only when both are non-empty.
					String locationX = signinList.getLat();
					String locationY = signinList.getLng();
					if (!StringUtils.isEmpty(locationY) && !StringUtils.isEmpty(locationX)) {
						double latitude;
						double longtitude;
						// A value that does not parse as a number throws inside the try. That
						// visit is skipped without a marker, and the loop continues with the next
						// one. Any exception thrown by showMap is caught the same way.
						try {
							latitude = Double.parseDouble(locationX);
							longtitude = Double.parseDouble(locationY);
							// Places a marker at the parsed position, labelled with the customer
							// name and drawn with the visit icon.
							mapHelper.showMap(latitude, longtitude, signinList.getCustomerName(), R.drawable.baifang_logo);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				ToastUtil.showToast(this, object.getMsg());
			}
		} else {
			ToastUtil.showToast(this, "网络连接失败");
		}
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public void reload() {

	}

	private void initMapView() {
		TextureMapView mMapView = (TextureMapView) findViewById(R.id.bmapView);
		mapHelper = new KaoQinGroupLocationMapHelper(mMapView, this);
		// Starts the map at zoom level 12, the level the radio button restores when it is checked.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(12f);
		mapHelper.mBaiduMap.setMapStatus(msu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the map helper's resources once the activity itself has been torn down.
		mapHelper.onDestroy();
	}
}

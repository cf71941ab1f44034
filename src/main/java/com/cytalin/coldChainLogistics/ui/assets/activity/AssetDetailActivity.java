/*
 * Shows one asset's details and its stock-count result, and, when opened for updating, lets the
 * user mark the asset normal or abnormal with a note and submit it. onCreate reads taskId, assetId
 * and type from the Intent. initView then binds the views and starts two GET requests, one for the
 * asset details and one for the count record. Each request's listener passes the parsed response,
 * or null on error, to a handler that fills the views or shows a toast. The useStatus field is
 * shared: the count record and the toggle both write it, and the update request sends its current
 * value before the details are requested again.
 */
package com.cytalin.coldChainLogistics.ui.assets.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.SoftHideKeyBoardUtil;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.network.Request.OnNetWorkListener;
import com.cytalin.coldChainLogistics.ui.assets.entity.AssetList;
import com.cytalin.coldChainLogistics.ui.assets.response.AssetUseInfoResponse;
import com.cytalin.coldChainLogistics.ui.assets.response.AssetsDetailResponse;
import com.cytalin.coldChainLogistics.ui.crm.view.TitleAlignLeftView;

import java.util.Map;

public class AssetDetailActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Label/value rows. The first fourteen show asset details; the last three show the count's
	 * state, abnormal description and count time.
	 */
	private TitleAlignLeftView serialNum, name, assetType, model, source,
			amount, stockPlace, assetUserName, administratorName, buytime,
			contractuser, contractphone, supplier, beizhu, asset_case,
			asset_anomaly, asset_time;
	/**
	 * Two alternative panels. onCreate makes exactly one visible: linear_updata when type is "0",
	 * linear_noupdata otherwise.
	 */
	private LinearLayout linear_updata, linear_noupdata;
	private EditText edit_info;
	private ImageView iv_switch_open_sound, iv_switch_close_sound;
	/**
	 * useStatus is "0" for normal and "1" for abnormal, matching the switch: close icon visible
	 * means "0", open icon visible means "1". It starts as "0" until the count record or the
	 * toggle sets it.
	 */
	private String  assetId,useStatus = "0",taskId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asset_detail_activity);
		setImmergeState();
		// Both ids are read before initView because the requests started there use them.
		taskId = getIntent().getStringExtra("taskId");
		assetId = getIntent().getStringExtra("assetId");
		String type = getIntent().getStringExtra("type");
		initView();
		// Only type "0" gets the update panel and the title-bar '更新' (update) action. Any other
		// value, including a missing extra, gives the read-only panel.
		if ("0".equals(type)) {
			linear_updata.setVisibility(View.VISIBLE);
			linear_noupdata.setVisibility(View.GONE);
			setRightText("更新", true, new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					UpdataCountAssetuseinfo();
				}
			});
		} else {
			linear_updata.setVisibility(View.GONE);
			linear_noupdata.setVisibility(View.VISIBLE);
		}
		iv_switch_open_sound = (ImageView) findViewById(R.id.iv_switch_open_sound);
		iv_switch_close_sound = (ImageView) findViewById(R.id.iv_switch_close_sound);
		FrameLayout toggle_switch = (FrameLayout) findViewById(R.id.toggle_switch);
		// Each tap flips which icon is visible and keeps useStatus in step: hiding the open icon
		// sets "0", showing it sets "1". The value is only sent when the update action runs.
		toggle_switch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (iv_switch_open_sound.getVisibility() == View.VISIBLE) {
					iv_switch_open_sound.setVisibility(View.GONE);
					iv_switch_close_sound.setVisibility(View.VISIBLE);
					useStatus = "0";
				} else {
					iv_switch_open_sound.setVisibility(View.VISIBLE);
					iv_switch_close_sound.setVisibility(View.GONE);
					useStatus = "1";
				}
			}
		});
		SoftHideKeyBoardUtil.assistActivity(this);
	}

	private void initView() {
		setActionBarTitle("盘点详情");

		TextView toggle_title = (TextView) findViewById(R.id.toggle_title);

		linear_updata = (LinearLayout) findViewById(R.id.linear_updata);
		linear_noupdata = (LinearLayout) findViewById(R.id.linear_noupdata);

		edit_info = (EditText) findViewById(R.id.edit_info);

		serialNum = (TitleAlignLeftView) findViewById(R.id.serialNum);
		name = (TitleAlignLeftView) findViewById(R.id.name);
		assetType = (TitleAlignLeftView) findViewById(R.id.assetType);
		model = (TitleAlignLeftView) findViewById(R.id.model);
		source = (TitleAlignLeftView) findViewById(R.id.source);
		amount = (TitleAlignLeftView) findViewById(R.id.amount);
		stockPlace = (TitleAlignLeftView) findViewById(R.id.stockPlace);
		assetUserName = (TitleAlignLeftView) findViewById(R.id.assetUserName);
		administratorName = (TitleAlignLeftView) findViewById(R.id.administratorName);
		buytime = (TitleAlignLeftView) findViewById(R.id.buytime);
		contractuser = (TitleAlignLeftView) findViewById(R.id.contractuser);
		contractphone = (TitleAlignLeftView) findViewById(R.id.contractphone);
		supplier = (TitleAlignLeftView) findViewById(R.id.supplier);
		beizhu = (TitleAlignLeftView) findViewById(R.id.beizhu);

		// The switch row is labelled 'is the asset abnormal', so a visible open icon means
		// abnormal.
		toggle_title.setText("资产是否异常");
		asset_case = (TitleAlignLeftView) findViewById(R.id.asset_case);
		asset_anomaly = (TitleAlignLeftView) findViewById(R.id.asset_anomaly);
		asset_time = (TitleAlignLeftView) findViewById(R.id.asset_time);

		setLeftIcon(R.drawable.back, new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Both requests start here, one after the other; their handlers write separate views, so
		// neither depends on the other's result.
		getAssetDetail();
		CountAssetuseinfo();	
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Saves the view state, so a note typed in edit_info outlives a recreation such as a rotation.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	private void getAssetDetail() {
		Map<String, String> params = InstantMessageApplication.instance
				.getParams_2();
		InstantMessageApplication.getInstance().getorganid(params);
		params.put("assetId", taskId);
		new Request<AssetsDetailResponse>().loadDataGet(
				HttpConfig.ASSET_DETAIL_HEADER, AssetsDetailResponse.class,
				params, new OnNetWorkListener<AssetsDetailResponse>() {
					@Override
					public void onSuccess(AssetsDetailResponse object) {
						getDetail(object);
					}

					@Override
					public void onError() {
						// A null response leads to the network-failure toast in getDetail.
						getDetail(null);
					}
				});
	}

	/**
	 * Three outcomes: null shows '网络连接失败' (network connection failed); an invalid response shows
	 * the server's message; a valid one fills the fourteen detail rows. A valid response without
	 * assetInfo leaves the rows as they were.
	 */
	private void getDetail(AssetsDetailResponse object) {
		if (object != null) {
			if (object.isVaild()) {
				AssetList assetInfo = object.getAssetInfo();
				if (assetInfo != null) {
					serialNum.setText(assetInfo.getSerialNum());
					name.setText(assetInfo.getName());
					assetType.setText(assetInfo.getAssetType());
					model.setText(assetInfo.getModel());
					source.setText(assetInfo.getSource());
					amount.setText(assetInfo.getAmount());
					stockPlace.setText(assetInfo.getStockPlaceName());
					assetUserName.setText(assetInfo.getAssetUserName());
					administratorName.setText(assetInfo.getAdministratorName());
					buytime.setText(assetInfo.getBuyTime());
					contractuser.setText(assetInfo.getContractUser());
					contractphone.setText(assetInfo.getContractPhone());
					supplier.setText(assetInfo.getSupplier());
					beizhu.setText(assetInfo.getRemark());
				}
			} else {
				ToastUtil.showToast(this, object.getMsg());
			}
		} else {
			ToastUtil.showToast(this, "网络连接失败");
		}
	}

	private void CountAssetuseinfo() {
		Map<String, String> params = InstantMessageApplication.instance
				.getParams_2();
		InstantMessageApplication.getInstance().getorganid(params);
		// Unlike the detail request, this one sends both assetId and taskId, so the count record
		// belongs to this asset within this task.
		params.put("assetId", assetId);
		params.put("taskId", taskId);
		new Request<AssetUseInfoResponse>().loadDataGet(
				HttpConfig.ASSET_USEINFO, AssetUseInfoResponse.class,
				params, new OnNetWorkListener<AssetUseInfoResponse>() {
					@Override
					public void onSuccess(AssetUseInfoResponse object) {
						getAssetCount(object);
					}
					@Override
					public void onError() {
						getAssetCount(null);
					}
				});
	}

	private void getAssetCount(AssetUseInfoResponse object) {
		if (object != null) {
			if (object.isVaild()) {
				// Only the exact string "0" counts as normal. Any other value, including null,
				// shows '异常' (abnormal) with the open icon and useStatus "1". Example: "0" gives
				// '正常', the close icon and useStatus "0".
				if ("0".equals(object.getUseStatus())) {
					asset_case.setText("正常");
					iv_switch_open_sound.setVisibility(View.GONE);
					iv_switch_close_sound.setVisibility(View.VISIBLE);
					useStatus = "0";
				} else {
					asset_case.setText("异常");
					iv_switch_open_sound.setVisibility(View.VISIBLE);
					iv_switch_close_sound.setVisibility(View.GONE);
					useStatus = "1";
				}
				// These two rows are filled only for a valid response; otherwise any earlier text
				// stays.
				asset_anomaly.setText(object.getAbnormalDescription());
				asset_time.setText(object.getCountTime());
			} else {
				ToastUtil.showToast(this, object.getMsg());
			}
		} else {
			ToastUtil.showToast(this, "网络连接失败");
		}
	}
	/**
	 * Submits the count result: useStatus as last set by the server or the toggle, and the note
	 * exactly as typed, an empty string if blank. The reply is parsed as AssetsDetailResponse, and
	 * only its validity is checked.
	 */
	private void UpdataCountAssetuseinfo() {
		Map<String, String> params = InstantMessageApplication.instance
				.getParams_2();
		InstantMessageApplication.getInstance().getorganid(params);
		params.put("assetId", assetId);
		params.put("taskId", taskId);
		params.put("useStatus", useStatus);
		params.put("info", edit_info.getText().toString());
		new Request<AssetsDetailResponse>().loadDataGet(
				HttpConfig.ASSET_USEINFOUPDATA, AssetsDetailResponse.class,
				params, new OnNetWorkListener<AssetsDetailResponse>() {
					@Override
					public void onSuccess(AssetsDetailResponse object) {
						getUpdataAssetCount(object);
					}
					@Override
					public void onError() {
						getUpdataAssetCount(null);
					}
				});
	}

	/**
	 * On a valid reply only the asset details are requested again; the three count rows are not
	 * re-requested, so they keep their earlier text. Any other reply leaves the screen unchanged.
	 */
	private void getUpdataAssetCount(AssetsDetailResponse object) {
		if (object != null) {
			if (object.isVaild()) {
				getAssetDetail();
			}
		}
	}
}

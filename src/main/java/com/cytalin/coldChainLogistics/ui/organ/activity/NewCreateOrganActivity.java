/*
 * Collects a new organization's name and address, posts them to the create-organization endpoint,
 * and on success either notifies the organization manager list through EventBus or opens
 * HomeActivity, depending on the launch extra. A pair of images acts as the approval switch, and
 * whichever one is visible is the state read at submit time. onCreate reads the createOrganFrom
 * extra and wires the layout and listeners before the submit button can reach createOrgan.
 */
package com.cytalin.coldChainLogistics.ui.organ.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.welcome.HomeActivity;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 创建组织
 */
public class NewCreateOrganActivity extends BaseActivity {
	private EditText edit_organ_name, edit_organ_address;
	private TextView tv_create_organ;
	/**
	 * After any toggle click, one of these images is visible and the other is gone. createOrgan
	 * reads iv_switch_open_sound's visibility as the approval flag.
	 */
	private ImageView iv_switch_close_sound,iv_switch_open_sound;
	/**
	 * Launch extra. The value "organ_manager" makes a successful create post a list-refresh event
	 * instead of opening HomeActivity, and null or any other value takes the HomeActivity path.
	 */
	private String createOrganFrom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_organ_activity);
		setImmergeState();
		createOrganFrom = getIntent().getStringExtra("createOrganFrom");
		initView();
		setListener();
	}

	private void initView() {
		setActionBarTitle("创建组织");
		edit_organ_name = (EditText) findViewById(R.id.edit_organ_name);
		edit_organ_address = (EditText) findViewById(R.id.edit_organ_address);
		tv_create_organ = (TextView) findViewById(R.id.tv_create_organ);
		iv_switch_close_sound = (ImageView) findViewById(R.id.iv_switch_close_sound);
		iv_switch_open_sound = (ImageView) findViewById(R.id.iv_switch_open_sound);
		// The whole row acts as the switch: each click flips which of the two images is visible,
		// from open to closed or from closed to open.
		RelativeLayout toggle_switch=(RelativeLayout) findViewById(R.id.toggle_switch);
		toggle_switch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(iv_switch_open_sound.getVisibility()==View.VISIBLE){
					iv_switch_open_sound.setVisibility(View.GONE);
					iv_switch_close_sound.setVisibility(View.VISIBLE);
				}else{
					iv_switch_open_sound.setVisibility(View.VISIBLE);
					iv_switch_close_sound.setVisibility(View.GONE);
				}
			}
		});
	}

	private void setListener() {
		setLeftIcon(R.drawable.back, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_create_organ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				createOrgan();
			}
		});
	}

	private void createOrgan() {
		// The approval flag is added to these query parameters from the application, while the
		// name and address go into the JSON body built from map.
		Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
		Map<String, Object> map = new HashMap<String, Object>();
		String companyName = edit_organ_name.getText().toString();
		String address = edit_organ_address.getText().toString();
		// The name is checked before the address, so with both empty only the name prompt is
		// shown. No request is sent until StringUtils.isEmpty passes for both.
		if (StringUtils.isEmpty(companyName)) {
			ToastUtil.getInstance(this).show("请输入企业名称");
		} else if (StringUtils.isEmpty(address)) {
			ToastUtil.getInstance(this).show("请输入企业地址");
		} else {
			// If the open image is visible, isApprove is 1, otherwise 0. For example, with the
			// open image showing, one tap on the row shows the closed image and 0 is sent.
			if(iv_switch_open_sound.getVisibility()==View.VISIBLE){
				params.put("isApprove","1");
			}else{
				params.put("isApprove","0");
			}
			map.put("companyName",companyName);
			map.put("address",address);
			JSONObject jsonObject = new JSONObject(map);
			new Request<BaseResponse>().loadDataJsonByPost(HttpConfig.CREATE_ORGAN, params, jsonObject,
					BaseResponse.class, null, new Request.OnNetWorkListener<BaseResponse>() {

						@Override
						public void onError() {
							ToastUtil.getInstance(NewCreateOrganActivity.this).show("创建组织失败");
						}

						@Override
						public void onSuccess(BaseResponse object) {
							// A null response shows a fixed failure message, and an invalid one
							// shows the server's msg. In both cases the screen stays open so the
							// user can retry.
							if (object != null) {
								if (object.isVaild()) {
									if("organ_manager".equals(createOrganFrom)){
										EventBus.getDefault().post(new EventBusObject("update_organ_manager_list"));
									}else{
										Intent intent = new Intent(NewCreateOrganActivity.this, HomeActivity.class);
										startActivity(intent);
									}
									// Both success paths close this screen, so the user lands back
									// on the launching screen or on the newly started
									// HomeActivity.
									finish();
								} else {
									ToastUtil.getInstance(NewCreateOrganActivity.this).show(object.getMsg());
								}
							} else {
								ToastUtil.getInstance(NewCreateOrganActivity.this).show("创建组织失败");
							}

						}
					});
		}

	}

}

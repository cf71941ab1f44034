/*
 * Second step of password recovery: it shows the phone number passed from the first step, sends
 * the entered code to the server for validation, and on success opens Activity_find_third with
 * both the number and the code. It stays registered with EventBus from creation to destruction, so
 * the finish_change_password_ui event from the last step closes it.
 */
package com.cytalin.coldChainLogistics.ui.forgetpwd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class Activity_find_second extends BaseActivity {
	private EditText et_pwd_login;
	private String mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpassword_second);
		setImmergeState();
		setActionBarTitle("找回密码");
		setLeftIcon(R.drawable.back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Read once from the intent; the same value is shown on screen, sent for validation and
		// forwarded to the next step.
		mobile = getIntent().getStringExtra("mobile");
		TextView tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_phone.setText("验证码已经发送至手机:" + mobile);
		et_pwd_login = (EditText) findViewById(R.id.et_pwd_login);
		Button btn_next = (Button) findViewById(R.id.btn_next);
		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getbyvercode();
			}
		});
		EventBus.getDefault().register(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);

	}

	/**
	 * vercodeType 2 matches the type used when the first step requested the code; the code field
	 * is trimmed here and again when forwarded, so the server and the next step get the same text.
	 */
	private void getbyvercode() {
		Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
		params.put("mobile", mobile);
		params.put("vercodeType", "2");
		params.put("vercode", et_pwd_login.getText().toString().trim());
		new Request<BaseResponse>().loadDataGet("http://api.example:8811/api/member/vercodeValidate.json", BaseResponse.class, params,
				new Request.OnNetWorkListener<BaseResponse>() {
					@Override
					public void onSuccess(BaseResponse object) {
						// The server's verdict decides the path: a valid response passes the
						// number and code on, and an invalid one shows the server's message.
						if (object.isVaild()) {
							startActivity(new Intent(Activity_find_second.this, Activity_find_third.class)
									.putExtra("mobile", mobile)
									.putExtra("vercode", et_pwd_login.getText().toString().trim()));
						} else {
							ToastUtil.getInstance(Activity_find_second.this).show(object.getMsg());
						}
					}

					@Override
					public void onError() {
						ToastUtil.getInstance(Activity_find_second.this).show("验证码不正确");
					}
				});
	}
	
	
	
	/**
	 * Same handler as in the first step: only the finish event closes this screen.
	 */
	public void onEventMainThread(EventBusObject event) {
		String type = event.getType();
		if ("finish_change_password_ui".equals(type)) {
			finish();
		}
	}

}

/*
 * First step of password recovery: it takes a phone number, checks it, asks the server to send a
 * verification code, and on success opens Activity_find_second with that number. When started with
 * a "mobile" extra, the number is prefilled and locked, and the title switches from recovering the
 * password to changing it. The activity stays registered with EventBus from onCreate to onDestroy,
 * so the last step can close it by posting the finish_change_password_ui event.
 */
package com.cytalin.coldChainLogistics.ui.forgetpwd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.utils.PatternUtils;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.base.utils.Utils;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class Activity_find_first extends BaseActivity {
	private EditText et_name_login;
	private Button btn_next;
	private String mobile;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpassword_first);
		setImmergeState();
		// A null or empty extra selects the recover-password mode in initView, so this value must
		// be read before initView runs.
		mobile=getIntent().getStringExtra("mobile");
		initView();
		setListener();
		EventBus.getDefault().register(this);
		
		
		
	}
	private void initView() {
		et_name_login = (EditText) findViewById(R.id.et_name_login);
		btn_next=(Button) findViewById(R.id.btn_next);
		if(!StringUtils.isEmpty(mobile)){
			setActionBarTitle("修改密码");
			et_name_login.setText(mobile);
			Utils.setEditEnable(et_name_login, false);
		}else{
			setActionBarTitle("找回密码");
		}
	}
	private void setListener(){
		setLeftIcon(R.drawable.back, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendcodeCheck();
			}
		});
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		
	}
	/**
	 * Adds the trimmed number and vercodeType 2 to the shared parameter map from getParams_2; the
	 * second step sends the same type when it validates the code.
	 */
	private void getsendxtx(){
		Map<String, String> params=InstantMessageApplication.getInstance().getParams_2();
		params.put("mobile", et_name_login.getText().toString().trim());
		params.put("vercodeType", "2");
		new Request<BaseResponse>().loadDataGet("http://api.example:8811/api/member/sendXtx.json", BaseResponse.class, params,new Request.OnNetWorkListener<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse object) {
				// Only a non-null, valid response moves on to the next step; a null body and a
				// network error both show the same failure toast.
				if(object!=null){
					if(object.isVaild()){
						startActivity(new Intent(Activity_find_first.this,Activity_find_second.class).putExtra("mobile", et_name_login.getText().toString().trim()));	
					}else{
						ToastUtil.getInstance(Activity_find_first.this).show(object.getMsg());
					}
				}else{
					ToastUtil.getInstance(Activity_find_first.this).show("获取验证码失败");
				}
			}
			
			@Override
			public void onError() {
				ToastUtil.getInstance(Activity_find_first.this).show("获取验证码失败");
			}
		});
	}
	/**
	 * Checks run in order: an empty field is reported first, then a number that fails
	 * PatternUtils.isMobileNO, and only a passing number triggers the request.
	 */
	private void sendcodeCheck(){
		if(StringUtils.isEmpty(et_name_login.getText().toString())){
			ToastUtil.getInstance(this).show("请输入手机号");
		}else  if(!PatternUtils.isMobileNO(et_name_login.getText().toString().trim())){
		    ToastUtil.getInstance(this).show("请输入正确手机号");
		}else{
			getsendxtx();
		}
	}
	/**
	 * EventBus calls this on the main thread; any event type other than the finish event is
	 * ignored.
	 */
	public void onEventMainThread(EventBusObject event){
		String type = event.getType();
		if("finish_change_password_ui".equals(type)){
		    finish();
		}
	 }

}

/*
 * Collects a remark and photos for a sign-in at the position and time received from SignActivity,
 * then posts them to the clock endpoint. onCreate copies the intent extras into fields before
 * initView, because initView needs systemDate and locationName for the image view and the time
 * label. The save button builds the request from those fields, the remark and the uploaded images'
 * file ids. A valid response returns RESULT_OK, which makes SignActivity reload its list. An error
 * or a refusal keeps this screen open with a toast so the user can try again.
 */
package com.cytalin.coldChainLogistics.ui.attendance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.customview.loading.UniversalLoadingView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.ui.attendance.response.SignListModel;
import com.cytalin.coldChainLogistics.ui.attendance.view.AddImgShowView;
import com.cytalin.coldChainLogistics.ui.crm.model.common.UploadFile;

import java.util.List;
import java.util.Map;

public class SignAddActivity extends BaseActivity implements View.OnClickListener{

	private UniversalLoadingView loadingView;
	private String locationName;
	/**
	 * locationX holds the latitude and locationY the longitude, both as strings, as SignActivity
	 * sends them.
	 */
	private String locationX;
	private String locationY;
	private String systemDate;
	private String locationAddr;
	private String organName;
	private TextView organText;
	private TextView locationText;
	private EditText commentEdit;
	private AddImgShowView addImgShowView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_sign);
		setImmergeState();
		setActionBarTitle("签到");
		setLeftIcon(R.drawable.back, this);
		
		// The extras must be read before initView, which passes systemDate and locationName to the
		// image view and formats systemDate for the time label.
		Intent intent = getIntent();
		systemDate = intent.getStringExtra("systemDate");
		locationName = intent.getStringExtra("locationName");
		locationX = intent.getStringExtra("locationX");
		locationY = intent.getStringExtra("locationY");
		locationAddr = intent.getStringExtra("locationAddr");
		organName = ShareInfo.newInstance(SignAddActivity.this).getString("corname");
		
		initView();
		logic();
	}
	
	private void logic() {
		locationText.setText(locationName);
		organText.setText(organName);
		
	}

	private void initView() {
		loadingView=(UniversalLoadingView)findViewById(R.id.loadingView);
		commentEdit=(EditText) findViewById(R.id.edit_view);
		organText=(TextView) findViewById(R.id.organText);
		TextView time=(TextView) findViewById(R.id.time);
		locationText=(TextView)findViewById(R.id.locationName);
		findViewById(R.id.text_save).setOnClickListener(this);
		
		addImgShowView=(AddImgShowView) findViewById(R.id.addimage);
		// Image paths are resolved against the attendance server's base address.
		addImgShowView.setBaseUrl(HttpConfig.ATTENDANCE_IP);
		addImgShowView.setWaterCamera(true);
		// Turns on the watermark camera and gives it the time and place read from the extras.
		addImgShowView.setWaterCameraInfo(systemDate, locationName);
		// Shows only the hours and minutes of the server time received.
		time.setText(CalendarUtil.StringFormat(systemDate, "HH:mm"));
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_icon:
			finish();
			break;
		case R.id.text_save:
			getSignAddList();
			break;
		default:
			break;
		}
		
	}
	
	private void getSignAddList(){
		// The loading view stays visible until one of the callbacks below changes its state.
		loadingView.postLoadState(UniversalLoadingView.State.LOADING);
		Map<String,String> params=InstantMessageApplication.getInstance().getParams_2();
		InstantMessageApplication.getInstance().getorganid(params);
		String comment= commentEdit.getText().toString();
		// The field names change on the wire: locationX is sent as locationLat and locationY as
		// locationLon.
		params.put("locationName",locationName);
		params.put("locationAddr",locationAddr);
		params.put("locationLat",locationX);
		params.put("locationLon",locationY);
		params.put("remarks",comment);
		// File ids are joined with commas and no trailing comma: ids a, b and c give "a,b,c", one
		// id gives "a", and a null or empty list sends "".
		String fileIds="";

		List<UploadFile> uploadFiles = addImgShowView.getAllData();
		if(uploadFiles!=null){
			for (int x=0;x<uploadFiles.size();x++) {
				if(x==uploadFiles.size()-1){
					fileIds+=uploadFiles.get(x).fileId;
				}else{
					fileIds+=uploadFiles.get(x).fileId+",";
				}
			}
		}
		params.put("fileId",fileIds);

		
		Request<SignListModel> mRequest = new Request<SignListModel>();
		mRequest.loadDataPost(HttpConfig.SIGN_DETAIL_CLOCK, SignListModel.class,params, new Request.OnNetWorkListener<SignListModel>() {
			@Override
			public void onSuccess(SignListModel object) {
				// The loading view is hidden before the response is handled. A network error
				// leaves it in its failed state.
				loadingView.postLoadState(UniversalLoadingView.State.GONE);
				signAddListSuccess(object);
			}
			
			@Override
			public void onError() {
				loadingView.postLoadState(UniversalLoadingView.State.LOADING_FALIED);
				signAddListSuccess(null); 
			}
		});
	}
	
	private void signAddListSuccess(SignListModel model){
		// Null means a network error, and only a toast is shown. An invalid response shows the
		// server's message, and both cases keep the form so it can be submitted again.
		if(model==null){
			ToastUtil.getInstance(SignAddActivity.this).show("数据获取失败");
		}else{
			if(model.isVaild()){
				ToastUtil.getInstance(SignAddActivity.this).show("签到成功");
				// The result carries no data. SignActivity reacts to RESULT_OK under request code
				// 1011 by reloading.
				setResult(RESULT_OK);
				finish();
			}else{
				String msg = model.getMsg();
				ToastUtil.getInstance(SignAddActivity.this).show(msg);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the image picker's results are passed to the image view.
		if(resultCode == RESULT_OK && requestCode ==AddImgShowView.REQUESTCODE_FROM_IMAGE_LIST){
			addImgShowView.selectImageCallBack(data);
		}
	}
}

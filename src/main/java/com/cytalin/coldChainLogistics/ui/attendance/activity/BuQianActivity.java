/*
 * Collects a make-up sign-in request (time, place, reason, affair and any attached images) and
 * posts it to the attendance server. onCreate binds the views and then wires the listeners, and
 * onClick sends each click to the date dialog, to submission or to finish. buQianApply checks the
 * fields in order and packs them into one JSON string under "item". It adds a comma-joined list of
 * file ids when images are attached. Both network callbacks go to bukaApplySuccess, which hides
 * the loading view and reports the outcome, while image-picker results come back through
 * onActivityResult into the image view.
 */
package com.cytalin.coldChainLogistics.ui.attendance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.SelectDateDialog;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.customview.loading.UniversalLoadingView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.attendance.view.AddImgShowView;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectType;
import com.cytalin.coldChainLogistics.ui.crm.model.common.UploadFile;
import com.cytalin.coldChainLogistics.ui.crm.view.NewTitleView;
import com.cytalin.coldChainLogistics.ui.crm.view.TitleEditAlignLeftView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuQianActivity extends BaseActivity implements View.OnClickListener {

/**
 * Holds the picked time as a SelectType; the dialog callback passes the same result string for
 * both constructor arguments.
 */
private NewTitleView buqian_time;
/**
 * 补卡地点
 */
private TitleEditAlignLeftView buqian_address;
private EditText buqian_reason;
private EditText buqian_affair;

private TextView tv_save;
private AddImgShowView addimage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buqian_activity);
		setImmergeState();
		initView();
		setListener();
	}

	private void initView() {
		setActionBarTitle("补签");
		 // mLoadingView is declared further down but must be bound here, before buQianApply posts
		 // the LOADING state.
		 mLoadingView = (UniversalLoadingView) findViewById(R.id.loadingView);
		buqian_time = (NewTitleView) findViewById(R.id.buqian_time);
		buqian_address = (TitleEditAlignLeftView) findViewById(R.id.buqian_address);
		buqian_reason = (EditText) findViewById(R.id.buqian_reason);
		buqian_affair =  (EditText) findViewById(R.id.buqian_afair);
		addimage = (AddImgShowView) findViewById(R.id.addimage);
		addimage.setBaseUrl(HttpConfig.ATTENDANCE_IP);
		tv_save = (TextView) findViewById(R.id.tv_save);
	}

	private void setListener() {
		buqian_time.setOnClickListener(this);
		buqian_address.setOnClickListener(this);
		
		tv_save.setOnClickListener(this);
		setLeftIcon(R.drawable.back, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_icon:
			finish();
			break;
		case R.id.tv_save:
			buQianApply();
			break;
		case R.id.buqian_time:
			SelectDateDialog bukaTime = new SelectDateDialog(this, "补卡时间");
			bukaTime.tipShow(new BaseDialog.TipCallBack() {
				
				@Override
				public void tipCallBack(Object result) {
					// The dialog result is stored twice, so whichever field getLabelValue returns
					// carries the chosen time.
					buqian_time.setSelectType(new SelectType(result.toString(),result.toString()));
				}
			});
			break;
		}
	}

	/**
	 * 补签申请提交
	 */
	private void buQianApply() {
		// The checks run in form order and stop at the first missing field with a toast, so
		// nothing is sent until the time, place, reason and affair are all non-empty.
		Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
		Map<String, String> item =new HashMap<String, String>();
		if (buqian_time.getSelectType()==null) {
			ToastUtil.showToast(this, "请选择补卡时间");
			return;
		}else if (StringUtils.isEmpty(buqian_time.getSelectType().getLabelValue())) {
			ToastUtil.showToast(this, "请选择补卡时间");
			return;
		}else {
			item.put("signTime", buqian_time.getSelectType().getLabelValue());
		}
		
		if (StringUtils.isEmpty(buqian_address.getText())) {
			ToastUtil.showToast(this, "请填写补签地点");
			return;
		}else {
			item.put("signPlace", buqian_address.getText());
		}
		
		if (StringUtils.isEmpty(buqian_reason.getText().toString())) {
			ToastUtil.showToast(this, "请填写补签原因");
			return;
		}
		item.put("reason", buqian_reason.getText().toString());
		
		if (StringUtils.isEmpty(buqian_affair.getText().toString())) {
			ToastUtil.showToast(this, "请填写办事事项");
			return;
		}
		item.put("outsideAffair", buqian_affair.getText().toString());
		
		// getorganid receives the map before the item JSON and the file ids are added to it.
		InstantMessageApplication.getInstance().getorganid(params);
		
		// The four form fields travel as a single JSON object string under the "item" key, not as
		// separate parameters.
		String json = new Gson().toJson(item);
		params.put("item", json);
		String data = imgJson();
		// imgJson returns null when no image is attached, and then fileIds is left out of the
		// request.
		if (!StringUtils.isEmpty(data)) {
			params.put("fileIds", data);
		}
		// The loading state shown here is cleared by bukaApplySuccess on both the success path and
		// the error path.
		mLoadingView.postLoadState(UniversalLoadingView.State.LOADING);
		new Request<BaseResponse>().loadDataPost(HttpConfig.SIGN_BU_QIAN_CREATE, BaseResponse.class, params,
				new Request.OnNetWorkListener<BaseResponse>() {

					@Override
					public void onSuccess(BaseResponse object) {
						bukaApplySuccess(object);
					}

					@Override
					public void onError() {
						// A network failure is passed on as null, so the generic load-error toast
						// appears.
						bukaApplySuccess(null);
					}
				});
	}

	private UniversalLoadingView mLoadingView;

	/**
	 * Each id gets a leading comma, and then everything up to and including the first comma is cut
	 * off; for example, ids 12 and 34 give ",12,34" and then "12,34". With no images the string
	 * stays empty and null is returned.
	 */
	private String imgJson() {
		String data ="";
		List<UploadFile> list= addimage.getAllData();
		for (UploadFile uploadFile : list) {
			data+=","+uploadFile.getFileId();
		}
		if (!StringUtils.isEmpty(data)) {
			data = data.substring(data.indexOf(",")+1);
		}else {
			data= null;
		}
		return data;
	}
	

	private void bukaApplySuccess(BaseResponse object) {
		// The loading view is hidden first so that it does not stay up on any outcome. A valid
		// response closes the screen, an invalid one shows the server message, and null shows a
		// generic error.
		mLoadingView.postLoadState(UniversalLoadingView.State.GONE);
		if (object != null) {
			if (object.isVaild()) {
				ToastUtil.showToast(this, "申请补签成功");
				finish();
			} else {
				ToastUtil.showToast(this, object.getMsg());
			}
		} else {
			ToastUtil.showToast(this, "数据加载错误");
		}
	}
	
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	
	super.onActivityResult(requestCode, resultCode, data);
	// Only successful results are handled. The image picker's result is forwarded to the image view,
	// and other codes are ignored.
	if (resultCode == RESULT_OK) {
		switch (requestCode) {
		case AddImgShowView.REQUESTCODE_FROM_IMAGE_LIST:
			addimage.selectImageCallBack(data);
			break;

		default:
			break;
		}
	}
}
}

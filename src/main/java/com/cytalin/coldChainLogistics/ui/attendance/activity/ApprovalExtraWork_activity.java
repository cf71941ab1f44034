/*
 * Builds an overtime application form and posts it to the attendance server. Start and end times
 * come from date dialogs, approvers and copied members are chosen in the contacts screen and read
 * back from two static maps when it returns, and images come from the image view. On submit,
 * toJson checks and serialises the fields, imgJson joins the uploaded file ids, and createbusiness
 * sends both, showing the loading view until the request answers. The two maps are emptied in
 * onCreate so each form starts without earlier picks.
 */
package com.cytalin.coldChainLogistics.ui.attendance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.SelectDateDialog;
import com.cytalin.coldChainLogistics.base.utils.SoftHideKeyBoardUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.KeyboardListenRelativeLayout;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.customview.loading.UniversalLoadingView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.tools.IntentRequestCode;
import com.cytalin.coldChainLogistics.ui.addressbook.Contacts_Activity;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.Memberlist;
import com.cytalin.coldChainLogistics.ui.addressbook.tree.bean.Node;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.KaoQinExtraWorkAddCSPeopleAdapter;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.KaoQinExtraWorkAddSPPeopleAdapter;
import com.cytalin.coldChainLogistics.ui.attendance.entity.RsList;
import com.cytalin.coldChainLogistics.ui.attendance.view.AddImgShowView;
import com.cytalin.coldChainLogistics.ui.crm.model.common.UploadFile;
import com.cytalin.coldChainLogistics.ui.crm.view.NewTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApprovalExtraWork_activity extends BaseActivity implements  KaoQinExtraWorkAddCSPeopleAdapter.onCSListener,KaoQinExtraWorkAddSPPeopleAdapter.onSPListener {

	/**
	 * Static, so the picks outlive this screen while the contacts screen is in front;
	 * onActivityResult copies their values into the grid adapters.
	 */
	public static Map<String, Node> extrawork_sp_NodeMap; //审批人集合
	public static Map<String, Node> extrawork_cs_NodeMap; //抄送人集合

	private NewTitleView  evection_starttime,evection_endtime;
	private AddImgShowView addimage;
	private GridView GridView_chaosong,GridView_shenpi;
	private KaoQinExtraWorkAddSPPeopleAdapter SP_Adapter;
	private KaoQinExtraWorkAddCSPeopleAdapter CS_Adapter;
	private TextView tv_create_approval;
	private UniversalLoadingView mLoadingView;
	private EditText edit_text,edit_reason,edit_minute,edit_hour;
	private KeyboardListenRelativeLayout    keyboard_rel;
	private FrameLayout frame_save;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.extrawork_activity);
		setImmergeState();
		// The maps are created once and cleared on later launches, so selections from a previous
		// form never carry over into this one.
		if (extrawork_cs_NodeMap == null) {
			extrawork_cs_NodeMap = new HashMap<String, Node>();
		}else{
			extrawork_cs_NodeMap.clear();
		}

		if (extrawork_sp_NodeMap == null) {
			extrawork_sp_NodeMap = new HashMap<String, Node>();
		}else{
			extrawork_sp_NodeMap.clear();
		}
		initView();
		setListener();
		SoftHideKeyBoardUtil.assistActivity(this);
	}

	private void initView() {
		setActionBarTitle("加班申请");
		addimage= (AddImgShowView) findViewById(R.id.addimage);
		addimage.setBaseUrl(HttpConfig.ATTENDANCE_IP);
		mLoadingView = (UniversalLoadingView) findViewById(R.id.loadingView);
		evection_starttime  = (NewTitleView) findViewById(R.id.evection_starttime);
		evection_endtime  = (NewTitleView) findViewById(R.id.evection_endtime);
		edit_text= (EditText) findViewById(R.id.edit_text);
		edit_reason= (EditText) findViewById(R.id.edit_reason);
		edit_minute= (EditText) findViewById(R.id.edit_minute);
		edit_hour= (EditText) findViewById(R.id.edit_hour);
		tv_create_approval= (TextView) findViewById(R.id.tv_create_approval);


		// The approver grid (shenpi) is paired with SP_Adapter and the copy grid (chaosong) with
		// CS_Adapter; toJson and onActivityResult rely on this pairing.
		CS_Adapter = new KaoQinExtraWorkAddCSPeopleAdapter(context);
		SP_Adapter	= new KaoQinExtraWorkAddSPPeopleAdapter(context);
		GridView_chaosong = (GridView) findViewById(R.id.GridView_chaosong);
		GridView_shenpi = (GridView) findViewById(R.id.GridView_shenpi);
		GridView_shenpi.setAdapter(SP_Adapter);
		GridView_chaosong.setAdapter(CS_Adapter);
		frame_save = (FrameLayout) findViewById(R.id.frame_save);
		keyboard_rel = (KeyboardListenRelativeLayout) findViewById(R.id.keyboard_rel);
	}

	private void setListener() {
		setLeftIcon(R.drawable.back, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_create_approval.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				createbusiness();
			}
		});
		evection_starttime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The chosen string is passed as both arguments of setSelectType; toJson later
				// reads it back through getSelectType().getLabelValue() and treats a null type or
				// empty label as not set.
				SelectDateDialog dialog = new SelectDateDialog(context, "开始时间");
				dialog.tipShow(new BaseDialog.TipCallBack() {
					@Override
					public void tipCallBack(Object object) {
						evection_starttime.setSelectType((String)object,(String)object);
					}
				});
			}
		});
		evection_endtime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectDateDialog dialog = new SelectDateDialog(context, "结束时间");
				dialog.tipShow(new BaseDialog.TipCallBack() {
					@Override
					public void tipCallBack(Object object) {
						evection_endtime.setSelectType((String)object,(String)object);
					}
				});
			}
		});
		// This activity takes the adapters' add callbacks, which open the contacts screen below.
		SP_Adapter.setonclicklistener(ApprovalExtraWork_activity.this);
		CS_Adapter.setonclicklistener(ApprovalExtraWork_activity.this);

		// The save bar is hidden while the soft keyboard is up and shown again when it closes; any
		// other state leaves it as it is.
		keyboard_rel.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {
			public void onKeyboardStateChanged(int state) {
				switch (state) {
					case KeyboardListenRelativeLayout.KEYBOARD_STATE_SHOW:
						frame_save.setVisibility(View.GONE);
						break;
					case KeyboardListenRelativeLayout.KEYBOARD_STATE_HIDE:
						frame_save.setVisibility(View.VISIBLE);
						break;
				}
			}
		});
	}


	@Override
	public void setonSPListener() {
	/*	1.点击审批人+
		2.操作审批人新增+,删除-
		3.跳转到审批人界面*/

		Bundle bundle = new Bundle();
		// The paramKey in the bundle tags this pick as approvers, and request code 1032 is what
		// onActivityResult matches to refill the approver grid.
		Intent it = new Intent(ApprovalExtraWork_activity.this, Contacts_Activity.class);
		bundle.putString("paramKey", "kaoqin_approval_extrawork_sp");
		it.putExtra("bundle", bundle);
		startActivityForResult(it,IntentRequestCode.INTENT_REQUEST_1032);
	}

	@Override
	public void setonCSListener() {
	/*	1.点击抄送人+
		2.操作抄送人新增+,删除-
		3.跳转到抄送人界面*/

		Bundle bundle = new Bundle();
		// Same flow as approvers, but with the copy key and request code 1031.
		Intent it = new Intent(ApprovalExtraWork_activity.this, Contacts_Activity.class);
		bundle.putString("paramKey", "kaoqin_approval_extrawork_cs");
		it.putExtra("bundle", bundle);
		startActivityForResult(it,IntentRequestCode.INTENT_REQUEST_1031);
	}

	private void createbusiness() {


		// The shared parameter map is fetched and handed to getorganid before item and fileIds are
		// put into it.
		Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
		InstantMessageApplication.getInstance().getorganid(params);
		String item = toJson();
		// toJson gives null, after showing its own toast, when the start time, end time or
		// approver list is missing.
		if (!StringUtils.isEmpty(item)) {
			params.put("item", item);

			String fileIds = imgJson();
			// imgJson gives null when no image is attached, so fileIds is then left out of the
			// request.
			if (!StringUtils.isEmpty(fileIds)) {
				params.put("fileIds", fileIds);
			}
			mLoadingView.postLoadState(UniversalLoadingView.State.LOADING);
			new Request<BaseResponse>()
					.loadDataPost(
							HttpConfig.CREATE_EXTRAWORKAPPLY,
							 BaseResponse.class,
							params,
							new Request.OnNetWorkListener<BaseResponse>() {

								@Override
								public void onSuccess(
										BaseResponse object) {
									// The loading view is hidden first in both callbacks. A valid
									// response closes the form, an invalid one shows the server's
									// message, and a null body shows a generic failure toast.
									mLoadingView
											.postLoadState(UniversalLoadingView.State.GONE);
									if(object!=null){
										if (object.isVaild()) {
											ToastUtil.showToast(ApprovalExtraWork_activity.this, "申请加班成功");
											finish();
										}else{
											ToastUtil.showToast(ApprovalExtraWork_activity.this, object.getMsg());
										}
									}else{
										ToastUtil.showToast(ApprovalExtraWork_activity.this, "申请加班失败");
									}
								}

								@Override
								public void onError() {
									mLoadingView
											.postLoadState(UniversalLoadingView.State.GONE);
									ToastUtil.showToast(ApprovalExtraWork_activity.this,"数据加载错误");
								}
							});
		}
	}

	/**
	 * Fills an RsList from the form and returns its JSON, or null at the first missing required
	 * field; checks run in the order start time, end time, approvers, so only the first problem is
	 * reported.
	 */
	private String toJson() {
		String json = null;
		RsList apply = new RsList();

		// Hour, minute and location are copied as typed, with no check on format or range.
		apply.setUsedHour(edit_hour.getText().toString());
		apply.setUsedMinute(edit_minute.getText().toString());

		apply.setLocationName(edit_text.getText().toString());

		if (evection_starttime.getSelectType() == null) {
			ToastUtil.showToast(ApprovalExtraWork_activity.this, "请设置加班开始时间");
			return json;
		}else{

			if (StringUtils.isEmpty(evection_starttime.getSelectType().getLabelValue())) {
				ToastUtil.showToast(ApprovalExtraWork_activity.this, "请设置加班开始时间");
				return json;
			}
		}

		apply.setStartTime(evection_starttime.getSelectType().getLabelValue());




		if (evection_endtime.getSelectType() == null) {
			ToastUtil.showToast(ApprovalExtraWork_activity.this, "请设置加班结束时间");
			return json;
		}else{

			if (StringUtils.isEmpty(evection_endtime.getSelectType().getLabelValue())) {
				ToastUtil.showToast(ApprovalExtraWork_activity.this, "请设置加班结束时间");
				return json;
			}
		}


		apply.setEndTime(evection_endtime.getSelectType().getLabelValue());


		apply.setReason(edit_reason.getText().toString());



		StringBuilder sb_sp = new StringBuilder();
		// The loop stops one short of getCount(), so the adapter's final position is never read as
		// a member, and the item at getCount()-2 gets no trailing comma. Example: getCount() 3
		// with members a and b gives "a,b"; getCount() 1 gives an empty string.
		for (int i = 0; i < SP_Adapter.getCount()-1; i++) {
			Node node = SP_Adapter.getList().get(i);
			Memberlist mem = (Memberlist) node.getData();
			if(i==SP_Adapter.getCount()-2){
				sb_sp.append(mem.getMemberId());
			}else{
				sb_sp.append(mem.getMemberId()+",");
			}

		}

		String approvalIds = sb_sp.toString();
		// At least one approver is required; copied members are optional.
		if (StringUtils.isEmpty(approvalIds)) {
			ToastUtil.getInstance(this).show("请选择审批人");
			return json;
		}

		apply.setApproveIds(approvalIds);


		StringBuilder sb_cc = new StringBuilder();
		for (int i = 0; i < CS_Adapter.getCount()-1; i++) {
			Node node = CS_Adapter.getList().get(i);
			Memberlist mem = (Memberlist) node.getData();
			if(i==CS_Adapter.getCount()-2){
				sb_cc.append(mem.getMemberId());
			}else{
				sb_cc.append(mem.getMemberId()+",");
			}

		}

		// ccIds may be an empty string and is still set on the request.
		String ccIds = sb_cc.toString();

		apply.setCcIds(ccIds);

		// Gson serialises the filled RsList object as the item parameter.
		json = new Gson().toJson(apply);


		return json;
	}

	/**
	 * Joins the file ids of every attached image with commas. Example: ids 7 and 9 build ",7,9",
	 * and cutting after the first comma leaves "7,9".
	 */
	private String imgJson() {
		String json = "";
		List<UploadFile> selectlist = addimage.getAllData();
		if (selectlist.size() >= 1) {
			for (int i = 0; i < selectlist.size(); i++) {
				UploadFile image = selectlist.get(i);
				json +=  ","+image.getFileId();
			}
		}
		// An empty list leaves json as "", which becomes null so the caller can skip fileIds.
		if (!StringUtils.isEmpty(json)) {
			json = json.substring(json.indexOf(",")+1);
		} else {
			json = null;
		}
		return json;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results change nothing on the form.
		if (resultCode == RESULT_OK) {
			// Picked images go to the image view. The other branches only act on 1031 and 1032,
			// and only when the result is RESULT_OK.
			if (requestCode == AddImgShowView.REQUESTCODE_FROM_IMAGE_LIST) {
				addimage.selectImageCallBack(data);
			}

			if(requestCode==IntentRequestCode.INTENT_REQUEST_1031){

				// Values are taken in HashMap key order, so the grid order need not match the
				// order people were picked.
				List<Node> CS_list = new ArrayList<Node>();
				for (String key : ApprovalExtraWork_activity.extrawork_cs_NodeMap.keySet()) {

					CS_list.add(extrawork_cs_NodeMap.get(key));
				}
				// Clearing before adding makes the grid mirror the map exactly, so members removed
				// in the contacts screen also disappear here.
				CS_Adapter.clear();
				CS_Adapter.addData(CS_list);
			}else if(requestCode==IntentRequestCode.INTENT_REQUEST_1032){

				List<Node> SP_list = new ArrayList<Node>();
				for (String key : ApprovalExtraWork_activity.extrawork_sp_NodeMap.keySet()) {

					SP_list.add(extrawork_sp_NodeMap.get(key));
				}
				// Same rebuild for approvers, which toJson later reads back from SP_Adapter.
				SP_Adapter.clear();
				SP_Adapter.addData(SP_list);

			}
		}

	}

}

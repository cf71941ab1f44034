/*
 * Builds a form screen for creating a customer follow-up task, collecting a customer, follow-up
 * type, start and end times, participants, title, notes, photos and files. Each field's click
 * opens a dialog or starts another activity for a result, and the callbacks write the pick back
 * into its view and into fields such as customerId and list. Each picked photo or file is uploaded
 * at once, and a successful upload is added both to an adapter for display and to imglist or
 * filelist for submission. Clicking the submit text makes saveData read every view and field into
 * one JSON item. A valid server reply then posts an EventBus event and closes the screen.
 */
package com.cytalin.coldChainLogistics.ui.crm.newtask.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.SelectDateDialogInCenter;
import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.GridViewForScrollView;
import com.cytalin.coldChainLogistics.library.customview.ListViewForScrollView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.network.UpdateFileCommonTask;
import com.cytalin.coldChainLogistics.tools.IntentRequestCode;
import com.cytalin.coldChainLogistics.ui.addressbook.Contacts_Activity;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.Memberlist;
import com.cytalin.coldChainLogistics.ui.addressbook.tree.bean.Node;
import com.cytalin.coldChainLogistics.ui.assets.view.LeftTxtRightIconView;
import com.cytalin.coldChainLogistics.ui.attachment.UploadFileResponse;
import com.cytalin.coldChainLogistics.ui.attachment.activity.FilePickActivity;
import com.cytalin.coldChainLogistics.ui.attachment.activity.ImagePickerActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusGenjinAddPhotoAdapter;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusGenjinTypeListActivity;
import com.cytalin.coldChainLogistics.ui.crm.adapter.CrmCusGenjinFileAdapter;
import com.cytalin.coldChainLogistics.ui.crm.home.dialog.CrmSelectCategoryDialog;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmCategoryListModel;
import com.cytalin.coldChainLogistics.ui.crm.model.ImgList;
import com.cytalin.coldChainLogistics.ui.crm.model.SaveCrmCustContactTask;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectType;
import com.cytalin.coldChainLogistics.ui.crm.model.common.UploadFile;
import com.cytalin.coldChainLogistics.ui.crm.view.NewTitleView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 创建新的客户任务--新建跟进客户的任务
 */
public class CreateNewTaskCustomerGenjinTaskActivity extends BaseTaskGenjinTaskActivity implements View.OnClickListener,
		CrmCusGenjinAddPhotoAdapter.onCrmAddPhotoListener ,CrmSelectCategoryDialog.CategoryListener {

	/**
	 * Request codes that onActivityResult switches on; they must stay distinct from each other and
	 * from the participant request code, or one result would be handled as another.
	 */
	private final static int CRMCUS_TYPE = 2;
	private final static int ADDPHOTO = 3;// 添加照片
	private final static int ADDFILE = 4;// 添加附件
	private NewTitleView newtitleview_genjintask_starttime;//开始时间
	private NewTitleView newtitleview_genjintask_endtime;//结束时间
	private NewTitleView newtitleview_genjintask_joinuser;//参与人
	private NewTitleView use_car_location;
	private LeftTxtRightIconView xiala_cus_type;
	private ImageView iv_genjin_img;// 添加照片的控件
	private ImageView iv_genjin_file;// 添加文件的控件
	private EditText edit_genjin_content;//备注信息
	private EditText edit_genjin_title;//任务名称
	private CrmCusGenjinAddPhotoAdapter photoadapter;//图片适配器
	private CrmCusGenjinFileAdapter fileadapter;//文件适配器
	/**
	 * Holds only files whose upload succeeded, in the order their success callbacks ran; saveData
	 * sends it only when it is non-empty.
	 */
	private List<ImgList> filelist = new ArrayList<ImgList>();//文件附件相关的列表信息
	private List<ImgList> imglist = new ArrayList<ImgList>();//图片附件的列表信息
	/**
	 * Set only by categoryItemCallBack; if no customer is picked it stays null, and Gson leaves
	 * null fields out of the JSON by default.
	 */
	private String customerId;
	private String contactId;
	/**
	 * Follow-up type returned by CrmCusGenjinTypeListActivity; its label is shown in the view and
	 * its value is sent as followupType.
	 */
	private CrmCategoryListModel.CrmCategoryList list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initView, because every findViewById there looks up views
		// in it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_task_create_genjin_task_activity);
		setImmergeState();
		initView();
		setListener();
	}
		
	private void initView() {
		setActionBarTitle("新增跟进任务");		
		use_car_location = (NewTitleView) findViewById(R.id.use_car_location);
		xiala_cus_type = (LeftTxtRightIconView) findViewById(R.id.xiala_cus_type);
		newtitleview_genjintask_starttime = (NewTitleView) findViewById(R.id.newtitleview_genjintask_starttime);
		newtitleview_genjintask_endtime = (NewTitleView) findViewById(R.id.newtitleview_genjintask_endtime);
		newtitleview_genjintask_joinuser = (NewTitleView) findViewById(R.id.newtitleview_genjintask_joinuser);	
		iv_genjin_img = (ImageView) findViewById(R.id.iv_genjin_img);
		iv_genjin_file = (ImageView) findViewById(R.id.iv_genjin_file);
		edit_genjin_content  = (EditText) findViewById(R.id.edit_genjin_content);
		edit_genjin_title  = (EditText) findViewById(R.id.edit_genjin_title);
				
		GridViewForScrollView gridview = (GridViewForScrollView) findViewById(R.id.gridview);
		ListViewForScrollView listview = (ListViewForScrollView) findViewById(R.id.listview);
		photoadapter = new CrmCusGenjinAddPhotoAdapter(context,"0");
		// Registers this activity as the photo adapter's listener, so the adapter can reach
		// setOnListener, which opens the same picker as the photo icon.
		photoadapter.setonclicklistener(this);
		fileadapter = new CrmCusGenjinFileAdapter(context);
		gridview.setAdapter(photoadapter);
		listview.setAdapter(fileadapter);	
		// This view serves as the customer selector here; its click opens the customer category
		// dialog rather than an activity.
		use_car_location.setOnClickListener(this);
	}
	
	private void setListener() {
		// Cancel and submit both report to onClick, which tells them apart by the ids left_text
		// and right_text.
		setLeftText("取消", this);
		setRightText("提交", true, this);
		iv_genjin_img.setOnClickListener(this);
		iv_genjin_file.setOnClickListener(this);
		xiala_cus_type.setOnClickListener(this);
		newtitleview_genjintask_starttime.setOnClickListener(this);
		newtitleview_genjintask_endtime.setOnClickListener(this);
		newtitleview_genjintask_joinuser.setOnClickListener(this);
	}	

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.left_text:
			finish();
			break;
		case R.id.right_text:
			//保存跟进客户的信息
			saveFollowUp();
			break;
		case R.id.use_car_location://选择客户
			// The request code passed here must match the string checked in categoryItemCallBack,
			// or the chosen customer is ignored.
			CrmSelectCategoryDialog dialog = new CrmSelectCategoryDialog(this,"allCusList","allCusList");
			dialog.setCategoryListener(this);
			dialog.show();
			break;
		case R.id.xiala_cus_type://选择跟进类型
			Intent genjinTypeIntent = new Intent(this,CrmCusGenjinTypeListActivity.class);
			startActivityForResult(genjinTypeIntent,CRMCUS_TYPE);
			break;
		case R.id.iv_genjin_img:// 添加照片
			Intent intent = new Intent(this, ImagePickerActivity.class);
			// Single selection is asked for, yet the result is still read as a list of paths under
			// "data".
			intent.putExtra("singleSelect", true);
			startActivityForResult(intent, ADDPHOTO);
			break;
		case R.id.iv_genjin_file:// 添加附件
			Intent intent2 = new Intent(this, FilePickActivity.class);
			startActivityForResult(intent2, ADDFILE);
			break;
		case R.id.newtitleview_genjintask_starttime:
			//选择任务跟进开始时间
			SelectDateDialogInCenter datedialog = new SelectDateDialogInCenter(context,"开始时间");
			datedialog.tipShow(new BaseDialog.TipCallBack() {
				@Override
				public void tipCallBack(Object result) {
					// Label and value are both the chosen date text, so saveData's getLabelValue
					// sends exactly what the user sees.
					newtitleview_genjintask_starttime.setSelectType(new SelectType(result.toString(), result.toString()));
				}
			});
			break;
		case R.id.newtitleview_genjintask_endtime:
			//选择跟进结束时间
			SelectDateDialogInCenter endTimeDialog = new SelectDateDialogInCenter(context,"截止时间");
			endTimeDialog.tipShow(new BaseDialog.TipCallBack() {
				@Override
				public void tipCallBack(Object result) {
					newtitleview_genjintask_endtime.setSelectType(new SelectType(result.toString(), result.toString()));
				}
			});
			break;
		case R.id.newtitleview_genjintask_joinuser:
			//选择参与人员
			Intent it = new Intent(this, Contacts_Activity.class);
			Bundle bundle = new Bundle();
			// The picker reads its mode from a nested bundle stored under the "bundle" extra, not
			// from a top-level extra.
			bundle.putString("paramKey", "new_task");
			it.putExtra("bundle", bundle);
			startActivityForResult(it, IntentRequestCode.INTENT_REQUEST_1031);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, so each field keeps its earlier pick.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case CRMCUS_TYPE:
				list = (CrmCategoryListModel.CrmCategoryList) data.getSerializableExtra("type");
				xiala_cus_type.setTextData(list.label);
				break;
			case ADDPHOTO:
				List<String> img = data.getStringArrayListExtra("data");
				// Each path starts its own upload task; imglist grows only when that task's upload
				// succeeds.
				for (String path : img) {
					NetWorkUploadFile task = new NetWorkUploadFile(
					InstantMessageApplication.getInstance().getParams_2(),path, true);
					task.execute();
				}
				break;
			case ADDFILE:
				String file = data.getStringExtra("data");
				// Unlike photos, files are uploaded with compression off.
				NetWorkUploadFile1 task = new NetWorkUploadFile1(
						InstantMessageApplication.getInstance().getParams_2(),
						file, false);
				task.execute();
				break;
			case IntentRequestCode.INTENT_REQUEST_1031:
				// Joins names and ids from the participant map in one pass so both lists stay in
				// the same order; e.g. keys a and b with names X and Y give ",a,b" and ",X,Y", and
				// cutting after the first comma gives "a,b" and "X,Y".
				String memberIds = "";
				String memberNames = "";
				for (String memberId : newtaskgenjinCardUsersMap.keySet()) {
					Node node = newtaskgenjinCardUsersMap.get(memberId);
					Memberlist mem = (Memberlist) node.getData();
					memberNames = memberNames + "," + mem.getRealName();
					memberIds = memberIds + "," + memberId;
				}
				// With an empty map the strings stay empty and the cut is skipped.
				if(!StringUtils.isEmpty(memberIds)){
					memberIds = memberIds.substring(memberIds.indexOf(",")+1);
				}
				if(!StringUtils.isEmpty(memberNames)){
					memberNames = memberNames.substring(memberNames.indexOf(",")+1);
				}
				newtitleview_genjintask_joinuser.setSelectType(memberNames, memberIds);
				break;
			}
		}
	}
	@Override
	public void categoryItemCallBack(String requestCode, String label, String value) {
		// Reacts only to the customer dialog's request code; the chosen value becomes the
		// customerId sent on save.
		if(requestCode.equals("allCusList")){
			use_car_location.setSelectType(new SelectType(label, value));
			customerId = value;
		}
	}
	
	/**
	 * Uploads one image to the CRM upload endpoint. On a valid reply it adds a display entry to
	 * photoadapter and a submission entry to imglist, so the preview and the data sent stay in
	 * step.
	 */
	private class NetWorkUploadFile extends UpdateFileCommonTask {

		public NetWorkUploadFile(Map<String, String> param, String uploadFile,
				boolean isCompress) {
			super(CreateNewTaskCustomerGenjinTaskActivity.this,HttpConfig.CRM_UPLOAD_FILE, param, "filename", "file", uploadFile,
					isCompress);
		}

		@Override
		public void onSuccess(UploadFileResponse response) {
			if (response != null && response.isVaild()) {
				UploadFile file = new UploadFile();
				file.setFileId(response.getFileId());
				// The URL in the reply is joined to CRM_IP to form the path the adapter shows.
				file.setFilePath(HttpConfig.CRM_IP+response.getUrl());

				photoadapter.addData(file);
				ImgList list = new ImgList();
				list.setFileId(response.getFileId());
				list.setFileName(response.getFileName());
				list.setFileSize(response.getFileSize());
				imglist.add(list);
			}
		}

		@Override
		public void onError(UploadFileResponse response) {
			// On failure a toast is shown and nothing is added to either list.
			ToastUtil.getInstance(CreateNewTaskCustomerGenjinTaskActivity.this).show("图片上传失败");
		}

	}

	/**
	 * Same upload as NetWorkUploadFile, but for attachments: its display entry also carries name,
	 * size and a time so the file list can show them.
	 */
	private class NetWorkUploadFile1 extends UpdateFileCommonTask {
		public NetWorkUploadFile1(Map<String, String> param, String uploadFile,
				boolean isCompress) {
			super(CreateNewTaskCustomerGenjinTaskActivity.this,HttpConfig.CRM_UPLOAD_FILE, param, "filename", "file", uploadFile,
					isCompress);
		}

		@Override
		public void onSuccess(UploadFileResponse response) {
			if (response != null && response.isVaild()) {
				UploadFile file = new UploadFile();
				file.setFileId(response.getFileId());
				file.setFilePath(HttpConfig.CRM_IP+response.getUrl());
				file.setFileName(response.getFileName());
				file.setFileSize(response.getFileSize());
				// The time is the device's clock at the moment the upload succeeded, not a value
				// from the server.
				file.setFileTime(CalendarUtil
						.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
				fileadapter.addData(file);	
				ImgList list = new ImgList();
				list.setFileId(response.getFileId());
				list.setFileName(response.getFileName());
				list.setFileSize(response.getFileSize());
				filelist.add(list);
			}
		}

		@Override
		public void onError(UploadFileResponse response) {
			ToastUtil.getInstance(CreateNewTaskCustomerGenjinTaskActivity.this).show("文件上传失败");
		}

	}

	@Override
	public void setOnListener() {
		// Reached from the photo adapter and behaves exactly like clicking the photo icon.
		Intent intent = new Intent(this, ImagePickerActivity.class);
		intent.putExtra("singleSelect", true);
		startActivityForResult(intent, ADDPHOTO);
		
	}
	
	/**
	 * 保存跟进客户的信息
	 */
	private void saveFollowUp(){
		// Starts from the application's shared request parameters and adds the whole task as the
		// JSON string under "item".
		Map<String, String> params = InstantMessageApplication.instance.getParams_2();
		params.put("item", saveData());
		new Request<BaseResponse>().loadDataPost(
				HttpConfig.CRM_CUS_CUSTCONTACTTASK,
				BaseResponse.class, params,
				new Request.OnNetWorkListener<BaseResponse>() {
					@Override
					public void onSuccess(BaseResponse object) {
						success(object);
					}

					@Override
					public void onError() {
						// A network error goes to success(null), which does nothing, so the form
						// stays open with its data for another try.
						success(null);
					}

				});
	}
	
	private void success(BaseResponse object) {
		// An invalid reply also leaves the screen open; only a valid one posts the update event
		// and finishes.
		if (object != null && object.isVaild()) {
			// Posts the follow-up update event so screens subscribed on EventBus can react to the
			// new task.
			EventBus.getDefault().post(new EventBusObject("crm_kehu_cus_update_genjin"));
			finish();
		}
	}
	
	private String saveData() {
		// The nested crmCustContactTask and crmCardInfoVO objects are written to directly, so they
		// must already exist after construction.
		SaveCrmCustContactTask savefollowup = new SaveCrmCustContactTask();
		savefollowup.crmCustContactTask.customerId = customerId;
		if(!StringUtils.isEmpty(contactId)){
			savefollowup.crmCustContactTask.contactId = contactId;
		}
		if(list != null && list.getValue()!= null){
			savefollowup.crmCustContactTask.followupType =  list.getValue();
		}
		savefollowup.crmCardInfoVO.cardDesc =  edit_genjin_content.getText().toString();
		savefollowup.crmCardInfoVO.cardName =  edit_genjin_title.getText().toString();
		// A time or participant field that was never picked has no select type and is left unset,
		// so Gson omits it.
		if(newtitleview_genjintask_starttime.getSelectType() != null){
			savefollowup.crmCardInfoVO.planBegin =  newtitleview_genjintask_starttime.getSelectType().getLabelValue();
		}
		if(newtitleview_genjintask_endtime.getSelectType() != null){
			savefollowup.crmCardInfoVO.planEnd =  newtitleview_genjintask_endtime.getSelectType().getLabelValue();
		}
		if(newtitleview_genjintask_joinuser.getSelectType() != null){
			savefollowup.crmCardInfoVO.cardUsers =  newtitleview_genjintask_joinuser.getSelectType().getLabelValue();
		}
		
		
		// Empty lists are not assigned, so appUploadFile and appUploadImg keep whatever the model
		// starts with.
		if (filelist != null && filelist.size() > 0) {
			savefollowup.appUploadFile = filelist;
		}
		if (imglist != null && imglist.size() > 0) {
			savefollowup.appUploadImg = imglist;
		}
		// The whole model becomes one JSON string, which saveFollowUp sends as the "item"
		// parameter.
		return new Gson().toJson(savefollowup);
	}
}

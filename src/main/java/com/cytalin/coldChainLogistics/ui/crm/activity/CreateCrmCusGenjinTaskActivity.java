/*
 * Builds and submits a new follow-up task for the customer whose id arrives in the launching
 * Intent. onCreate resets the shared participant map, wires the views and requests the customer
 * detail, which supplies the contact list and the customer name. Taps open pickers or date
 * dialogs, and onActivityResult copies each pick into a field or view. Images and files upload as
 * soon as they are picked, and their callbacks append metadata to imglist and filelist. Submitting
 * serializes every field with Gson in saveData, posts it, and on a valid reply broadcasts an
 * EventBus event and closes the screen.
 */
package com.cytalin.coldChainLogistics.ui.crm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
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
import com.cytalin.coldChainLogistics.ui.crm.adapter.CrmCusGenjinFileAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmCategoryListModel;
import com.cytalin.coldChainLogistics.ui.crm.model.DanweiItemModel;
import com.cytalin.coldChainLogistics.ui.crm.model.ImgList;
import com.cytalin.coldChainLogistics.ui.crm.model.SaveCrmCustContactTask;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectType;
import com.cytalin.coldChainLogistics.ui.crm.model.common.UploadFile;
import com.cytalin.coldChainLogistics.ui.crm.view.NewTitleView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新增跟进任务的类
 */

public class CreateCrmCusGenjinTaskActivity extends BaseActivity
		implements View.OnClickListener, CrmCusGenjinAddPhotoAdapter.onCrmAddPhotoListener {
	/**
	 * Request codes given to startActivityForResult and matched in onActivityResult, so each
	 * picker's result reaches its own case; INTENT_REQUEST_1031 from IntentRequestCode is the
	 * participant picker's code.
	 */
	private final static int CRMCUS = 0;
	private final static int CRMCUS_TYPE = 2;
	private static final int ADDPHOTO = 3;
	private static final int ADDFILE = 4;
	private LeftTxtRightIconView xiala_cus_contact;
	/**
	 * customerId comes from the Intent, while contactId stays null until a contact is picked;
	 * saveData leaves contactId out when it is empty.
	 */
	private String customerId, contactId;
	private LeftTxtRightIconView xiala_cus_type;
	/**
	 * Filled only by a valid detail response, so a tap on the contact row before that response
	 * arrives passes a null extra to the contact picker.
	 */
	private List<DanweiItemModel.CrmCusContact> cusContactList;
	/**
	 * The chosen type: its label is shown in xiala_cus_type and its getValue() becomes
	 * followupType in saveData.
	 */
	private CrmCategoryListModel.CrmCategoryList list;
	private NewTitleView newtitleview_genjintask_starttime, newtitleview_genjintask_endtime,
			newtitleview_genjintask_joinuser;
	private ImageView iv_genjin_img, iv_genjin_file;
	private EditText edit_genjin_content, edit_genjin_title;
	private NewTitleView use_car_location;
	private CrmCusGenjinAddPhotoAdapter photoadapter;
	private CrmCusGenjinFileAdapter fileadapter;
	/**
	 * One entry is appended per successful upload, in completion order; saveData attaches each
	 * list only when it is non-empty.
	 */
	private List<ImgList> filelist=new ArrayList<>();
	private List<ImgList> imglist=new ArrayList<>();
	/**
	 * Static, so it outlives this instance; this class never adds entries, it only clears the map
	 * in onCreate and reads it after the participant picker returns.
	 */
	public static Map<String, Node> crmCustCardUsersMap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crm_cus_creat_genjin_task_activity);
		setImmergeState();
		customerId = getIntent().getStringExtra("customerId");
		// Clearing on every create keeps participants picked during an earlier visit to this
		// screen from being submitted again.
		if(null==crmCustCardUsersMap){
			crmCustCardUsersMap=new HashMap<String, Node>();
		}else{
			crmCustCardUsersMap.clear();
		}
		initView();
		setListener();
		// Called after initView because its callback writes to use_car_location, which must
		// already be bound.
		getCrmCusDeatail();
	}

	private void initView() {
		setActionBarTitle("新增跟进任务");
		xiala_cus_contact = (LeftTxtRightIconView) findViewById(R.id.xiala_cus_contact);
		use_car_location = (NewTitleView) findViewById(R.id.use_car_location);
		xiala_cus_type = (LeftTxtRightIconView) findViewById(R.id.xiala_cus_type);
		newtitleview_genjintask_starttime = (NewTitleView) findViewById(R.id.newtitleview_genjintask_starttime);
		newtitleview_genjintask_endtime = (NewTitleView) findViewById(R.id.newtitleview_genjintask_endtime);
		newtitleview_genjintask_joinuser = (NewTitleView) findViewById(R.id.newtitleview_genjintask_joinuser);
		iv_genjin_img = (ImageView) findViewById(R.id.iv_genjin_img);
		iv_genjin_file = (ImageView) findViewById(R.id.iv_genjin_file);
		edit_genjin_content = (EditText) findViewById(R.id.edit_genjin_content);
		edit_genjin_title = (EditText) findViewById(R.id.edit_genjin_title);
		GridViewForScrollView gridview= (GridViewForScrollView) findViewById(R.id.gridview);
		ListViewForScrollView listview=(ListViewForScrollView) findViewById(R.id.listview);
		photoadapter=new CrmCusGenjinAddPhotoAdapter(context, "0");
		// Routes the adapter's add-photo tap to setOnListener, which opens the same picker as
		// iv_genjin_img.
		photoadapter.setonclicklistener(this);
		fileadapter=new CrmCusGenjinFileAdapter(context);
		gridview.setAdapter(photoadapter);
		listview.setAdapter(fileadapter);
	}

	private void setListener() {
		// Both texts use this activity as listener, so onClick tells them apart by R.id.left_text
		// and R.id.right_text.
		setLeftText("取消", this);
		setRightText("提交", true, this);
		xiala_cus_contact.setOnClickListener(this);
		iv_genjin_img.setOnClickListener(this);
		iv_genjin_file.setOnClickListener(this);
		xiala_cus_type.setOnClickListener(this);
		newtitleview_genjintask_starttime.setOnClickListener(this);
		newtitleview_genjintask_endtime.setOnClickListener(this);
		newtitleview_genjintask_joinuser.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_text:// 取消
			finish();
			break;
		case R.id.right_text:// 提交
			saveFollowUp();
			break;
		case R.id.xiala_cus_contact:
			//选择联系人
			startActivityForResult(new Intent(this, CrmCusListActivity.class).putExtra("contactList",
					(Serializable) cusContactList), CRMCUS);
			break;
		case R.id.xiala_cus_type:
			Intent genjinTypeIntent=new Intent(this,CrmCusGenjinTypeListActivity.class);
			startActivityForResult(genjinTypeIntent, CRMCUS_TYPE);
			break;
		case R.id.iv_genjin_img:
			Intent intent = new Intent(this,
					ImagePickerActivity.class);
			intent.putExtra("singleSelect", true);
			startActivityForResult(intent, ADDPHOTO);
			break;
		case R.id.iv_genjin_file:
			Intent intent2 = new Intent(
					this,
					FilePickActivity.class);
			startActivityForResult(intent2,
					ADDFILE);
			break;
		case R.id.newtitleview_genjintask_starttime:
			SelectDateDialogInCenter datedialog=new SelectDateDialogInCenter(context, "开始时间");
			// The dialog's result is passed through toString() into both fields of SelectType, so
			// whatever saveData reads via getLabelValue() is the same text the view shows.
			datedialog.tipShow(new BaseDialog.TipCallBack() {
				
				@Override
				public void tipCallBack(Object result) {
					newtitleview_genjintask_starttime.setSelectType(new SelectType(result.toString(), result.toString()));
				}
			});
			break;
		case R.id.newtitleview_genjintask_endtime:
			SelectDateDialogInCenter endTimeDialog=new SelectDateDialogInCenter(context, "截止时间");
			endTimeDialog.tipShow(new BaseDialog.TipCallBack() {
				
				@Override
				public void tipCallBack(Object result) {
					newtitleview_genjintask_endtime.setSelectType(new SelectType(result.toString(), result.toString()));
				}
			});
			break;
		case R.id.newtitleview_genjintask_joinuser:
			Intent it = new Intent(this, Contacts_Activity.class);
			Bundle bundle = new Bundle();
			// The paramKey tells the contacts screen which flow launched it; the chosen members
			// come back through crmCustCardUsersMap, not through the result Intent.
			bundle.putString("paramKey", "crm_cust_create_genjintask");
			it.putExtra("bundle", bundle);
			startActivityForResult(it, IntentRequestCode.INTENT_REQUEST_1031);
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker leaves every field unchanged.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case CRMCUS:
				Serializable modelSerializable=data.getSerializableExtra("model") ;
				DanweiItemModel.CrmCusContact model=(DanweiItemModel.CrmCusContact)modelSerializable;
				xiala_cus_contact.setTextData(model.contactName);
				contactId=model.id;
				break;
			case CRMCUS_TYPE:
				list = (CrmCategoryListModel.CrmCategoryList) data.getSerializableExtra("type");
				xiala_cus_type.setTextData(list.label);
				break;
			case ADDPHOTO:
				List<String> img = data
						.getStringArrayListExtra("data");
				// Each path starts its own asynchronous upload with compression on, while
				// documents in ADDFILE upload uncompressed.
				for (String path : img) {
					NetWorkUploadFile mNetWorkUploadFile = new NetWorkUploadFile(
							InstantMessageApplication.getInstance()
									.getParams_2(), path, true);
					mNetWorkUploadFile.execute();
				}
				break;
			case ADDFILE:// 选择文件
				String file = data.getStringExtra("data");
				NetWorkUploadFile1 mNetWorkUploadFile1 = new NetWorkUploadFile1(
						InstantMessageApplication.getInstance().getParams_2(),
						file, false);
				mNetWorkUploadFile1.execute();
				break;
			case IntentRequestCode.INTENT_REQUEST_1031:
				// 选择用户
				String memberIds = "";
				String memberNames = "";
				for (String memberId : crmCustCardUsersMap.keySet()) {
					Node node = crmCustCardUsersMap.get(memberId);
					Memberlist mem = (Memberlist) node.getData();
					memberNames = memberNames + "," + mem.getRealName();
					memberIds = memberIds + "," + memberId;
				}
				// Each entry adds a leading comma, which is cut here: keys a and b give ",a,b",
				// and cutting after the first comma leaves "a,b". An empty map leaves both strings
				// empty, and the view still gets them.
				if (!StringUtils.isEmpty(memberIds)) {
					memberIds = memberIds.substring(memberIds.indexOf(",") + 1);
				}
				if (!StringUtils.isEmpty(memberNames)) {
					memberNames = memberNames.substring(memberNames
							.indexOf(",") + 1);
				}
				newtitleview_genjintask_joinuser.setSelectType(memberNames, memberIds);
				break;
			default:
				break;
			}
		}
	}

	//点击添加照片
	@Override
	public void setOnListener() {
		 // Same request as the iv_genjin_img branch of onClick, so its result is handled by the
		 // ADDPHOTO case.
		 Intent intent=new Intent(this, ImagePickerActivity.class);
		 intent.putExtra("singleSelect", true);
		 startActivityForResult(intent, ADDPHOTO);
	}

	/**
	 * Sends the JSON from saveData under the "item" key; no field is checked before sending, so an
	 * empty form is posted as is.
	 */
	private void saveFollowUp() {
		Map<String, String> params = InstantMessageApplication
				.instance.getParams_2();
		params.put("item", saveData());
		new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_CUS_CUSTCONTACTTASK,
				BaseResponse.class, params,
				new Request.OnNetWorkListener<BaseResponse>() {

					@Override
					public void onSuccess(BaseResponse object) {
						success(object);
					}

					@Override
					public void onError() {
						// A network error is passed on as null, so success returns early and the
						// screen stays open without a message.
						success(null);
					}
				});
	}

	/**
	 * Only a valid response posts the "crm_kehu_cus_update_genjin" event and closes the screen; an
	 * invalid one keeps the user's input in place.
	 */
	private void success(BaseResponse object) {
		if (object == null || !object.isVaild()) {
			return;
		}
		EventBus.getDefault().post(
				new EventBusObject(
						"crm_kehu_cus_update_genjin"));
		finish();
	}

	/**
	 * Title and content are always copied, so empty boxes go out as empty strings, while every
	 * optional field keeps the default of SaveCrmCustContactTask when nothing was picked.
	 */
	private String saveData() {
		SaveCrmCustContactTask savefollowup = new SaveCrmCustContactTask();
		savefollowup.crmCustContactTask.customerId = customerId;
		if(!StringUtils.isEmpty(contactId)){
			savefollowup.crmCustContactTask.contactId = contactId;
		}
		if(list!=null&&list.getValue()!=null){
			savefollowup.crmCustContactTask.followupType =list.getValue() ;
		}
		savefollowup.crmCardInfoVO.cardDesc=edit_genjin_content.getText().toString();
		savefollowup.crmCardInfoVO.cardName=edit_genjin_title.getText().toString();
		// getSelectType() stays null until a dialog or picker has set a value, so these checks
		// leave planBegin, planEnd and cardUsers unset for untouched rows.
		if(newtitleview_genjintask_starttime.getSelectType()!=null){
			savefollowup.crmCardInfoVO.planBegin=newtitleview_genjintask_starttime.getSelectType().getLabelValue();
		}
		if(newtitleview_genjintask_endtime.getSelectType()!=null){
			savefollowup.crmCardInfoVO.planEnd=newtitleview_genjintask_endtime.getSelectType().getLabelValue();
		}
		if(newtitleview_genjintask_joinuser.getSelectType()!=null){
			savefollowup.crmCardInfoVO.cardUsers=newtitleview_genjintask_joinuser.getSelectType().getLabelValue();
		}
		// Both lists are created with the field, so these tests in practice check only that at
		// least one upload succeeded.
		if(filelist!=null&&filelist.size()>0){
			savefollowup.appUploadFile=filelist;
		}
		if(imglist!=null&&imglist.size()>0){
			savefollowup.appUploadImg=imglist;
		}
		return new Gson().toJson(savefollowup);
	}

	// 获取顾客详情
	private void getCrmCusDeatail() {
		Map<String, String> params = InstantMessageApplication.getInstance()
				.getParams_2();
		if (!StringUtils.isEmpty(customerId)) {
			params.put("customerId", customerId);
		}
		new Request<DanweiItemModel>()
				.loadDataPost(
						HttpConfig.CRM_DANWEI_CUS_CATEGORY_DETAIL,
						DanweiItemModel.class, params,
						new Request.OnNetWorkListener<DanweiItemModel>() {

							@Override
							public void onSuccess(DanweiItemModel object) {
								onsuccess(object);
							}

							@Override
							public void onError() {
								onsuccess(null);
							}
						});
	}

	private void onsuccess(DanweiItemModel object) {
		if (object == null || !object.isVaild()) {
			return;
		}
		// The contact list is kept for the contact picker, and the customer name becomes the title
		// of use_car_location.
		cusContactList = object.contactList;
		use_car_location.setTitle(object.crmCustomer.customerName);
	}

	/**
	 * Uploads one picked image; on a valid response it adds a preview entry to the grid and an
	 * ImgList record to imglist, and an invalid response is dropped without a message.
	 */
	private class NetWorkUploadFile extends UpdateFileCommonTask {

		public NetWorkUploadFile(Map<String, String> param, String uploadFile,
				boolean isCompress) {
			super(CreateCrmCusGenjinTaskActivity.this, HttpConfig.CRM_UPLOAD_FILE, param, "filename",
					"file", uploadFile, isCompress);
		}

		@Override
		public void onSuccess(UploadFileResponse response) {
			if (null == response || !response.isVaild())
				return;
			UploadFile file = new UploadFile();
			file.setFileId(response.getFileId());
			// The server URL is relative, so CRM_IP is put in front of it to form the full path
			// the adapter loads.
			file.setFilePath(HttpConfig.CRM_IP + response.getUrl());
			photoadapter.addData(file);
			ImgList list=new ImgList();
			list.setFileId(response.getFileId());
			list.setFileName(response.getFileName());
			list.setFileSize(response.getFileSize());
			imglist.add(list);
		}

		@Override
		public void onError(UploadFileResponse response) {
			ToastUtil.getInstance(CreateCrmCusGenjinTaskActivity.this).show("图片上传失败");
		}
	}

	/**
	 * Uploads a picked document to the same endpoint and form fields as NetWorkUploadFile, and
	 * also stores name, size and time for the file list before adding an ImgList record to
	 * filelist.
	 */
	private class NetWorkUploadFile1 extends UpdateFileCommonTask {

		public NetWorkUploadFile1(Map<String, String> param, String uploadFile,
				boolean isCompress) {
			super(CreateCrmCusGenjinTaskActivity.this, HttpConfig.CRM_UPLOAD_FILE, param, "filename",
					"file", uploadFile, isCompress);
		}

		@Override
		public void onSuccess(UploadFileResponse response) {
			if (null == response || !response.isVaild())
				return;
			UploadFile file = new UploadFile();
			file.setFileId(response.getFileId());
			file.setFilePath(HttpConfig.CRM_IP + response.getUrl());
			file.setFileName(response.getFileName());
			file.setFileSize(response.getFileSize());
			// The shown time is the device clock when the upload finishes, formatted as yyyy-MM-dd
			// HH:mm:ss, not a time returned by the server.
			file.setFileTime(CalendarUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
			fileadapter.addData(file);
			ImgList list=new ImgList();
			list.setFileId(response.getFileId());
			list.setFileName(response.getFileName());
			list.setFileSize(response.getFileSize());
			filelist.add(list);
		}

		@Override
		public void onError(UploadFileResponse response) {
			ToastUtil.getInstance(CreateCrmCusGenjinTaskActivity.this).show("文件上传失败");
		}
	}
	
}

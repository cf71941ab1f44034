/*
 * Screen that creates a follow-up record on a clue, or edits one when a followupId extra is
 * passed. On open it loads the clue detail to show the contact name. When editing, it also loads
 * the existing follow-up to prefill the type, title, content and attachments. Picked images and
 * files are uploaded at once, and each valid upload adds an entry to the photo or file adapter.
 * Submitting turns the form and both adapters' contents into JSON and sends it. A valid response
 * posts an EventBus event and closes the screen.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.Gson;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.GridViewForScrollView;
import com.cytalin.coldChainLogistics.library.customview.ListViewForScrollView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.network.UpdateFileCommonTask;
import com.cytalin.coldChainLogistics.ui.addressbook.Contacts_Activity;
import com.cytalin.coldChainLogistics.ui.addressbook.tree.bean.Node;
import com.cytalin.coldChainLogistics.ui.assets.view.LeftTxtRightIconView;
import com.cytalin.coldChainLogistics.ui.attachment.UploadFileResponse;
import com.cytalin.coldChainLogistics.ui.attachment.activity.FilePickActivity;
import com.cytalin.coldChainLogistics.ui.attachment.activity.ImagePickerActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusGenjinAddPhotoAdapter;
import com.cytalin.coldChainLogistics.ui.crm.adapter.CrmCusGenjinFileAdapter;
import com.cytalin.coldChainLogistics.ui.crm.cust.activity.CrmCustomerLocationSharpTuningActivity;
import com.cytalin.coldChainLogistics.ui.crm.dialog.CrmSelectOtherTypeDialog;
import com.cytalin.coldChainLogistics.ui.crm.model.FilterModel;
import com.cytalin.coldChainLogistics.ui.crm.model.ImgList;
import com.cytalin.coldChainLogistics.ui.crm.model.common.UploadFile;
import com.cytalin.coldChainLogistics.ui.crm.view.NewTitleView;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.dialog.CrmXianSuoGenjinSelectTypeDialog;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.model.XianSuoFollowUp;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.response.CrmXianSuoGenjinDetailResponse;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.response.XianSuoDetailResponse;
import com.cytalin.easemob.chatuidemo.widget.EaseSwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新增线索跟进类
 */
public class CreateCrmXianSuoGenjinActivity extends BaseActivity implements View.OnClickListener, CrmCusGenjinAddPhotoAdapter.onCrmAddPhotoListener,CrmSelectOtherTypeDialog.CategoryListener{
	
	private ImageView tvGenjinLoaction;
	private EaseSwitchButton switchGenjinCreateTask;
	private NewTitleView use_car_location;
	private LeftTxtRightIconView xiala_cus_type;
	private ImageView iv_genjin_img,iv_genjin_file;
	private EditText edit_genjin_content,edit_genjin_title;
	/**
	 * Set only from the location picker result. While it is null, saveData sends no city, district
	 * or address.
	 */
	private PoiInfo locations;
	/**
	 * Set either by the type dialog or by initFollowData when editing; saveData sends only its
	 * value.
	 */
	private FilterModel followType;
	//文件
	private CrmCusGenjinFileAdapter fileadapter;
	/**
	 * This adapter and fileadapter hold what is submitted. saveData rebuilds its attachment lists
	 * from them, so prefilled entries and new uploads are both included.
	 */
	private CrmCusGenjinAddPhotoAdapter photoadapter;
	
	private List<ImgList> filelist=new ArrayList<ImgList>();
	private List<ImgList> imglist=new ArrayList<ImgList>();
	/**
	 * Assigned only when the clue detail response is valid.
	 */
	private XianSuoDetailResponse item;
	//线索跟进加入人员map
	public static Map<String, Node> xiansuoGenjinJoinUserMap;
	/** 上报位置方式回调  */
	private static final int CRMCUS_LOCATION = 1;
	/** 添加图片回调*/
	private static final int ADDPHOTO = 2;
	/** 添加文件回调*/
	private static final int ADDFILE = 3;
	/** 线索跟进加入人员 */
	private static final int ADD_CRM_CUS_GENJIN_JOINUSER=4;
	
	/**
	 * From the "clueId" extra. It is sent with the clue detail request and with the saved record.
	 */
	private String clueId;
	/**
	 * Optional "followupId" extra. When it is non-empty, the screen loads that record and saveData
	 * sets its id.
	 */
	private String followupId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_xiansuo_genjin_record_activity);
		setImmergeState();
		// The extras are read before any request that uses them is started.
		clueId=getIntent().getStringExtra("clueId");
		followupId=getIntent().getStringExtra("followupId");
		// The map is static, so it outlives this screen. Clearing it here makes each opening start
		// with no joined users.
		if (xiansuoGenjinJoinUserMap==null) {
			xiansuoGenjinJoinUserMap=new HashMap<String, Node>();
		}else{
			xiansuoGenjinJoinUserMap.clear();
		}
		// initView must run before setListener, because the listeners attach to the views it looks
		// up.
		initView();
		setListener();
		// item stays null until this request returns a valid response. saveData sends clueId, so
		// submitting does not wait for this load.
		setCrmCusDeatail();
		
		// The prefill request runs only in edit mode.
		if (!StringUtils.isEmpty(followupId)) {
			getDetail();
		}
	}
	private void initView() {
		setActionBarTitle("新增跟进记录");
		tvGenjinLoaction=(ImageView) findViewById(R.id.tv_genjin_loaction);
		switchGenjinCreateTask=(EaseSwitchButton) findViewById(R.id.switch_genjin_create_task);
		use_car_location=(NewTitleView) findViewById(R.id.use_car_location);
		xiala_cus_type=(LeftTxtRightIconView) findViewById(R.id.xiala_cus_type);
		iv_genjin_img=(ImageView) findViewById(R.id.iv_genjin_img);
		iv_genjin_file=(ImageView) findViewById(R.id.iv_genjin_file);
		edit_genjin_content=(EditText) findViewById(R.id.edit_genjin_content);
		edit_genjin_title=(EditText) findViewById(R.id.edit_genjin_title);
		GridViewForScrollView gridview = (GridViewForScrollView) findViewById(R.id.gridview);
		ListViewForScrollView listview = (ListViewForScrollView) findViewById(R.id.listview);
		photoadapter=new CrmCusGenjinAddPhotoAdapter(context, "0");
		fileadapter=new CrmCusGenjinFileAdapter(context);
		
		// Each adapter is attached once; later entries arrive through addData.
		gridview.setAdapter(photoadapter);
		listview.setAdapter(fileadapter);
	}
	private void setListener() {
		// The left and right title texts share this listener, and onClick dispatches on the
		// clicked view's id.
		setLeftText("取消", this);
		setRightText("提交", true, this);
		tvGenjinLoaction.setOnClickListener(this);
		switchGenjinCreateTask.setOnClickListener(this);
		xiala_cus_type.setOnClickListener(this);
		iv_genjin_img.setOnClickListener(this);
		iv_genjin_file.setOnClickListener(this);
		
	}
	
	
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_text:
			this.finish();
			break;
		case R.id.right_text:
			saveFollowUp();
			break;
		case R.id.xiala_cus_type:
			// The dialog is opened with the "crm_follow_type" key. Its callback result is cast to
			// FilterModel, kept as followType, and its label is shown.
			CrmXianSuoGenjinSelectTypeDialog otherTypeDialog=new CrmXianSuoGenjinSelectTypeDialog(this, "crm_follow_type");
			otherTypeDialog.tipShow(new BaseDialog.TipCallBack() {
				
				@Override
				public void tipCallBack(Object object) {
					followType=(FilterModel) object;
					xiala_cus_type.setTextData(followType.getLabel());
					
				}
			});
			
			break;
		case R.id.tv_genjin_loaction:
			//定位
			Intent it=new Intent(CreateCrmXianSuoGenjinActivity.this,CrmCustomerLocationSharpTuningActivity.class);
			// The chosen place comes back in onActivityResult under CRMCUS_LOCATION.
			startActivityForResult(it, CRMCUS_LOCATION);
			break;
		case R.id.iv_genjin_img:
			Intent intent = new Intent(CreateCrmXianSuoGenjinActivity.this,ImagePickerActivity.class);
			// Single selection is requested, but the result is still read as a list of paths.
			intent.putExtra("singleSelect", true);
			startActivityForResult(intent, ADDPHOTO);
			break;
		case R.id.iv_genjin_file:
			Intent fileIntent = new Intent(CreateCrmXianSuoGenjinActivity.this,FilePickActivity.class);
			startActivityForResult(fileIntent,ADDFILE);
			break;	
		case R.id.newtitleview_genjintask_joinuser:
			// Opens the contact picker with a paramKey naming this screen's join-user list.
			Intent genjinJoinUser=new Intent(CreateCrmXianSuoGenjinActivity.this,Contacts_Activity.class);
			Bundle bundle=new Bundle();
			bundle.putString("paramKey", "add_crm_xiansuo_genjin_task_joinuser");
			genjinJoinUser.putExtra("bundle", bundle);
			startActivityForResult(genjinJoinUser, ADD_CRM_CUS_GENJIN_JOINUSER);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled pickers are ignored.
		if (RESULT_OK == resultCode) {
			Map<String, String> params; 
			switch (requestCode) {
			//定位回调事件
			case CRMCUS_LOCATION:
				// The picked PoiInfo replaces any earlier location.
				locations=(PoiInfo) data.getSerializableExtra("poiInfo");
				break;
			//添加图片回调
			case ADDPHOTO:
				 // Each path starts its own compressed upload task. With two paths, two
				 // independent uploads run, and each adds its entry when it succeeds.
				 List<String>pathlist=data.getStringArrayListExtra("data");
				 for (String path : pathlist) {
						params=InstantMessageApplication.getInstance().getParams_2();
						new NetWorkUploadFile(params, path, true).execute();
				 }
				
				break;
			//添加文件回调
			case ADDFILE:
				// The file picker returns a single path, which is uploaded without compression.
				String file=data.getStringExtra("data");
				params=InstantMessageApplication.getInstance().getParams_2();
				new NetWorkUploadFile1(params, file, false).execute();
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Upload task for document attachments; its success adds a row to the file list.
	 */
	private class NetWorkUploadFile1 extends UpdateFileCommonTask{

		public NetWorkUploadFile1(Map<String, String> param, String uploadFile, boolean isCompress) {
			super(CreateCrmXianSuoGenjinActivity.this, HttpConfig.CRM_UPLOAD_FILE, param, "filename",
					"file", uploadFile, isCompress);
		}

		@Override
		public void onSuccess(UploadFileResponse response) {
			// Only a valid response adds an entry. A non-null but invalid response adds nothing
			// and shows no message.
			if (response!=null&&response.isVaild()) {
				UploadFile file=new UploadFile();
				file.setFileId(response.getFileId());
				// The stored path is the server base plus the relative URL returned by the upload.
				file.setFilePath(HttpConfig.CRM_IP + response.getUrl());
				file.setFileName(response.getFileName());
				file.setFileSize(response.getFileSize());
				// The time shown is the device's current time when the upload finishes.
				file.setFileTime(CalendarUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
				// Adding the entry to the adapter is what puts it into the next submission.
				fileadapter.addData(file);
				
				ImgList list=new ImgList();
				list.setFileId(response.getFileId());
				list.setFileName(response.getFileName());
				list.setFileSize(response.getFileSize());
				filelist.add(list);
			}
		}

		@Override
		public void onError(UploadFileResponse response) {
			ToastUtil.getInstance(CreateCrmXianSuoGenjinActivity.this).show("文件上传失败");
		}
		
	}
	
	/**
	 * Upload task for images, the same as the file variant. It feeds the photo grid and records no
	 * time.
	 */
	private class NetWorkUploadFile extends UpdateFileCommonTask{

		public NetWorkUploadFile(Map<String, String> param, String uploadFile, boolean isCompress) {
			super(CreateCrmXianSuoGenjinActivity.this, HttpConfig.CRM_UPLOAD_FILE, param, "filename",
					"file", uploadFile, isCompress);
			
		}

		@Override
		public void onSuccess(UploadFileResponse response) {
			if (response!=null&&response.isVaild()) {
				UploadFile file=new UploadFile();
				file.setFileId(response.getFileId());
				file.setFilePath(HttpConfig.CRM_IP + response.getUrl());
				file.setFileName(response.getFileName());
				file.setFileSize(response.getFileSize());
				photoadapter.addData(file);
				
				ImgList list=new ImgList();
				list.setFileId(response.getFileId());
				list.setFileName(response.getFileName());
				list.setFileSize(response.getFileSize());
				imglist.add(list);
			}
		}

		@Override
		public void onError(UploadFileResponse response) {
			ToastUtil.getInstance(CreateCrmXianSuoGenjinActivity.this).show("图片上传失败");
		}
		
	}
	@Override
	public void categoryItemCallBack(String requestCode, String label,
			String value) {
		
		// Only the shown label changes; followType keeps its earlier value, so saveData still
		// sends that.
		xiala_cus_type.setTextData(label);
	}
	@Override
	public void setOnListener() {
		// Called from the photo adapter's add action; it opens the same single-select image picker
		// as the image button.
		Intent intent = new Intent(CreateCrmXianSuoGenjinActivity.this,ImagePickerActivity.class);
		intent.putExtra("singleSelect", true);
		startActivityForResult(intent, ADDPHOTO);
		
	}
	private void saveFollowUp() {
		// The common params get the organization id added, and the whole record goes in as JSON
		// under "item".
		Map<String, String> params=InstantMessageApplication.getInstance().getParams_2();
		InstantMessageApplication.getInstance().getorganid(params);
		params.put("item", saveData());
		// The record is sent as a GET request. A network error is passed to success as null.
		new Request<BaseResponse>().loadDataGet(HttpConfig.CRM_CLUEFOLLOWUP_ADDCLUEFOLLOWUP, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
			
			public void onSuccess(BaseResponse object) {
				success(object);
			}
			
			public void onError() {
				success(null);
			}

		});
	}
	private void success(BaseResponse object) {
		if (object!=null&&object.isVaild()) {
			// On a valid response, an update event for the clue follow-up list is posted so
			// subscribers can refresh, and then the screen closes. A null or invalid response
			// leaves the screen open with no message, so the user can submit again.
			de.greenrobot.event.EventBus.getDefault().post(new com.cytalin.coldChainLogistics.base.EventBusObject("crm_xiansuo_update_genjin_list"));
			this.finish();
		}
	}
	private String saveData() {
		XianSuoFollowUp savefollowup=new XianSuoFollowUp();
		if (!StringUtils.isEmpty(followupId)) {
			// The id is set only when editing.
			savefollowup.getCrmClueFollowup().setId(followupId);
		}
		
		savefollowup.getCrmClueFollowup().setClueId(clueId);
		// City, district and address are copied only after a location has been picked.
		if (locations!=null) {
			savefollowup.getCrmClueFollowup().setCity(locations.city);
			savefollowup.getCrmClueFollowup().setDistrict(locations.uid);
			savefollowup.getCrmClueFollowup().setCustAddress(locations.address);
		}
		// The type is sent only when one was chosen and its value is non-null.
		if (followType!=null&&followType.getValue()!=null) {
			savefollowup.getCrmClueFollowup().setFollowupType(followType.getValue());
		}
		// Title and content are always sent, as empty strings if nothing was typed.
		savefollowup.getCrmClueFollowup().setContent(edit_genjin_content.getText().toString());
		savefollowup.getCrmClueFollowup().setTitle(edit_genjin_title.getText().toString());
		// Built from the adapter's current rows, skipping null entries. Both prefilled and newly
		// uploaded files are included.
		List<ImgList> filelist=new ArrayList<ImgList>();
		for (UploadFile file : fileadapter.getList()) {
			if (file!=null) {
				ImgList list=new ImgList();
				list.setFileId(file.getFileId());
				list.setFileName(file.getFileName());
				list.setFileSize(file.getFileSize());
				filelist.add(list);
			}
		}
		// The file list is set on the record only when there is at least one entry; the image list
		// below follows the same rule.
		if (filelist.size()>0) {
			savefollowup.setFileList(filelist);
		}
		List<ImgList> imglist=new ArrayList<ImgList>();
		for (UploadFile img : photoadapter.getList()) {
			if (img!=null) {
				ImgList list=new ImgList();
				list.setFileId(img.getFileId());
				list.setFileName(img.getFileName());
				list.setFileSize(img.getFileSize());
				imglist.add(list);
				
			}
		}
		if (imglist.size()>0) {
			savefollowup.setImgList(imglist);
		}
		// The whole object, including the nested follow-up, is serialized with Gson.
		return new Gson().toJson(savefollowup);
	
	}
	/**获取crm客户详情*/
	private void setCrmCusDeatail() {
		Map<String, String> params=InstantMessageApplication.getInstance().getParams_2();
		// The clue detail request carries only the clueId. Both outcomes go to onsuccess, which
		// ignores null or invalid results.
		params.put("clueId", clueId);
		new Request<XianSuoDetailResponse>().loadDataPost(HttpConfig.CRM_XIANSUO_DETAIL, XianSuoDetailResponse.class, params, new Request.OnNetWorkListener<XianSuoDetailResponse>() {

			@Override
			public void onSuccess(XianSuoDetailResponse object) {
				onsuccess(object);
			}

			@Override
			public void onError() {
				onsuccess(null);
			}
		});
	}
	private void onsuccess(XianSuoDetailResponse object) {
		if (object!=null&&object.isVaild()) {
			item=object;
			
			if (item.getCrmClue()!=null) {
				// The contact name is shown as the title of the location view.
				use_car_location.setTitle(item.getCrmClue().getContactName());//打开应用默认为 联系人姓名
			}
			
		}
	}
	private void getDetail() {
		Map<String, String> params=InstantMessageApplication.getInstance().getParams_2();
		// Both outcomes go to initFollowData, which acts only on a valid response.
		params.put("followupId", followupId);
		new Request<CrmXianSuoGenjinDetailResponse>().loadDataPost(HttpConfig.CRM_XIANSUO_GENJIN_DETAIL, CrmXianSuoGenjinDetailResponse.class, params, new Request.OnNetWorkListener<CrmXianSuoGenjinDetailResponse>() {

			@Override
			public void onSuccess(CrmXianSuoGenjinDetailResponse object) {
				initFollowData(object);
			}

			@Override
			public void onError() {
				initFollowData(null);
			}
		});
	}
	
	private void initFollowData(CrmXianSuoGenjinDetailResponse object) {
		if (object!=null&&object.isVaild()) {
			// A new FilterModel is built from the stored label and value, replacing any type
			// already chosen.
			followType=new FilterModel();
			followType.setLabel(object.getCrmFollowupInfo().getFollowTypeLabel());
			followType.setValue(object.getCrmFollowupInfo().getFollowupType());
			xiala_cus_type.setTextData(followType.getLabel());
			edit_genjin_title.setText(object.getCrmFollowupInfo().getTitle());
			edit_genjin_content.setText(object.getCrmFollowupInfo().getContent());
			
			// Prefilled files are appended after any entries already in the adapter. Their time is
			// set to the moment of loading.
			for (CrmXianSuoGenjinDetailResponse.ImgList file : object.getFileList()) {
				UploadFile uploadFile=new UploadFile();
				uploadFile.setFileId(file.getFileId());
				uploadFile.setFileName(file.getFileName());
				uploadFile.setFileSize(file.getFileSize());
				uploadFile.setFileTime(CalendarUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
				fileadapter.addData(uploadFile);
			}
			for (CrmXianSuoGenjinDetailResponse.ImgList img : object.getImgList()) {
				UploadFile imgFile=new UploadFile();
				imgFile.setFileId(img.getFileId());
				// Prefilled images get a display path of the image endpoint plus the file id,
				// unlike new uploads, which use the server base plus the returned URL.
				imgFile.setFilePath(HttpConfig.CRM_APP_SHOWIMG + img.getFileId());
				photoadapter.addData(imgFile);
			}
			
			
		}
	}
}

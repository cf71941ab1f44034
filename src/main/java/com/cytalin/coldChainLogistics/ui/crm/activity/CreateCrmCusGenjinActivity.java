/*
 * Runs the screen for creating or editing one CRM customer follow-up record. onCreate reads an
 * optional followupId and customerId, then loads the existing record or the customer in the
 * background to fill the form. Pickers for contact, follow-up type, location, photos, files and
 * participants are opened with startActivityForResult. onActivityResult writes each result into
 * fields or adapters. Photos and files are uploaded at once, and only successful uploads reach the
 * grid and list adapters. On submit, saveData turns the fields and both adapters into JSON; a
 * valid response posts an EventBus event and closes the screen.
 */
package com.cytalin.coldChainLogistics.ui.crm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.Gson;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.SelectDateDialogInCenter;
import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.GridViewForScrollView;
import com.cytalin.coldChainLogistics.library.customview.ListViewForScrollView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.network.UpdateFileCommonTask;
import com.cytalin.coldChainLogistics.ui.addressbook.Contacts_Activity;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.Memberlist;
import com.cytalin.coldChainLogistics.ui.addressbook.tree.bean.Node;
import com.cytalin.coldChainLogistics.ui.assets.view.LeftTxtRightIconView;
import com.cytalin.coldChainLogistics.ui.attachment.UploadFileResponse;
import com.cytalin.coldChainLogistics.ui.attachment.activity.FilePickActivity;
import com.cytalin.coldChainLogistics.ui.attachment.activity.ImagePickerActivity;
import com.cytalin.coldChainLogistics.ui.crm.adapter.CrmCusGenjinFileAdapter;
import com.cytalin.coldChainLogistics.ui.crm.cust.activity.CrmCustomerLocationSharpTuningActivity;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmCategoryListModel;
import com.cytalin.coldChainLogistics.ui.crm.model.DanweiItemModel;
import com.cytalin.coldChainLogistics.ui.crm.model.ImgList;
import com.cytalin.coldChainLogistics.ui.crm.model.SaveFollowUp;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectType;
import com.cytalin.coldChainLogistics.ui.crm.model.common.UploadFile;
import com.cytalin.coldChainLogistics.ui.crm.response.CrmCusGenjinDetailResponse;
import com.cytalin.coldChainLogistics.ui.crm.view.NewTitleView;
import com.cytalin.easemob.chatuidemo.widget.EaseSwitchButton;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is also the photo grid adapter's listener, so the grid can ask for another photo
 * through setOnListener.
 */
public class CreateCrmCusGenjinActivity extends BaseActivity implements View.OnClickListener, CrmCusGenjinAddPhotoAdapter.onCrmAddPhotoListener
{
	ImageView	tvGenjinLoaction;
	EaseSwitchButton	switchGenjinCreateTask;
	LeftTxtRightIconView	xiala_cus_contact;
	LeftTxtRightIconView	xiala_cus_type;//跟进方式
	LinearLayout	linear_task;
	ImageView	iv_genjin_img;
	ImageView	iv_genjin_file;
	EditText	edit_genjin_title;
	EditText	edit_genjin_content;
	NewTitleView	newtitleview_genjintask_starttime;
	NewTitleView	newtitleview_genjintask_endtime;
	NewTitleView	newtitleview_genjintask_joinuser;
	NewTitleView use_car_location;
	
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult, so they must
	 * stay distinct; setOnListener uses the literal 3, which must keep matching ADDPHOTO.
	 */
	private static final int CRMCUS = 0;//选择联系人
	private static final int CRMCUS_LOCATION = 1;//跟进地址
	private static final int CRMCUS_TYPE = 2;//跟进方式
	private static final int ADDPHOTO = 3;//添加照片
	private static final int ADDFILE = 4;//添加附件
	private static final int ADD_CRM_CUS_GENJIN_JOINUSER = 5;//添加参与人
	
	/**
	 * Set by the contact picker or by a loaded record; it stays null if neither happens and is
	 * sent as is by saveData.
	 */
	private String contactId;//联系人的contactId
	private String customerId;//客户的customerId
	/**
	 * Static, so it is shared by every instance. Keys are member ids, and each Node's data is cast
	 * to Memberlist when the participant picker returns. onCreate creates or clears it, so a new
	 * screen starts with no participants.
	 */
	public static Map<String, Node> genjinJoinUserMap;
	/**
	 * Assigned only when the customer load returns a valid model; until then item and
	 * cusContactList stay null.
	 */
	DanweiItemModel item;//客户所有信息
	/**
	 * Null until the location picker returns a poiInfo; saveData skips all address fields while it
	 * is null.
	 */
	PoiInfo locations;//定位地址
	CrmCategoryListModel.CrmCategoryList followTyp;//跟进方式
	/**
	 * A non-empty value means an existing record is edited: its detail is loaded and the id is
	 * written into the saved record.
	 */
	private String followupId;
	List<DanweiItemModel.CrmCusContact> cusContactList;//联系人列表
	private GridViewForScrollView gridview;
	private ListViewForScrollView listview;
	private CrmCusGenjinFileAdapter fileadapter;
	private CrmCusGenjinAddPhotoAdapter photoadapter;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_genjin_record_activity);
		setImmergeState();
		followupId = getIntent().getStringExtra("followupId");
		customerId = getIntent().getStringExtra("customerId");
		initView();
		if (CreateCrmCusGenjinActivity.genjinJoinUserMap == null)
		{
			CreateCrmCusGenjinActivity.genjinJoinUserMap = new HashMap<String, Node>();
		} else
		{
			CreateCrmCusGenjinActivity.genjinJoinUserMap.clear();
		}
		
		// Both loads run asynchronously and set separate fields, so they may finish in either
		// order. The form stays blank where a load fails.
		if(!StringUtils.isEmpty(followupId)){
			getFollowDetail();
		}
		setListener();
		if(!StringUtils.isEmpty(customerId)){
			getCrmCusDeatail();
		}
	}
	
	private void initView()
	{
		setActionBarTitle("新增跟进记录");
		tvGenjinLoaction = (ImageView) findViewById(R.id.tv_genjin_loaction);
		switchGenjinCreateTask = (EaseSwitchButton) findViewById(R.id.switch_genjin_create_task);
		xiala_cus_contact = (LeftTxtRightIconView) findViewById(R.id.xiala_cus_contact);
		use_car_location = (NewTitleView) findViewById(R.id.use_car_location);
		xiala_cus_type = (LeftTxtRightIconView) findViewById(R.id.xiala_cus_type);
		linear_task = (LinearLayout) findViewById(R.id.linear_task);
		iv_genjin_img = (ImageView) findViewById(R.id.iv_genjin_img);
		iv_genjin_file = (ImageView) findViewById(R.id.iv_genjin_file);
		edit_genjin_content = (EditText) findViewById(R.id.edit_genjin_content);
		edit_genjin_title = (EditText) findViewById(R.id.edit_genjin_title);
		newtitleview_genjintask_starttime = (NewTitleView) findViewById(R.id.newtitleview_genjintask_starttime);
		newtitleview_genjintask_endtime = (NewTitleView) findViewById(R.id.newtitleview_genjintask_endtime);
		newtitleview_genjintask_joinuser = (NewTitleView) findViewById(R.id.newtitleview_genjintask_joinuser);
		gridview = (GridViewForScrollView) findViewById(R.id.gridview);
		listview = (ListViewForScrollView) findViewById(R.id.listview);
		
		// Both adapters start empty and are the only record of attachments that uploaded
		// successfully; saveData reads their lists.
		photoadapter = new CrmCusGenjinAddPhotoAdapter(context,"0");
		fileadapter = new CrmCusGenjinFileAdapter(context);
		gridview.setAdapter(photoadapter);
		listview.setAdapter(fileadapter);
	}
	
	private void setListener()
	{
		setLeftText("取消", this);
		setRightText("提交", true, this);
		tvGenjinLoaction.setOnClickListener(this);
		switchGenjinCreateTask.setOnClickListener(this);
		xiala_cus_contact.setOnClickListener(this);
		xiala_cus_type.setOnClickListener(this);
		iv_genjin_img.setOnClickListener(this);
		iv_genjin_file.setOnClickListener(this);
		newtitleview_genjintask_starttime.setOnClickListener(this);
		newtitleview_genjintask_endtime.setOnClickListener(this);
		newtitleview_genjintask_joinuser.setOnClickListener(this);
		if(StringUtils.isEmpty(customerId)){
			use_car_location.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.left_text:
				finish();
				break;
			case R.id.right_text:
				saveFollowUp();
				break;
			case R.id.xiala_cus_contact:
				// If the customer load has not succeeded yet, cusContactList is still null and is
				// passed as a null extra.
				startActivityForResult(new Intent(CreateCrmCusGenjinActivity.this, CrmCusListActivity.class).putExtra("contactList", (Serializable)cusContactList),CRMCUS);
				break;
			case R.id.xiala_cus_type:
				Intent genjinTypeIntent = new Intent(CreateCrmCusGenjinActivity.this, CrmCusGenjinTypeListActivity.class);
				startActivityForResult(genjinTypeIntent, CRMCUS_TYPE);
				break;
			case R.id.tv_genjin_loaction:
				Intent it = new Intent(this, CrmCustomerLocationSharpTuningActivity.class);
				startActivityForResult(it, CRMCUS_LOCATION);
				break;
			case R.id.iv_genjin_img:
				Intent intent = new Intent(this, ImagePickerActivity.class);
				intent.putExtra("singleSelect", true);
				startActivityForResult(intent, ADDPHOTO);
				break;
			case R.id.iv_genjin_file:
				Intent intent2 = new Intent(this, FilePickActivity.class);
				startActivityForResult(intent2, ADDFILE);
				break;
			case R.id.switch_genjin_create_task:
				switchGenjinCreateTask.setSwitchStatus(switchGenjinCreateTask.isSwitchOpen());
				if (switchGenjinCreateTask.isSwitchOpen())
					linear_task.setVisibility(View.VISIBLE);
				else
					linear_task.setVisibility(View.GONE);
				break;
			case R.id.newtitleview_genjintask_starttime:
				// The dialog's result is used, via toString, as both the shown text and the value
				// of the selection.
				SelectDateDialogInCenter datedialog = new SelectDateDialogInCenter(context, "开始时间");
				datedialog.tipShow(new BaseDialog.TipCallBack() {
					@Override
					public void tipCallBack(Object result) {
				
						newtitleview_genjintask_starttime.setSelectType(new SelectType(result.toString(), result.toString()));
					}
				});
				break;
			case R.id.newtitleview_genjintask_endtime:
				SelectDateDialogInCenter endTimeDialog = new SelectDateDialogInCenter(context, "截止时间");
				endTimeDialog.tipShow(new BaseDialog.TipCallBack() {
					@Override
					public void tipCallBack(Object result) {
				
						newtitleview_genjintask_endtime.setSelectType(new SelectType(result.toString(), result.toString()));
					}
				});
				break;
			case R.id.newtitleview_genjintask_joinuser://参与人
				Intent genjinJoinUser = new Intent(CreateCrmCusGenjinActivity.this, Contacts_Activity.class);
				Bundle bundle = new Bundle();
				// The participant selection is not read from the result Intent; onActivityResult
				// rebuilds it from genjinJoinUserMap.
				bundle.putString("paramKey", "add_crm_cus_genjin_task_joinuser");
				genjinJoinUser.putExtra("bundle", bundle);
				startActivityForResult(genjinJoinUser, ADD_CRM_CUS_GENJIN_JOINUSER);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only RESULT_OK is handled, so a cancelled picker leaves all state unchanged; for handled
		// cases data is assumed to be non-null.
		if ( RESULT_OK == resultCode)
		{
			switch (requestCode)
			{
				case CRMCUS://联系人
					DanweiItemModel.CrmCusContact model = (DanweiItemModel.CrmCusContact) data.getSerializableExtra("model");
					xiala_cus_contact.setTextData(model.contactName);
					contactId = model.id;
					break;
				case CRMCUS_LOCATION://跟进地址
					locations = (PoiInfo) data.getSerializableExtra("poiInfo");
					break;
				case CRMCUS_TYPE://跟进方式
					// Only the label is shown; saveData sends the type's value.
					followTyp = (CrmCategoryListModel.CrmCategoryList) data.getSerializableExtra("type");
					xiala_cus_type.setTextData(followTyp.label);
					break;
				case ADDPHOTO://图片
					// The picker is opened with singleSelect, but the result is still read as a
					// list of paths.
					List<String> img = data.getStringArrayListExtra("data");
					// Each path starts its own upload, and each success adds its own grid entry. A
					// failed upload adds nothing and says 图片上传失败.
					for (String path : img)
					{
						new NetWorkUploadFile(InstantMessageApplication.getInstance().getParams_2(), path, true).execute();
					}
					break;
				case ADDFILE://文件
					String file = data.getStringExtra("data");
					// A single file path comes back, and it is uploaded with isCompress false,
					// unlike photos.
					new NetWorkUploadFile1(InstantMessageApplication.getInstance().getParams_2(), file, false).execute();
					break;
				case ADD_CRM_CUS_GENJIN_JOINUSER://参与人
					String memberIds="";
					String memberNames="";
					// Names and ids are joined in the same loop, so their order matches. For
					// members a and b, memberIds becomes ",a,b", and the substring from
					// indexOf(",")+1, which is 1, gives "a,b".
					for (String memberId:genjinJoinUserMap.keySet()) {
						Node node= genjinJoinUserMap.get(memberId);
						Memberlist mem =(Memberlist) node.getData();
						memberNames += "," +mem.getRealName();
						memberIds += "," +memberId;
					}
					// The leading comma is stripped only when something was appended; an empty map
					// leaves both strings empty.
					if (!StringUtils.isEmpty(memberIds))
					{
						memberIds = memberIds.substring(memberIds.indexOf(",")+1);
					}
					if (!StringUtils.isEmpty(memberNames))
					{
						memberNames = memberNames.substring(memberNames.indexOf(",")+1);
					}
					// The names are shown and the ids are kept as the value; an empty selection
					// overwrites the earlier one with empty strings.
					newtitleview_genjintask_joinuser.setSelectType(memberNames, memberIds);
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void setOnListener()
	{
		// This is the same request as the photo button, so the result goes through the ADDPHOTO
		// upload path.
		Intent intent = new Intent(this, ImagePickerActivity.class);
		intent.putExtra("singleSelect", true);
		startActivityForResult(intent, 3);
	}
	
	private void saveFollowUp(){
		// Common request parameters are taken from getParams_2 and then passed to getorganid
		// before the record is added.
		Map<String, String> params = InstantMessageApplication.instance.getParams_2();
		InstantMessageApplication.getInstance().getorganid(params);
		// The whole record travels as one JSON string under item, sent with loadDataGet.
		params.put("item", saveData());
		new Request<CrmCategoryListModel>().loadDataGet(HttpConfig.CRM_CUS_SAVEFOLLOWUP, CrmCategoryListModel.class, params, new Request.OnNetWorkListener<CrmCategoryListModel>(){

			@Override
			public void onSuccess(CrmCategoryListModel object)
			{
				success(object);
			}

			@Override
			public void onError()
			{
				success(null);
			}});
	}
	
	private void success(CrmCategoryListModel object){
		// An error or an invalid response does nothing visible, and the screen stays open for
		// another try. The event string is posted before finish, and any subscriber must match it
		// exactly.
		if (object != null && object.isVaild())
		{
			EventBus.getDefault().post(new EventBusObject("crm_kehu_cus_update_genjin"));
			finish();
		}
	}
	private String saveData(){
		SaveFollowUp savefollowup = new SaveFollowUp();
		if(!StringUtils.isEmpty(followupId)){
			savefollowup.getCrmFollowup().setId(followupId);
		}
		savefollowup.getCrmFollowup().setCustomerId(customerId);
		savefollowup.getCrmFollowup().setContactId(contactId);
		// city and address come from the picked PoiInfo, and the district field is given its uid.
		if(locations != null){
			savefollowup.getCrmFollowup().setCity(locations.city);
			savefollowup.getCrmFollowup().setDistrict(locations.uid);
			savefollowup.getCrmFollowup().setCustAddress(locations.address);
		}
		// A type without a value sends no followupType; this also covers a type rebuilt from a
		// loaded record whose id was null.
		if(followTyp != null){
			if(followTyp.getValue() != null)
				savefollowup.getCrmFollowup().setFollowupType(followTyp.getValue());
		}
		savefollowup.getCrmFollowup().setContent(edit_genjin_content.getText().toString());
		savefollowup.getCrmFollowup().setTitle(edit_genjin_title.getText().toString());
		// Null adapter entries are skipped, and an empty list leaves fileList or imgList unset
		// rather than sending an empty array.
		List<ImgList> filelist = new ArrayList<ImgList>();
		ImgList list;
		for(UploadFile file : fileadapter.getList()){
			if(file != null){
				list = new ImgList();
				list.setFileId(file.getFileId());
				list.setFileName(file.getFileName());
				list.setFileSize(file.getFileSize());
				filelist.add(list);
			}
		}
		if(filelist.size() > 0)
			savefollowup.setFileList(filelist);
		
		List<ImgList> imglist = new ArrayList<ImgList>();
		// Images restored from a loaded record carry only id and path, so their name and size are
		// whatever UploadFile returns when those were never set.
		for(UploadFile img : photoadapter.getList()){
			if(img != null){
				list = new ImgList();
				list.setFileId(img.getFileId());
				list.setFileName(img.getFileName());
				list.setFileSize(img.getFileSize());
				imglist.add(list);
			}
		}
		if(imglist.size() > 0)
			savefollowup.setImgList(imglist);
		// A new Gson instance serialises the SaveFollowUp tree; field names in the JSON follow
		// that model's fields.
		return new Gson().toJson(savefollowup);
	}
	/**
	 * 获取客户信息
	 */
	private void getCrmCusDeatail()
	{
		Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
		// The customerId check repeats the one in onCreate, which already skips this call when it
		// is empty.
		if (!StringUtils.isEmpty(customerId))
			params.put("customerId", customerId);
		new Request<DanweiItemModel>().loadDataPost(HttpConfig.CRM_DANWEI_CUS_CATEGORY_DETAIL, DanweiItemModel.class, params, new Request.OnNetWorkListener<DanweiItemModel>()
		{
			
			@Override
			public void onSuccess(DanweiItemModel object)
			{
				onsuccess(object);
			}
			
			@Override
			public void onError()
			{
				onsuccess(null);
			}
		});
	}
	
	/**
	 * An error arrives here as null and leaves item, the contact list and the title unchanged.
	 */
	private void onsuccess(DanweiItemModel object)
	{
		if (object != null && object.isVaild())
		{
			item = object;
			//获得联系人列表
			cusContactList = item.contactList;
			//获得客户名称
			use_car_location.setTitle(item.crmCustomer.customerName);
		}
	}
	
	private void getFollowDetail(){
		Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
		params.put("followupId", followupId);
		new Request<CrmCusGenjinDetailResponse>().loadDataPost(HttpConfig.CRM_CUS_FOLLOWUPDETAIL, CrmCusGenjinDetailResponse.class, params, new Request.OnNetWorkListener<CrmCusGenjinDetailResponse>()
		{
			
			@Override
			public void onSuccess(CrmCusGenjinDetailResponse object)
			{
				initFollowData(object);
			}
			
			@Override
			public void onError()
			{
				initFollowData(null);
			}
		});
	}
	
	/**
	 * Null or invalid results leave the form empty, as for a new record.
	 */
	private void initFollowData(CrmCusGenjinDetailResponse object){
		if (object != null && object.isVaild())
		{
			xiala_cus_contact.setTextData(object.getCrmFollowupInfo().contactName);
			contactId = object.getCrmFollowupInfo().contactId;
			// The follow-up type is rebuilt from the detail's label and id, so saveData resubmits
			// the same type if the user does not change it.
			followTyp = new CrmCategoryListModel.CrmCategoryList(object.getCrmFollowupInfo().followTypeLabel, object.getCrmFollowupInfo().followTypeId);
			xiala_cus_type.setTextData(object.getCrmFollowupInfo().followTypeLabel);
			edit_genjin_title.setText(object.getCrmFollowupInfo().title);
			edit_genjin_content.setText(object.getCrmFollowupInfo().content);
			UploadFile uploadFile;
			for(CrmCusGenjinDetailResponse.ImgList file : object.getFileList()){
				uploadFile = new UploadFile();
				uploadFile.setFileId(file.getFileId());
				uploadFile.setFileName(file.getFileName());
				uploadFile.setFileSize(file.getFileSize());
				// Restored files get the current time as their file time rather than a time from
				// the response.
				uploadFile.setFileTime(CalendarUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
				fileadapter.addData(uploadFile);
			}
			
			UploadFile imgFile;
			for(CrmCusGenjinDetailResponse.ImgList img : object.getImgList()){
				imgFile = new UploadFile();
				imgFile.setFileId(img.getFileId());
				// Restored images are shown through CRM_APP_SHOWIMG plus the file id, while new
				// uploads use CRM_IP plus the returned url.
				imgFile.setFilePath(HttpConfig.CRM_APP_SHOWIMG + img.getFileId());
				photoadapter.addData(imgFile);
			}	
		}
	}
	/*************************** 以下是图片文件上传 **************************/
	private class NetWorkUploadFile extends UpdateFileCommonTask
	{
		public NetWorkUploadFile(Map<String, String> param, String uploadFile, boolean isCompress)
		{
			// Photos and files are posted to the same endpoint with the same field names; the two
			// classes differ only in the adapter they fill and in file time.
			super(CreateCrmCusGenjinActivity.this, HttpConfig.CRM_UPLOAD_FILE, param, "filename", "file", uploadFile, isCompress);
		}
		
		@Override
		public void onSuccess(UploadFileResponse response)
		{
			// An invalid but non-error response is dropped with no toast; only onError shows one.
			if (response != null && response.isVaild())
			{
				final UploadFile file = new UploadFile();
				file.setFileId(response.getFileId());
				// The display path joins CRM_IP with the relative url from the response, and the
				// file id is what saveData later sends.
				file.setFilePath(HttpConfig.CRM_IP + response.getUrl());
				file.setFileName(response.getFileName());
				file.setFileSize(response.getFileSize());
				photoadapter.addData(file);
			}
		}

		@Override
		public void onError(UploadFileResponse response)
		{
			// A failed photo leaves the grid unchanged, so other photos picked in the same batch
			// can still appear.
			ToastUtil.getInstance(CreateCrmCusGenjinActivity.this).show("图片上传失败");
		}
	}
	
	private class NetWorkUploadFile1 extends UpdateFileCommonTask
	{
		public NetWorkUploadFile1(Map<String, String> param, String uploadFile, boolean isCompress)
		{
			super(CreateCrmCusGenjinActivity.this, HttpConfig.CRM_UPLOAD_FILE, param, "filename", "file", uploadFile, isCompress);
		}
		
		@Override
		public void onSuccess(UploadFileResponse response)
		{
			if (response != null && response.isVaild())
			{
				final UploadFile file = new UploadFile();
				file.setFileId(response.getFileId());
				file.setFilePath(HttpConfig.CRM_IP + response.getUrl());
				file.setFileName(response.getFileName());
				file.setFileSize(response.getFileSize());
				// Only attachments in the file list get an upload timestamp; photo entries have
				// none.
				file.setFileTime(CalendarUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
				fileadapter.addData(file);
			}
		}

		@Override
		public void onError(UploadFileResponse response)
		{
			// Nothing is added to the file list on failure, so the record is saved without that
			// file unless it is picked again.
			ToastUtil.getInstance(CreateCrmCusGenjinActivity.this).show("文件上传失败");
		}
	}
}

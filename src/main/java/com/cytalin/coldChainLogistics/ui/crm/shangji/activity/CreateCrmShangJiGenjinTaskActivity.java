/*
 * Lets a user create a follow-up task for the business opportunity passed in the "item" extra,
 * then submits it to the CRM server. The user picks a type through a category dialog, enters title
 * and content, picks start and end times through date dialogs and picks assignees through the
 * contacts screen; assignees are read back from the shared InstantMessageApplication.nodeStatic
 * map. Images and files upload as soon as they are picked, and each successful upload adds to an
 * adapter for display and to imglist or filelist for submission. On submit, saveData validates the
 * fields and builds JSON, saveFollowUp posts it, and a valid reply posts an EventBus event and
 * closes the screen.
 */
package com.cytalin.coldChainLogistics.ui.crm.shangji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.coldChainLogistics.R;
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
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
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
import com.cytalin.coldChainLogistics.ui.crm.adapter.CrmCusGenjinFileAdapter;
import com.cytalin.coldChainLogistics.ui.crm.dialog.CrmSelectOtherTypeDialog;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmCategoryListModel;
import com.cytalin.coldChainLogistics.ui.crm.model.ImgList;
import com.cytalin.coldChainLogistics.ui.crm.model.common.UploadFile;
import com.cytalin.coldChainLogistics.ui.crm.shangji.model.SaveCrmShangJiTask;
import com.cytalin.coldChainLogistics.ui.crm.shangji.response.ShangJiDetailResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 新增商机跟进任务
 */
public class CreateCrmShangJiGenjinTaskActivity extends BaseActivity implements
		View.OnClickListener,CrmCusGenjinAddPhotoAdapter.onCrmAddPhotoListener, CrmSelectOtherTypeDialog.CategoryListener{

	/**
	 * Tapping it opens the follow-up type dialog; its text is set in categoryItemCallBack.
	 */
	private LeftTxtRightIconView xiala_genjin_type;
	private ImageView iv_genjin_img,iv_genjin_file;
	private EditText edit_genjin_content,edit_genjin_title;
	/**
	 * Opportunity detail from the intent; initView and saveData call getCrmBusiOpportunity() on it
	 * with no null check, so the caller must supply it.
	 */
	private ShangJiDetailResponse item;
	private LinearLayout linear_start_time,linear_end_time,linear_name,linear_tixing,linear_biaoqian;
	private TextView text_start_time,text_end_time,text_name;
	/**
	 * Rebuilt from nodeStatic each time the contacts picker returns RESULT_OK.
	 */
	private List<Node> selectedList=new ArrayList<Node>();
	/**
	 * Comma-joined member ids, e.g. members 12 and 34 give "12,34"; saveData sends this as
	 * cardUsers.
	 */
	private StringBuffer sb_id=new StringBuffer();
	/**
	 * Comma-joined real names in the same order as sb_id, shown in text_name.
	 */
	private StringBuffer sb_name=new StringBuffer();
	private CrmCusGenjinAddPhotoAdapter photoadapter;
	private CrmCusGenjinFileAdapter fileadapter;
	/**
	 * Null until a type is picked; saveData sends whatever value it holds.
	 */
	private String genjintype;//跟进类型
	/**
	 * Only grows, through successful file uploads; sent as appUploadFile.
	 */
	private List<ImgList> filelist = new ArrayList<ImgList>();
	private List<ImgList> imglist = new ArrayList<ImgList>();
	/**
	 * Picker request codes, checked in onActivityResult next to INTENT_REQUEST_1031 for contacts.
	 */
	private static final int ADDPHOTO = 3;
	private static final int ADDFILE = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crm_shangji_genjin_task_activity);
		setImmergeState();
		item=(ShangJiDetailResponse) getIntent().getSerializableExtra("item");
		// onActivityResult reads this shared map after the contacts picker, so a fresh map here
		// starts the screen with no assignees left over from earlier use.
		InstantMessageApplication.nodeStatic=new HashMap<String, Node>();
		initView();
		setListener();
	}

	private void initView() {
		setActionBarTitle("新增跟进任务");
		xiala_genjin_type=(LeftTxtRightIconView) findViewById(R.id.xiala_genjin_type);
		LeftTxtRightIconView customer_name=(LeftTxtRightIconView) findViewById(R.id.customer_name);
		iv_genjin_img=(ImageView) findViewById(R.id.iv_genjin_img);
		iv_genjin_file=(ImageView) findViewById(R.id.iv_genjin_file);
		edit_genjin_content=(EditText) findViewById(R.id.edit_genjin_content);
		edit_genjin_title=(EditText) findViewById(R.id.edit_genjin_title);
		linear_start_time=(LinearLayout) findViewById(R.id.linear_start_time);
		linear_end_time=(LinearLayout) findViewById(R.id.linear_end_time);
		linear_name=(LinearLayout) findViewById(R.id.linear_name);
		linear_biaoqian=(LinearLayout) findViewById(R.id.linear_biaoqian);
		linear_tixing=(LinearLayout) findViewById(R.id.linear_tixing);
		text_start_time=(TextView) findViewById(R.id.text_start_time);
		text_end_time=(TextView) findViewById(R.id.text_end_time);
		text_name=(TextView) findViewById(R.id.text_name);
		GridViewForScrollView gridview=(GridViewForScrollView) findViewById(R.id.gridview);
		ListViewForScrollView listview=(ListViewForScrollView) findViewById(R.id.listview);
		// The listener set here routes the adapter's add-photo callback to setOnListener.
		photoadapter=new CrmCusGenjinAddPhotoAdapter(context,"0");
		photoadapter.setonclicklistener(this);
		fileadapter=new CrmCusGenjinFileAdapter(context);
		// Shows only the customer name; saveData reads the customer id from item itself.
		customer_name.setTextData(item.getCrmBusiOpportunity().getCustomerName());
		gridview.setAdapter(photoadapter);
		listview.setAdapter(fileadapter);
	}
	
	private void setListener(){
		// These register the left_text and right_text views that onClick handles as cancel and
		// submit.
		setLeftText("取消", this);
		setRightText("提交", true, this);
		xiala_genjin_type.setOnClickListener(this);
		iv_genjin_img.setOnClickListener(this);
		iv_genjin_file.setOnClickListener(this);
		linear_start_time.setOnClickListener(this);
		linear_end_time.setOnClickListener(this);
		linear_name.setOnClickListener(this);
		linear_tixing.setOnClickListener(this);
		linear_biaoqian.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_text:
			finish();
			break;
		case R.id.right_text://提交
			saveFollowUp();
			break;
		case R.id.iv_genjin_img:
			Intent intent = new Intent(this, ImagePickerActivity.class);
			// Only one image is requested, though the ADDPHOTO result is still read as a list.
			intent.putExtra("singleSelect", true);
			startActivityForResult(intent, ADDPHOTO);
			break;
		case R.id.iv_genjin_file:
			Intent intent1 = new Intent(this, FilePickActivity.class);
			startActivityForResult(intent1, ADDFILE);
			break;
		case R.id.linear_start_time:
			// The picked value is stored as text and later sent unchanged as planBegin; it stays
			// empty if nothing is picked.
			SelectDateDialogInCenter datedialog=new SelectDateDialogInCenter(context, "开始时间");
			datedialog.tipShow(new BaseDialog.TipCallBack() {

				@Override
				public void tipCallBack(Object result) {
					text_start_time.setText(result.toString());
				}
			});
			break;
		case R.id.linear_end_time:
			SelectDateDialogInCenter end_datedialog=new SelectDateDialogInCenter(context, "结束时间");
			end_datedialog.tipShow(new BaseDialog.TipCallBack() {

				@Override
				public void tipCallBack(Object result) {
					text_end_time.setText(result.toString());
				}
			});
			break;
		case R.id.xiala_genjin_type: //选择跟进类型
			// The same code is passed twice; categoryItemCallBack acts only on callbacks carrying
			// "crm_follow_type".
			CrmSelectOtherTypeDialog otherTypeDialog=new CrmSelectOtherTypeDialog(this, "crm_follow_type", "crm_follow_type");
			otherTypeDialog.setCategoryListener(this);
			otherTypeDialog.show();
			break;
		case R.id.linear_name://选择人员
			Intent it=new Intent(this,
					Contacts_Activity.class);
			Bundle bundle=new Bundle();
			// "groupSend" is passed to Contacts_Activity inside a nested bundle under the key
			// "bundle".
			bundle.putString("paramKey", "groupSend");
			it.putExtra("bundle", bundle);
			startActivityForResult(it, IntentRequestCode.INTENT_REQUEST_1031);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker leaves every field unchanged.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case IntentRequestCode.INTENT_REQUEST_1031:
				// Clearing first makes a new pick replace the earlier assignees instead of adding
				// to them.
				selectedList.clear();
				sb_id.setLength(0);
				sb_name.setLength(0);

				// HashMap iteration order is undefined, so the name order shown is not the order
				// in which people were picked.
				for(String key : InstantMessageApplication.nodeStatic.keySet()){

					selectedList.add(InstantMessageApplication.nodeStatic.get(key));

				}
				int count= selectedList.size();
				for(int i=0;i<count;i++){
					Node node=selectedList.get(i);
					// Each node's data is cast to Memberlist; any other data type throws
					// ClassCastException.
					Memberlist mem=(Memberlist) node.getData();
					// Only the last member gets no trailing comma: a, b, c give "a,b,c". With no
					// members both buffers stay empty and cardUsers is not sent.
					if(i==count-1){
						sb_id.append(mem.getMemberId());
						sb_name.append(mem.getRealName());
					}else{
						sb_id.append(mem.getMemberId()+",");
						sb_name.append(mem.getRealName()+",");
					}
				}
				text_name.setText(sb_name.toString());
				break;
			case ADDPHOTO:
				List<String> img = data.getStringArrayListExtra("data");
				// Each picked path starts its own compressed upload; results arrive in
				// NetWorkUploadFile.onSuccess.
				for (String path : img) {
					NetWorkUploadFile file=new NetWorkUploadFile(InstantMessageApplication.getInstance()
							.getParams_2(), path, true);
					file.execute();
				}
				break;	
			case ADDFILE:
				// A single file path, uploaded without compression.
				String file = data.getStringExtra("data");
				NetWorkUploadFile1 file1=new NetWorkUploadFile1(InstantMessageApplication.getInstance()
						.getParams_2(), file, false);
				file1.execute();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void categoryItemCallBack(String requestCode, String label,
			String value) {
		// The dialog is shared by request code; the label is shown and the value is kept for
		// saveData.
		if(requestCode.equals("crm_follow_type")){
			// The label is shown; the value goes into the request.
			xiala_genjin_type.setTextData(label);
			genjintype = value;
		}
	}

	@Override
	public void setOnListener() {
		// Same path as tapping iv_genjin_img, so both land in the ADDPHOTO branch.
		Intent intent = new Intent(this, ImagePickerActivity.class);
		intent.putExtra("singleSelect", true);
		startActivityForResult(intent, ADDPHOTO);
		
	}

	// 保存跟进
	private void saveFollowUp() {
		// The common request parameters; the task JSON is added under "item".
		Map<String, String> params = InstantMessageApplication.getInstance()
				.getParams_2();
		String item=saveData();
		// An empty string means validation failed and a toast was already shown, so no request is
		// sent.
		if(!StringUtils.isEmpty(item)){
			params.put("item", item);
			Request<CrmCategoryListModel> request = new Request<CrmCategoryListModel>();
			request.loadDataPost(HttpConfig.CRM_SHANGJI_NEW_GENJIN_TASK,
					CrmCategoryListModel.class, params,
					new Request.OnNetWorkListener<CrmCategoryListModel>() {
	
						@Override
						public void onSuccess(CrmCategoryListModel object) {
							success(object);
						}
	
						@Override
						public void onError() {
							// Passing null makes success do nothing, so the screen stays open and
							// its input is kept.
							success(null);
						}
					});
		}
	}

	private void success(CrmCategoryListModel res) {
		// Only a valid reply posts the update event for subscribers and closes the screen.
		if (res != null && res.isVaild()) {
			EventBus.getDefault().post(new EventBusObject("crm_kehu_cus_update_genjin"));
			finish();
		}
	}
	//获取数据
	private String saveData(){
		SaveCrmShangJiTask savefollowup=new SaveCrmShangJiTask();
		// Customer id and type are set before validation; if validation fails the object is
		// dropped.
		savefollowup.getCrmBusiTask().setCustomerId(item.getCrmBusiOpportunity().getCustomerId());
		savefollowup.getCrmBusiTask().setFollowupType(genjintype);
		// busiId is set only when the opportunity has a non-empty id.
		if(!StringUtils.isEmpty(item.getCrmBusiOpportunity().getId())){
			savefollowup.getCrmBusiTask().setBusiId(item.getCrmBusiOpportunity().getId());
		}
		// Content is checked before title, so when both are empty only the content toast appears.
		if(StringUtils.isEmpty(edit_genjin_content.getText().toString())){
			ToastUtil.showToast(context, "请输入任务内容");
			return "";
		}else if(StringUtils.isEmpty(edit_genjin_title.getText().toString())){
			ToastUtil.showToast(context, "请输入标题");
			return "";
		}else{
			savefollowup.getCrmCardInfoVO().cardDesc=edit_genjin_content.getText().toString();
			savefollowup.getCrmCardInfoVO().cardName=edit_genjin_title.getText().toString();
			savefollowup.getCrmCardInfoVO().setPlanBegin(text_start_time.getText().toString());
			savefollowup.getCrmCardInfoVO().setPlanEnd(text_end_time.getText().toString());
			// cardUsers is set only after at least one assignee has been picked.
			if(!StringUtils.isEmpty(sb_id.toString())){
				savefollowup.getCrmCardInfoVO().cardUsers=sb_id.toString();
			}
			// Empty lists leave these fields at the defaults of SaveCrmShangJiTask, not empty
			// lists.
			if (filelist != null && filelist.size()>0) {
				savefollowup.appUploadFile = filelist;
			}
			if(imglist!=null&&imglist.size()>0){
				savefollowup.appUploadImg=imglist;
			}
			// Gson serializes the whole task, including the card info and upload lists, into the
			// JSON string posted as "item".
			Gson gson=new Gson();
			return gson.toJson(savefollowup);
		}
		
	}
	
	/**
	 * 
	 * 上传照片，本地路径转远程路径类
	 * 
	 */
	private class NetWorkUploadFile extends UpdateFileCommonTask {

		/**
		 * Image upload task; both upload classes send to CRM_UPLOAD_FILE with the same "filename"
		 * and "file" arguments.
		 */
		public NetWorkUploadFile(Map<String, String> param, String uploadFile,
				boolean isCompress) {
			super(CreateCrmShangJiGenjinTaskActivity.this, HttpConfig.CRM_UPLOAD_FILE, param, "filename",
					"file", uploadFile, isCompress);
		}

		@Override
		public void onSuccess(UploadFileResponse response) {
			if (response != null && response.isVaild()) {
				// The UploadFile with the full URL (CRM_IP plus the returned relative url) feeds
				// the preview grid; the ImgList entry is what gets submitted.
				UploadFile bean=new UploadFile();
				bean.setFileId(response.getFileId());
				bean.setFilePath(HttpConfig.CRM_IP+response.getUrl());
				photoadapter.addData(bean);
				
				ImgList list=new ImgList();
				list.setFileId(response.getFileId());
				list.setFileName(response.getFileName());
				list.setFileSize(response.getFileSize());
				imglist.add(list);
			}
		}

		@Override
		public void onError(UploadFileResponse response) {
			// A failed upload shows a toast and adds nothing to the grid or to imglist.
			ToastUtil.getInstance(CreateCrmShangJiGenjinTaskActivity.this).show("图片上传失败");
		}
	}
	
	private class NetWorkUploadFile1 extends UpdateFileCommonTask {

		/**
		 * Differs from NetWorkUploadFile in that success also records name, size and time, and
		 * adds to fileadapter and filelist.
		 */
		public NetWorkUploadFile1(Map<String, String> param, String uploadFile,
				boolean isCompress) {
			super(CreateCrmShangJiGenjinTaskActivity.this, HttpConfig.CRM_UPLOAD_FILE, param, "filename",
					"file", uploadFile, isCompress);
		}

		@Override
		public void onSuccess(UploadFileResponse response) {
			if (response != null && response.isVaild()) {
				UploadFile bean=new UploadFile();
				bean.setFileId(response.getFileId());
				bean.setFilePath(HttpConfig.CRM_IP+response.getUrl());
				bean.setFileName(response.getFileName());
				bean.setFileSize(response.getFileSize());
				// The time is the device clock when the upload succeeds, not the file's own
				// timestamp.
				bean.setFileTime(CalendarUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
				fileadapter.addData(bean);
				ImgList list=new ImgList();
				list.setFileId(response.getFileId());
				list.setFileName(response.getFileName());
				list.setFileSize(response.getFileSize());
				filelist.add(list);
			}
		}

		@Override
		public void onError(UploadFileResponse response) {
			// A failed file upload shows a toast and adds nothing to the list or to filelist.
			ToastUtil.getInstance(CreateCrmShangJiGenjinTaskActivity.this).show("文件上传失败");
		}
	}

}

/*
 * Form for posting a new group announcement with a title, content and an optional image. The grid
 * adapter calls setonclicklistener, which opens a single-select image picker. The picked path is
 * uploaded by NetWork_UploadImage_PHOTO, and a successful upload replaces the adapter's item with
 * the uploaded file. Publishing takes the first adapter item's path as imgPath, checks title and
 * content, posts to addGroupAnno and closes on a valid reply. A loading dialog is shown for both
 * the upload and the publish, and each callback hides it.
 */
package com.cytalin.coldChainLogistics.ui.groupchat.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.util.UIHelper;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.network.UpdateFileCommonTask;
import com.cytalin.coldChainLogistics.ui.attachment.UploadFileResponse;
import com.cytalin.coldChainLogistics.ui.attachment.activity.ImagePickerActivity;
import com.cytalin.coldChainLogistics.ui.attachment.entity.ImageEntity;
import com.cytalin.coldChainLogistics.ui.groupchat.group.adapter.GroupAnnounceImageAddAdapter;

import java.util.List;
import java.util.Map;

/**
 * 编辑群公告
 */
public class GroupReleaseActivity extends BaseActivity implements GroupAnnounceImageAddAdapter.onaddclickListener {

	/**
	 * 公告标题
	 */
	private EditText title;

	/**
	 * 公告内容
	 */
	private EditText content;

	/**
	 * adapter
	 */
	private GroupAnnounceImageAddAdapter adapter;

	/**
	 * 添加图片
	 */
	private final static int ADDPHOTO = 4;

	private String groupid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release);
		setImmergeState();
		setActionBarTitle("编辑群公告");
		setLeftIcon(R.drawable.back, onclickListener);
		setRightText("发布", true, onclickListener);

		title = (EditText) findViewById(R.id.et_view_title);
		content = (EditText) findViewById(R.id.et_view_content);
		GridView grid = (GridView) findViewById(R.id.gridview);
		//传过来的groupId
		groupid = getIntent().getStringExtra("groupId");
		adapter = new GroupAnnounceImageAddAdapter(this);
		adapter.setonclicklistener(this);
		grid.setAdapter(adapter);
	}

	private void savephoto() {
		Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
		// Only the first item is read, and the upload callback clears the adapter before adding,
		// so at most one uploaded image is attached.
		ImageEntity image = adapter.getItem(0);
		if (image != null) {
			String photopath = image.getFilePath();
			if (!StringUtils.isEmpty(photopath)) {
				params.put("imgPath", photopath);
			}
		}
		// 公告标题
		String annoTitle = title.getText().toString();
		// The check runs before any dialog or request, so an empty title or content only shows a
		// toast.
		if (StringUtils.isEmpty(annoTitle)) {
			ToastUtil.getInstance(this).show("请输入公告标题");
			return;
		}
		// 公告内容
		String annoContent = content.getText().toString();
		if (StringUtils.isEmpty(annoContent)) {
			ToastUtil.getInstance(this).show("请输入公告内容");
			return;
		}
		params.put("groupId", groupid);
		params.put("annoTitle", annoTitle);
		params.put("annoContent", annoContent);
		// Hidden in onsuccess whatever the outcome.
		UIHelper.showDialogForLoading(this, "正在发布", false);
		new Request<BaseResponse>().loadDataPost("/api/group/addGroupAnno.json", BaseResponse.class, params,
				new Request.OnNetWorkListener<BaseResponse>() {

					@Override
					public void onSuccess(BaseResponse object) {
						onsuccess(object);

					}

					@Override
					public void onError() {
						onsuccess(null);
					}
				});

	}

	private void onsuccess(BaseResponse object) {
		// Only a valid response closes the page; an invalid one shows the server message, and a
		// network error shows a generic one.
		if (object != null) {
			if (object.isVaild()) {
				
				//关闭该页面
				finish();
				
			}else {
				ToastUtil.getInstance(this).show(object.getMsg());
			}
		} else {
			ToastUtil.getInstance(this).show("发布群公告失败");
		}
		// Also runs after finish() so the dialog never outlives the page.
		UIHelper.hideDialogForLoading();
	}

	/**
	 * 监听
	 */
	private View.OnClickListener onclickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.left_icon:// 返回
				finish();
				break;
			case R.id.right_text:// 发布
				savephoto();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 选择图片回调结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 执行上传操作
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ADDPHOTO:
				List<String> img = data.getStringArrayListExtra("data");
				Map<String, String> param = InstantMessageApplication.getInstance().getParams_2();
				param.put("fileType", "2");
				new NetWork_UploadImage_PHOTO("/api/fileUpload.json", param, img.get(0)).execute();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 上传图片
	 */
	private class NetWork_UploadImage_PHOTO extends UpdateFileCommonTask {
		/**
		 * The dialog is shown as soon as the task is built, before execute; onSuccess and onError
		 * both hide it.
		 */
		public NetWork_UploadImage_PHOTO(String postUrl, Map<String, String> param, String uploadFile) {
			super(GroupReleaseActivity.this, postUrl, param, null, "upload", uploadFile, true);
			UIHelper.showDialogForLoading(GroupReleaseActivity.this, "正在上传", false);
		}

		@Override
		public void onSuccess(UploadFileResponse response) {
			if (response != null && response.isVaild()) {
				// Clearing first replaces an earlier uploaded image instead of adding a second
				// one.
				adapter.clear();
				String photopath = response.getFilePath();
				String photoname = response.getFileName();
				ImageEntity item = new ImageEntity();
				item.setFileName(photoname);
				item.setFilePath(photopath);
				adapter.addData(item);// 包含一个URL 和名称
			} else {
				ToastUtil.getInstance(GroupReleaseActivity.this).show("上传图片失败");
			}
			UIHelper.hideDialogForLoading();
		}

		@Override
		public void onError(UploadFileResponse response) {
			ToastUtil.getInstance(GroupReleaseActivity.this).show("上传图片失败");
			UIHelper.hideDialogForLoading();
		}
	}

	@Override
	public void setonclicklistener() {
		Intent intent = new Intent(this, ImagePickerActivity.class);
		intent.putExtra("singleSelect", true);
		startActivityForResult(intent, ADDPHOTO);
	}
}

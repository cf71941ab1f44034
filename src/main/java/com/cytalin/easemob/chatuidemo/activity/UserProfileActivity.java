/*
 * Shows one contact's profile, fetched from the server by the id passed in the intent, and lets
 * the user chat with, call, add, delete or regroup that contact. onCreate reads the intent extras,
 * binds the views and posts the profile request; the response fills contactsInfo, which the chat,
 * call, add and delete handlers then read, so each of them checks it for null first. The shown
 * group name is kept current by EventBus events, so the registration in onCreate must be matched
 * by the unregistration in onDestroy. A REQUESTCODE_PICK result is forwarded to a crop activity,
 * and the cropped bitmap is shown as the avatar and uploaded on a worker thread.
 */
package com.cytalin.easemob.chatuidemo.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.HintDialog;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.library.customview.ListViewForScrollView;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.addressbook.ContactMoveSectionActivity;
import com.cytalin.coldChainLogistics.ui.addressbook.dialog.CallPhoneDialog;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.ContactsInfo;
import com.cytalin.coldChainLogistics.ui.addressbook.response.UserProfileResponse;
import com.cytalin.coldChainLogistics.ui.welcome.HomeActivity;
import com.cytalin.easemob.applib.controller.HXSDKHelper;
import com.cytalin.easemob.chatuidemo.DemoHXSDKHelper;
import com.cytalin.easemob.chatuidemo.adapter.MemOrganListAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.util.Map;

/**
 * 用户详情
 *
 */
public class UserProfileActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Cleared and refilled on each valid profile response; its item count decides whether
	 * linear_mem_organ is shown.
	 */
	private MemOrganListAdapter memOrganListAdapter;
	private TextView tv_view2;
	private LinearLayout linear_mem_organ;
	/**
	 * Contact id from the "keyid" extra; sent as contactsId when fetching, and as friendId when
	 * deleting or opening the move screen.
	 */
	private String contactsId;
	private ImageView headAvatar,im_view1,im_view2,im_view3;
	private TextView tvUsername,phone_nub;
	/**
	 * Profile from the latest valid response; stays null until one arrives, which is why the click
	 * handlers test it before use.
	 */
	private ContactsInfo contactsInfo;
	/**
	 * setData shows either nofriend, or friend together with visible, depending on the friend
	 * flag.
	 */
	private LinearLayout nofriend,friend,visible;
	/**
	 * These two codes tell the gallery pick apart from the crop result in onActivityResult.
	 */
	private static final int REQUESTCODE_PICK = 1;
	private static final int REQUESTCODE_CUTTING = 2;
	private ProgressDialog dialog;
	/**
	 * Taken from the intent; an empty groupId hides the group row, and groupName can later be
	 * replaced by an event.
	 */
	private String groupId;
	private String groupName;
	private RelativeLayout relat;


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.em_activity_user_profile);
		setImmergeState();
		initView();
		// The extras must be read before getResponse, because the request sends contactsId and
		// setData reads groupId.
		groupId=getIntent().getStringExtra("groupId");
		groupName=getIntent().getStringExtra("groupName");
		contactsId=this.getIntent().getStringExtra("keyid");
		getResponse();
		// After this, EventBus delivers EventBusObject posts to onEventMainThread.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops the bus from holding and calling into a finished activity.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Views needed only to attach click listeners stay local; every listener is this activity, so
	 * all clicks go through onClick.
	 */
	private void initView() {
		setActionBarTitle("个人资料");
		linear_mem_organ=(LinearLayout) findViewById(R.id.linear_mem_organ);
		ListViewForScrollView listview_mem_organ=(ListViewForScrollView) findViewById(R.id.listview_mem_organ);
		RelativeLayout mind = (RelativeLayout) findViewById(R.id.mind);
		TextView addfriend=(TextView) findViewById(R.id.addfriend);
		LinearLayout linear=(LinearLayout) findViewById(R.id.linear);
		tv_view2=(TextView) findViewById(R.id.tv_colleagues);
		headAvatar = (ImageView) findViewById(R.id.user_head_avatar);
		tvUsername = (TextView) findViewById(R.id.user_username);
		TextView tv_delete=(TextView) findViewById(R.id.tv_delete);
		nofriend=(LinearLayout) findViewById(R.id.nofriend);
		friend=(LinearLayout) findViewById(R.id.friend);
		visible=(LinearLayout) findViewById(R.id.visible);
		TextView send=(TextView) findViewById(R.id.send);
		TextView voice=(TextView) findViewById(R.id.voice);
		TextView send2=(TextView) findViewById(R.id.send2);
		TextView voice2=(TextView) findViewById(R.id.voice2);
		phone_nub=(TextView) findViewById(R.id.phone_nub);
		relat=(RelativeLayout) findViewById(R.id.relat);
		im_view1=(ImageView) findViewById(R.id.im_view1);
		im_view2=(ImageView) findViewById(R.id.im_view2);
		im_view3=(ImageView) findViewById(R.id.im_view3);

		mind.setOnClickListener(this);
		tv_delete.setOnClickListener(this);
		relat.setOnClickListener(this);
		send.setOnClickListener(this);
		voice.setOnClickListener(this);
		send2.setOnClickListener(this);
		voice2.setOnClickListener(this);
		linear.setOnClickListener(this);
		addfriend.setOnClickListener(this);
		memOrganListAdapter=new MemOrganListAdapter(this);
		listview_mem_organ.setAdapter(memOrganListAdapter);
		setLeftIcon(R.drawable.back, this);
	}

	/**
	 * Success and error both end in UserProfileSuccess; the error path passes null so one method
	 * shows the failure toast.
	 */
	private void getResponse(){
		Map<String, String> params=InstantMessageApplication.getInstance().getParams_2();
		// With an empty id the request is posted without a contactsId parameter.
		if(!StringUtils.isEmpty(contactsId)){
			params.put("contactsId", contactsId);
		}
		new Request<UserProfileResponse>().loadDataPost("/api/contacts/contactsInfo.json", UserProfileResponse.class,
				params, new Request.OnNetWorkListener<UserProfileResponse>() {
					@Override
					public void onSuccess(UserProfileResponse object) {
						UserProfileSuccess(object);
					}
					@Override
					public void onError() {
						UserProfileSuccess(null);
					}
				});
	}


	/**
	 * A valid response replaces contactsInfo and the organisation list and fills the views; an
	 * invalid one only shows the server message.
	 */
	private void UserProfileSuccess(UserProfileResponse object){
		if(object!=null){
			if(object.isVaild()){
				contactsInfo=object.getContactsInfo();
				memOrganListAdapter.clear();
				memOrganListAdapter.addData(object.getOrganList());
				setData();
			}else{
				ToastUtil.getInstance(this).show(object.getMsg());
			}
		}else{
			ToastUtil.getInstance(this).show("获取数据失败");
		}
		// Runs on every outcome; after a failure the adapter is not cleared, so the section keeps
		// whatever it showed before, and at first that means hidden.
		if(memOrganListAdapter.getCount()==0){
			linear_mem_organ.setVisibility(View.GONE);
		}else{
			linear_mem_organ.setVisibility(View.VISIBLE);
		}
	}

	private void setData(){
		if(contactsInfo!=null){
			// Only the exact string "0" selects the nofriend panel; null or any other value shows
			// the friend panels.
			if(contactsInfo.getFriendFlag() != null && ("0").equals(contactsInfo.getFriendFlag())){
				friend.setVisibility(View.GONE);
				nofriend.setVisibility(View.VISIBLE);
				visible.setVisibility(View.GONE);
			}else{
				friend.setVisibility(View.VISIBLE);
				nofriend.setVisibility(View.GONE);
				visible.setVisibility(View.VISIBLE);
			}
			tvUsername.setText(contactsInfo.getRealName());
			phone_nub.setText(contactsInfo.getMobile());
			// Up to three photo slots, each touched only when the list is long enough; for a list
			// of two, im_view1 and im_view2 are set and im_view3 keeps its layout state. A slot
			// whose path is null becomes INVISIBLE.
			if(contactsInfo.getMemberPhotoList().size() >= 1){
				if(contactsInfo.getMemberPhotoList().get(0).getPhotosPath() != null){
					im_view1.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(contactsInfo.getMemberPhotoList().get(0).getPhotolPath(), im_view1,InstantMessageApplication.userLogoDisplayImgOption);
				}else{
					im_view1.setVisibility(View.INVISIBLE);
				}
				if(contactsInfo.getMemberPhotoList().size() >= 2){
					im_view2.setVisibility(View.VISIBLE);
					if(contactsInfo.getMemberPhotoList().get(1).getPhotosPath() != null){
						ImageLoader.getInstance().displayImage(contactsInfo.getMemberPhotoList().get(1).getPhotolPath(), im_view2,InstantMessageApplication.userLogoDisplayImgOption);
					}else{
						im_view2.setVisibility(View.INVISIBLE);
					}
					if(contactsInfo.getMemberPhotoList().size() >= 3){
						im_view3.setVisibility(View.VISIBLE);
						if(contactsInfo.getMemberPhotoList().get(2).getPhotosPath() != null){
							ImageLoader.getInstance().displayImage(contactsInfo.getMemberPhotoList().get(2).getPhotolPath(), im_view3,InstantMessageApplication.userLogoDisplayImgOption);
						}else{
							im_view3.setVisibility(View.INVISIBLE);
						}
					}
				}
			}
			// The group row is shown only when the screen was opened with a groupId.
			if(StringUtils.isEmpty(groupId)) {
				relat.setVisibility(View.GONE);
			}else{
				relat.setVisibility(View.VISIBLE);
				tv_view2.setText(groupName);
			}
			ImageLoader.getInstance().displayImage(contactsInfo.getPhotoPath(), headAvatar, InstantMessageApplication.userLogoDisplayImgOption);
		}

	}

	@Override
	public void onClick(View v) {
		// send and send2 behave the same, while voice finishes this screen after starting the call
		// and voice2 leaves it open.
		switch (v.getId()) {
		case  R.id.left_icon:
			finish();
			break;
			// The current group and the contact id are passed along; the new name comes back
			// through onEventMainThread.
			case R.id.relat://跳去联系人归档备注
			Intent it=new Intent(UserProfileActivity.this,ContactMoveSectionActivity.class);
			it.putExtra("groupId",groupId);
			it.putExtra("groupName",groupName);
			it.putExtra("friendId",contactsId);
			startActivity(it);
			break;
		case R.id.tv_delete://删除联系人
			delete();
			break;
		case R.id.mind://弹出电话号码
			// The number is read from the view, so before the profile loads it is whatever text
			// the layout holds.
			CallPhoneDialog dialog=new CallPhoneDialog(this,phone_nub.getText().toString());
			dialog.tipShow(null);
			break;
		case R.id.addfriend:
			if(contactsInfo!=null){
				addfriend(contactsInfo.getKeyId());
			}else{
				ToastUtil.getInstance(this).show("无法添加好友");
			}
			break;
		case R.id.send:
			// Chat needs both a live IM connection and a loaded profile; it opens HomeActivity
			// with huanxinId and chat=true, then closes this screen.
			if (!EMChatManager.getInstance().isConnected())
				ToastUtil.getInstance(this).show(R.string.not_connect_to_server);
			else {
				if(contactsInfo!=null){
					startActivity(new Intent(UserProfileActivity.this, HomeActivity.class).putExtra("huanxinId", contactsInfo.getHuanxinId()).putExtra("chat", true));
					finish();
				}else{
					ToastUtil.getInstance(this).show("无法创建聊天");
				}
			}
			break;
		case R.id.voice:
			call();
			finish();
			break;
		case R.id.send2:
			if (!EMChatManager.getInstance().isConnected())
				ToastUtil.getInstance(this).show(R.string.not_connect_to_server);
			else {
				if(contactsInfo!=null){
					startActivity(new Intent(UserProfileActivity.this, HomeActivity.class).putExtra("huanxinId", contactsInfo.getHuanxinId()).putExtra("chat", true));
					finish();
				}else{
					ToastUtil.getInstance(this).show("无法创建聊天");
				}
			}
			break;
		case R.id.voice2:
			call();
			break;
		default:
			break;
		}

	}

	/**
	 * Starts an outgoing voice call to the contact's huanxinId; with no loaded profile it does
	 * nothing and shows no message.
	 */
	private void call(){
		if (!EMChatManager.getInstance().isConnected()) {
			Toast.makeText(UserProfileActivity.this, R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
		}else{
			if(contactsInfo!=null){
				startActivity(new Intent(this, VoiceCallActivity.class).putExtra("username", contactsInfo.getHuanxinId()).putExtra("isComingCall", false));
			}
		}
	}

	/**
	 * Called by EventBus on the main thread; only the "update_contact_current_session_info" type
	 * is handled, and its object is expected to be a Map holding "groupName".
	 */
	public void onEventMainThread(EventBusObject event){
		if("update_contact_current_session_info".equals(event.getType())){
			Map<String, Object> map=(Map<String, Object>) event.getObject();
			groupName=(String) map.get("groupName");
			tv_view2.setText(groupName);
		}
	}

	/**
	 * 请求Gallery程序
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// resultCode is not checked; a pick or crop result is acted on whenever it carries data.
		switch (requestCode)
		{
			case REQUESTCODE_PICK:

				// A cancelled pick returns here, before the super call at the end of the method.
				if (data == null || data.getData() == null)
				{
					return;
				}

				startPhotoZoom(data.getData());

				break;
			case REQUESTCODE_CUTTING:

				if (data != null)
				{
					setPicToView(data);
				}

				break;
			default:

				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 裁剪图片方法实现
	 *
	 */
	public void startPhotoZoom(Uri uri)
	{
		// Requests a square 1:1 crop scaled to 300 by 300 with return-data set, so the bitmap
		// comes back in the "data" extra that setPicToView reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop=true是设置在开启的Intent中设置显示的view可以剪裁
		intent.putExtra("crop", true);

		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		intent.putExtra("noFaceDetection", true); // no face detection

		startActivityForResult(intent, REQUESTCODE_CUTTING);
	}

	/**
	 * 保存裁剪之后的图片数据
	 *
	 */
	private void setPicToView(Intent picdata)
	{
		Bundle extras = picdata.getExtras();
		if (extras != null)
		{
			// The cropped bitmap returned through return-data.
			Bitmap photo = extras.getParcelable("data");
			Drawable drawable = new BitmapDrawable(getResources(), photo);
			headAvatar.setImageDrawable(drawable);
			// The avatar changes on screen before the upload finishes, and it is not reverted if
			// the upload fails.
			uploadUserAvatar(Bitmap2Bytes(photo));
		}

	}


	/**
	 * The upload runs off the main thread; its result is posted back with runOnUiThread so the
	 * dialog and toasts are handled on the UI thread. A null URL counts as failure.
	 */
	private void uploadUserAvatar(final byte[] data) {
		dialog = ProgressDialog.show(this, getString(R.string.dl_update_photo), getString(R.string.dl_waiting));
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String avatarUrl = ((DemoHXSDKHelper) HXSDKHelper.getInstance()).getUserProfileManager().uploadUserAvatar(data);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
						if (avatarUrl != null) {
							Toast.makeText(UserProfileActivity.this, getString(R.string.toast_updatephoto_success), Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(UserProfileActivity.this, getString(R.string.toast_updatephoto_fail), Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}).start();

		dialog.show();
	}


	/**
	 * Encodes the whole bitmap as PNG; the quality value 100 has no effect because PNG is
	 * lossless.
	 */
	public byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	private void delete(){
		Map<String, String> params=InstantMessageApplication.getInstance().getParams_2();
		// contactsId is put even when null.
		params.put("friendId", contactsId);
		new Request<BaseResponse>().loadDataPost("/api/contacts/deleteFriend.json", BaseResponse.class,
				params, new Request.OnNetWorkListener<BaseResponse>() {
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

	/**
	 * On a valid response the contact is also removed from the IM contact list and the screen
	 * closes; if that throws, the trace is printed and the screen stays open. A null response,
	 * meaning a network error, shows nothing.
	 */
	private void onsuccess(BaseResponse object){
		if(object!=null && object.isVaild()){
			try{
				if (contactsInfo != null) {
					EMContactManager.getInstance().deleteContact(contactsInfo.getHuanxinId());
				}
				finish();
			}catch(Exception e){
				e.printStackTrace();
			}

		}else if(object!=null){
			ToastUtil.getInstance(this).show(object.getMsg());
		}
	}


	/**
	 * 添加好友 request
	 */
	private ProgressDialog progressDialog;
	private void addfriend(String memberId) {
		// Adding yourself is refused with a hint dialog before any request is sent.
		if (InstantMessageApplication.getInstance().getUserId_2()
				.equals(memberId)) {
			String str = getString(R.string.not_add_myself);
			new HintDialog(this, str, false).tipShow(null);
			return;
		}
		// Cannot be dismissed by an outside touch; both callbacks dismiss it before showing their
		// result.
		progressDialog = new ProgressDialog(this);
		String stri = getResources().getString(R.string.Is_sending_a_request);
		progressDialog.setMessage(stri);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		Map<String, String> params =InstantMessageApplication.getInstance().getParams_2();
		params.put("Id", memberId);
		new Request<BaseResponse>().loadDataPost("/api/friendapply/add", BaseResponse.class,
				params, new Request.OnNetWorkListener<BaseResponse>() {
					@Override
					public void onSuccess(BaseResponse object) {
						progressDialog.dismiss();
						if(object!=null && object.isVaild()){
							String sentText = getResources().getString(R.string.send_successful);
							Toast.makeText(getApplicationContext(), sentText, Toast.LENGTH_SHORT).show();
						}
						onfriendsuccess(object);
					}
					@Override
					public void onError() {
						progressDialog.dismiss();
						String failText = getResources().getString(R.string.Request_add_buddy_failure);
						Toast.makeText(getApplicationContext(), failText, Toast.LENGTH_SHORT).show();
						onfriendsuccess(null);
					}
				});
	}

	/**
	 * Runs after the callbacks' own toasts; a valid response shows a second success message, an
	 * invalid one the server message, and null nothing.
	 */
	private void onfriendsuccess(BaseResponse object){
		if(object!=null){
			if(object.isVaild()){
				ToastUtil.getInstance((Activity) context).show("添加成功");
			}else{
				ToastUtil.getInstance(this).show(object.getMsg());
			}
		}
	}
}

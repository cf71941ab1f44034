/*
 * Completes sign-up for the phone number and verification code from the previous screen, then
 * chains network calls to log the new account in. The confirm button validates three fields and
 * sends the register request, and registSuccess stores the returned host paths and calls XTLogin.
 * XTLogin saves the user and calls onsuccess, which seeds local contacts, starts
 * syncRegisterUserData and, without waiting for it, logs into the chat server. The register sync
 * triggers the login sync, which passes ids to the bridge web view page and opens HomeActivity
 * once the page answers. Failures in XTLogin and in both syncs open LoginActivity.
 */
package com.cytalin.coldChainLogistics.ui.registrat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.EditText;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.LogUtils;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.util.UIHelper;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.ui.login.LoginActivity;
import com.cytalin.coldChainLogistics.ui.login.response.LoginXjzxResponse;
import com.cytalin.coldChainLogistics.ui.login.response.UserRoleTypeResponse;
import com.cytalin.coldChainLogistics.ui.login.response.XXZXLoginResponse;
import com.cytalin.coldChainLogistics.ui.welcome.HomeActivity;
import com.cytalin.easemob.applib.controller.HXSDKHelper;
import com.cytalin.easemob.chatuidemo.DemoHXSDKHelper;
import com.cytalin.easemob.chatuidemo.db.UserDao;
import com.cytalin.easemob.chatuidemo.domain.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.HashedMap;

public class RegistConfirmActivity extends BaseActivity{
	private EditText et_name_login;
	private EditText et_pwd_login1;
	private EditText et_pwd_login2;
	/**
	 * Read from the launching Intent extras "phonenub" and "vercode". Both go into the register
	 * request, and phoneNumber is also sent by the login and by both syncs.
	 */
	private String phoneNumber;
	private String vercode;
	/**
	 * Set up in initWebView. syncLoginUserData calls its nativeRoleType handler, and the flow
	 * reaches HomeActivity only when that handler's callback runs.
	 */
	private BridgeWebView webView;
	/**
	 * Created during field initialization with this activity. It receives the two host paths and
	 * the cold-chain user id written during the flow.
	 */
	private ShareInfo shareInfo = ShareInfo.newInstance(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_confirm);
		setImmergeState();
		setActionBarTitle(R.string.regist);
		setLeftIcon(R.drawable.back, onclickListener);

		// The extras are read only once, here. A missing extra leaves its field null, and it is
		// passed along in the request parameters as null.
		phoneNumber = this.getIntent().getStringExtra("phonenub");
		vercode=this.getIntent().getStringExtra("vercode");
		Button btn_lg_login = (Button) findViewById(R.id.btn_lg_login);
		btn_lg_login.setOnClickListener(onclickListener);
		et_name_login=(EditText) findViewById(R.id.et_name_login);
		et_pwd_login1=(EditText) findViewById(R.id.et_pwd_login1);
		et_pwd_login2=(EditText) findViewById(R.id.et_pwd_login2);

		// Loading the page here gives it the whole time the user spends filling the form, well
		// before syncLoginUserData calls into it.
		initWebView();
	}
	/**
	 * Shared by the back icon, which closes the screen, and the confirm button, which starts
	 * regist. Any other view id is ignored.
	 */
	private View.OnClickListener onclickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
				case R.id.left_icon:
					finish();
					break;
				case R.id.btn_lg_login:
					regist();
					break;
				default:
					break;
			}
		}
	};
	/**
	 * The checks run in order and stop at the first failure: empty name, empty first password,
	 * empty second password, then a mismatch after trimming both. For example, an empty name with
	 * both passwords filled shows only the name toast and sends nothing.
	 */
	private void regist(){

		if(et_name_login.getText()==null||et_name_login.getText().length()==0) {
			ToastUtil.getInstance(this).show("请填写用户名！");
		}else if(et_pwd_login1.getText()==null||et_pwd_login1.getText().length()==0){
			ToastUtil.getInstance(this).show("请填写密码！");
		}else if(et_pwd_login2.getText()==null||et_pwd_login2.getText().length()==0){
			ToastUtil.getInstance(this).show("请填写密码！");
		}else if(!et_pwd_login1.getText().toString().trim().equals(et_pwd_login2.getText().toString().trim())){
			ToastUtil.getInstance(this).show("两次密码不一致");
		}else{
			// The loading dialog stays up across all the following requests. Later steps hide it
			// either on failure or just before HomeActivity opens.
			UIHelper.showDialogForLoading(this, StringUtils.getStringById(this, R.string.Is_landing), false);
			Map<String, String> params = new HashMap<>();
			// The raw typed passwords go into the register call, while XTLogin and both syncs send
			// StringUtils.encryption of the trimmed second password.
			params.put("loginPass",et_pwd_login1.getText().toString());
			params.put("reLoginPass",et_pwd_login2.getText().toString());
			params.put("realName",et_name_login.getText().toString());
			params.put("mobile", phoneNumber);
			params.put("vercode",vercode);
			params.put("registerType","2");




			// Both the success and the error callback funnel into registSuccess, with null
			// standing for a request error.
			new Request().loadDataGet("http://register-server.example:8811/api/member/register.json", XXZXLoginResponse.class, params, new Request.OnNetWorkListener<XXZXLoginResponse>() {
				@Override
				public void onSuccess(final XXZXLoginResponse object) {
					registSuccess(object);
				}

				@Override
				public void onError() {
					registSuccess(null);
				}
			});
		}



	}
	/**
	 * A null response (request error) only hides the dialog. An invalid response also shows the
	 * server's message. In both cases the user stays on this screen and can tap confirm again.
	 */
	private void registSuccess(XXZXLoginResponse object){

		if (object != null) {
			if (object.isVaild()) {
				// A type of 0 is treated as offline: the toast shows and the chain stops here,
				// even though registration itself succeeded.
				int type = getNetWorkType(this);
				if (type == 0) {
					ToastUtil.getInstance(this).show("网络未连接");
					UIHelper.hideDialogForLoading();
				} else {
					// Both branches store the same value, so the network type only matters for the
					// 0 check above.
					switch (type) {
						case 4:
							shareInfo.put("xxzx_ip", object.getResourceXt().getOutHostPath());
							break;
						default:
							shareInfo.put("xxzx_ip", object.getResourceXt().getOutHostPath());

							break;
					}

					shareInfo.put("rogan_ip", object.getResourceOr().getOutHostPath());
					// The organ host is kept both in preferences, as rogan_ip, and in
					// HttpConfig.ORGAN_IP. The static field is set before initOrgan is called.
					HttpConfig.ORGAN_IP=object.getResourceOr().getOutHostPath();
					HttpConfig.initOrgan();
					// Reached only with a valid response and a network type other than 0.
					XTLogin();
				}
			} else {
				ToastUtil.getInstance(this).show(object.getMsg());
				UIHelper.hideDialogForLoading();
			}
		} else {
			UIHelper.hideDialogForLoading();
		}
	}
	
	/**
	 * Logs in with the registered phone number and the encrypted, trimmed second password, using a
	 * relative path instead of the absolute register URL. A valid reply saves the user info and
	 * that encrypted password as loginPwd, then calls onsuccess. A null or invalid reply, or an
	 * error, hides the dialog and opens LoginActivity.
	 */
	private void XTLogin() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", phoneNumber);
		final String currentPassword = StringUtils.encryption(et_pwd_login2.getText().toString().trim());
		params.put("loginPass", currentPassword);
		params.put("deviceType", "2");
		params.put("deviceId", StringUtils.getMyUUID());
		new Request().loadDataGet("/api/member/login.json", LoginXjzxResponse.class, params, new Request.OnNetWorkListener<LoginXjzxResponse>() {
			@Override
			public void onSuccess(LoginXjzxResponse object) {
				if (object != null) {
					if (object.isVaild()) {
						InstantMessageApplication.getInstance().saveUserInfo(object);//保存用户信息
						// This is stored before onsuccess runs, because onsuccess falls back to
						// loginPwd when the response carries no chat password.
						ShareInfo.newInstance(context).put("loginPwd", currentPassword);//保存登录密码
						onsuccess(object);//登陆环信

					} else {
						UIHelper.hideDialogForLoading();
						goLoginActivity();
					}
				} else {
					UIHelper.hideDialogForLoading();
					goLoginActivity();
				}
			}

			@Override
			public void onError() {
				UIHelper.hideDialogForLoading();
				goLoginActivity();

			}
		});
	}
	/**
	 * Resolves the chat password and saves the user info again, then starts the sync chain and the
	 * chat login. The two run independently, and only the sync chain leads to HomeActivity.
	 */
	private void onsuccess(final LoginXjzxResponse object) {


		initializeContacts();//初始化通讯录

		// 环信密码为空时使用保存的登录密码
		String paString = object.getZxzzResponseInfo().getHuanxinPassword();
		if (StringUtils.isEmpty(paString)) {
			paString = ShareInfo.newInstance(this).getString("loginPwd");
		}
		// A final copy, so the anonymous callback below can store the password that was actually
		// used.
		final String chatPassword = paString;

		InstantMessageApplication.getInstance().saveUserInfo(object);//保存用户信息
		// Fires the sync requests without waiting for them. Their callbacks decide navigation,
		// while the chat login below only affects chat state.
		syncRegisterUserData();
		// 调用sdk登陆方法登陆聊天服务器
		EMChatManager.getInstance().login(object.getZxzzResponseInfo().getHuanxinId(), paString, new EMCallBack() {

			@Override
			public void onSuccess() {


				// 登陆成功，保存用户名密码
				InstantMessageApplication.getInstance().setUserName(object.getZxzzResponseInfo().getHuanxinId());
				// The user name and password are saved only after the chat server accepts the
				// login.
				InstantMessageApplication.getInstance().setPassword(chatPassword);

				// If loading local groups or conversations throws, the chat session is logged out
				// on the UI thread and the nickname update is skipped.
				try {
					// 加载所有本地群和会话
					EMGroupManager.getInstance().loadAllGroups();

					EMChatManager.getInstance().loadAllConversations();
				} catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							HXSDKHelper.getInstance().logout(true, null);
						}
					});
					return;
				}
				// 更新当前用户的nickname
				EMChatManager.getInstance().updateCurrentUserNick(
						InstantMessageApplication.currentUserNick.trim());
			}

			@Override
			public void onError(int code, String message) {
				// A failed chat login only shows a toast. Hiding the dialog and choosing the next
				// screen are left to the sync chain.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtil.getInstance(RegistConfirmActivity.this).show("登录聊天服务器失败");
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});

	}
	/**
	 * LoginActivity is started before this activity finishes, so this registration screen is no
	 * longer on the back stack.
	 */
	private void goLoginActivity(){
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}
	
	/**
	 * Builds three fixed entries keyed by their user names: new friends, group chat and robot.
	 * They become the in-memory contact list through DemoHXSDKHelper and are then written to the
	 * database through UserDao. The cast throws ClassCastException if HXSDKHelper.getInstance() is
	 * not a DemoHXSDKHelper.
	 */
	private void initializeContacts() {
		Map<String, User> userlist = new HashMap<String, User>();
		// 添加user"申请与通知"
		User newFriends = new User();
		newFriends.setUsername("item_new_friends");
		String strChat = getResources().getString(R.string.Application_and_notify);
		newFriends.setNick(strChat);

		userlist.put("item_new_friends", newFriends);
		// 添加"群聊"
		User groupUser = new User();
		String strGroup = getResources().getString(R.string.group_chat);
		groupUser.setUsername("item_groups");
		groupUser.setNick(strGroup);
		groupUser.setHeader("");
		userlist.put("item_groups", groupUser);

		// 添加"Robot"
		User robotUser = new User();
		String strRobot = getResources().getString(R.string.robot_chat);
		robotUser.setUsername("item_robots");
		robotUser.setNick(strRobot);
		robotUser.setHeader("");
		userlist.put("item_robots", robotUser);


		// 存入内存
		((DemoHXSDKHelper) HXSDKHelper.getInstance()).setContactList(userlist);
		// 存入db
		UserDao dao = new UserDao(this);
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);
	}
	
	/**
	 * Works on the map returned by getParams_2: it renames userId to userid and drops token, then
	 * adds the phone number, the encrypted password and synFlag "1". Any reply, even null or
	 * invalid, moves on to syncLoginUserData. Only the error callback hides the dialog and opens
	 * LoginActivity.
	 */
	private void syncRegisterUserData(){
		Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
		// The value is read before its key is removed. Swapping these two lines would put a null
		// userid.
		params.put("userid", params.get("userId"));
		params.remove("userId");
		params.remove("token");
		
		params.put("loginName", phoneNumber);
		final String currentPassword = StringUtils.encryption(et_pwd_login2.getText().toString().trim());
		params.put("password", currentPassword);
		params.put("synFlag", "1");
		new Request().loadDataGet("http://sync-server.example:8888/coldchain-api/auth/synchro", UserRoleTypeResponse.class, params, new Request.OnNetWorkListener<UserRoleTypeResponse>() {
			@Override
			public void onSuccess(UserRoleTypeResponse object) {
				syncLoginUserData();
			}
			
			@Override
			public void onError() {
				UIHelper.hideDialogForLoading();
				goLoginActivity();
				
			}
		});
	}
	
	/**
	 * Sends the same parameters as the register sync, but with synFlag "0". A valid reply stores
	 * baseUserId as cold_chain_user_id and hands the ids to the page. A null or invalid reply, or
	 * an error, hides the dialog and opens LoginActivity.
	 */
	private void syncLoginUserData(){
		Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
		params.put("userid", params.get("userId"));
		params.remove("userId");
		params.remove("token");
		
		params.put("loginName", phoneNumber);
		final String currentPassword = StringUtils.encryption(et_pwd_login2.getText().toString().trim());
		params.put("password", currentPassword);
		params.put("synFlag", "0");
		new Request().loadDataGet("http://sync-server.example:8888/coldchain-api/auth/synchro", UserRoleTypeResponse.class, params, new Request.OnNetWorkListener<UserRoleTypeResponse>() {
			@Override
			public void onSuccess(UserRoleTypeResponse object) {
				if (object != null) {
					if (object.isVaild()) {
						shareInfo.put("cold_chain_user_id",object.getBaseUserId());
						Map<String, String> dataMap = new HashedMap();
						dataMap.put("userId", InstantMessageApplication.getInstance().getUserId_2());
						dataMap.put("roleType", "");
						dataMap.put("baseUserId", object.getBaseUserId());
						// Produces a JSON object such as
						// {"userId":"u1","roleType":"","baseUserId":"b9"}, with the key order
						// following the map.
						String data = new Gson().toJson(dataMap);
						webView.callHandler("nativeRoleType", data , new CallBackFunction() {

							@Override
							public void onCallBack(String data) {
								LogUtils.paintE(true, "data="+data, this);
								// Dismissing the dialog and opening HomeActivity happen only here,
								// after the page answers the nativeRoleType call.
								UIHelper.hideDialogForLoading();
								Intent intent = new Intent(RegistConfirmActivity.this, HomeActivity.class);
								startActivity(intent);
								finish();
							}
						});
					} else {
						UIHelper.hideDialogForLoading();
						goLoginActivity();
					}
				} else {
					UIHelper.hideDialogForLoading();
					goLoginActivity();
				}

			}
			
			@Override
			public void onError() {
				UIHelper.hideDialogForLoading();
				goLoginActivity();
				
			}
		});
	}
	
	/**
	 * Allows the sync host and the bridge's own wvjbscheme URL through addAllowUrl, and enables
	 * JavaScript and DOM storage, which the bridge handler used in syncLoginUserData depends on.
	 * It disables zoom, caching and the drawing cache, then loads the init page from the sync
	 * host.
	 */
	private void initWebView() {
		webView = (BridgeWebView) findViewById(R.id.webView1);
		webView.addAllowUrl("http://sync-server.example:8888");
		webView.addAllowUrl("wvjbscheme://__BRIDGE_LOADED__");
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setAllowFileAccessFromFileURLs(false);
		webView.setDrawingCacheEnabled(false);
		
		webView.loadUrl("http://sync-server.example:8888/coldchain-api/coldchain_logistics/init.html");
	}
}

/*
 * Splash screen that plays a fade animation on the whole layout and then routes the user based on
 * flags stored in ShareInfo. A saved login starts a chained auto-login: the first request returns
 * host paths that are stored in ShareInfo and HttpConfig, XTLogin then logs in again, and
 * onsuccess saves the user, starts syncUserData and logs into the chat SDK. The sync result is
 * passed as JSON to the embedded web page through the bridge, and the page's reply is what opens
 * HomeActivity. An invalid, null or failed response at any request step sends the user to
 * LoginActivity instead.
 */
package com.cytalin.coldChainLogistics.ui.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.utils.AppManager;
import com.cytalin.coldChainLogistics.base.utils.LogUtils;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.ui.login.LoginActivity;
import com.cytalin.coldChainLogistics.ui.login.response.LoginXjzxResponse;
import com.cytalin.coldChainLogistics.ui.login.response.UserRoleTypeResponse;
import com.cytalin.coldChainLogistics.ui.login.response.XXZXLoginResponse;
import com.cytalin.coldChainLogistics.ui.welcome.guide.GuidePageActivity;
import com.cytalin.easemob.applib.controller.HXSDKHelper;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections.map.HashedMap;

/**
 * 闪屏页
 */
public class WelComeActivity extends BaseActivity
{

	/**
	 * Loaded in onCreate and used later only by syncUserData, so the page has time to load while
	 * the animation and login requests run.
	 */
	private BridgeWebView webView;

	/**
	 * 本地分享
	 */
	private ShareInfo shareInfo;

	private View view;

	/**
	 * 是否已开始闪屏流程
	 */
	private boolean entered;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 清除所有已经打开的activity
		AppManager.getAppManager().clearActivitiesList();

		// The inflated root is kept so into() can fade the entire layout rather than one child
		// view.
		view = LayoutInflater.from(this).inflate(R.layout.activity_welcome, null);
		setContentView(view);

		shareInfo = ShareInfo.newInstance(this);
		// The page starts loading here, well before syncUserData can call the nativeRoleType
		// handler on it.
		initWebView();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// onStart runs again each time the activity returns to the foreground; the flag keeps the
		// animation and login chain from starting twice.
		if (!entered)
		{
			entered = true;
			into();
		}
	}

	private void into()
	{
		Animation fadeOut = AnimationUtils.loadAnimation(WelComeActivity.this, R.anim.alpha);
		view.startAnimation(fadeOut);
		fadeOut.setAnimationListener(new Animation.AnimationListener()
		{

			@Override
			public void onAnimationStart(Animation animation)
			{
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{

				// A stored login wins over the guide flag; without one, the guide opens unless
				// no_show_guide is set, in which case the home screen opens without any login
				// request.
				boolean noShowGuide = ShareInfo.newInstance(WelComeActivity.this).getBoolean("no_show_guide");

				boolean islogin = ShareInfo.newInstance(WelComeActivity.this).getBoolean("islogin");
				if (islogin)
				{
					logins();
				}
				else
				{
					if (!noShowGuide)
					{
						Intent i = new Intent(WelComeActivity.this, GuidePageActivity.class);
						startActivity(i);
						finish();
					}
					else
					{
						goMainActivity();
					}
				}
			}
		});
	}

	private void goLoginActivity()
	{
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}

	/**
	 * Reached both by a signed-out user who has seen the guide and at the end of a successful
	 * sync; finish() keeps the splash out of the back stack.
	 */
	private void goMainActivity()
	{
		Intent intent = new Intent(this, HomeActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * 初始化webview控件
	 */
	private void initWebView()
	{
		webView = (BridgeWebView) findViewById(R.id.webView1);
		// 添加白名单
		webView.addAllowUrl("http://www.cargo-web.example:8888");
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
		// With caching off, each launch fetches init.html from the network.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置
		// 缓存模式
		webView.getSettings().setAllowFileAccessFromFileURLs(false);

		webView.setDrawingCacheEnabled(false);
		webView.loadUrl("http://www.cargo-web.example:8888/coldchain-api/coldchain_logistics/init.html");
	}

	/**
	 * 登录
	 */
	private void logins()
	{
		// Credentials come from an earlier login stored in ShareInfo: huanxinid is sent as mobile
		// and loginPwd as loginPass, with deviceType fixed at 2.
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", ShareInfo.newInstance(WelComeActivity.this).getString("huanxinid"));
		params.put("loginPass", ShareInfo.newInstance(WelComeActivity.this).getString("loginPwd"));
		params.put("deviceType", "2");
		params.put("deviceId", StringUtils.getMyUUID());

		// This request uses a full URL; the host paths in its response are stored before XTLogin
		// sends its relative path.
		new Request<XXZXLoginResponse>().loadDataGet("http://www.member-hub.example:8811/api/member/zczxLogin.json", XXZXLoginResponse.class, params,
				new Request.OnNetWorkListener<XXZXLoginResponse>()
				{
					@Override
					public void onSuccess(XXZXLoginResponse object)
					{
						if (object != null)
						{
							if (object.isVaild())
							{

								int type = getNetWorkType(WelComeActivity.this);

								// A getNetWorkType result of 0 sends the user to the login screen;
								// any other value stores the host paths and continues to XTLogin.
								if (type == 0)
								{
									goLoginActivity();
								}
								else
								{
									if (4 == type)
									{
										shareInfo.put("xxzx_ip", object.getResourceXt().getOutHostPath());
									}
									else
									{
										shareInfo.put("xxzx_ip", object.getResourceXt().getOutHostPath());
									}

									shareInfo.put("rogan_ip", object.getResourceOr().getOutHostPath());

									// The organ host is set in memory and initOrgan runs before
									// XTLogin starts, so the next request begins after HttpConfig
									// is updated.
									HttpConfig.ORGAN_IP = object.getResourceOr().getOutHostPath();
									HttpConfig.initOrgan();

									XTLogin();
								}
							}
							else
							{
								// 登录失败
								goLoginActivity();
							}
						}
						else
						{
							goLoginActivity();
						}

					}

					@Override
					public void onError()
					{
						// 网络错误
						goLoginActivity();
					}
				});
	}

	/**
	 * 登录
	 */
	private void XTLogin()
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", ShareInfo.newInstance(WelComeActivity.this).getString("huanxinid"));
		params.put("loginPass", ShareInfo.newInstance(WelComeActivity.this).getString("loginPwd"));
		params.put("deviceType", "2");
		params.put("deviceId", StringUtils.getMyUUID());

		new Request<LoginXjzxResponse>().loadDataGet("/api/member/login.json", LoginXjzxResponse.class, params,
				new Request.OnNetWorkListener<LoginXjzxResponse>()
				{
					@Override
					public void onSuccess(LoginXjzxResponse object)
					{
						if (object != null)
						{
							if (object.isVaild())
							{
								// User info is saved before onsuccess because syncUserData reads
								// its params and user id from this same application object.
								InstantMessageApplication.getInstance().saveUserInfo(object);

								ShareInfo.newInstance(context).put("loginPwd", ShareInfo.newInstance(WelComeActivity.this).getString("loginPwd"));
								onsuccess(object);
							}
							else
							{
								// 登录失败
								goLoginActivity();
							}
						}
						else
						{
							goLoginActivity();
						}

					}

					@Override
					public void onError()
					{
						// 网络错误
						goLoginActivity();
					}
				});
	}

	/**
	 * 登录
	 */
	private void onsuccess(final LoginXjzxResponse object)
	{
		// The chat password falls back to the stored login password when the response gives an
		// empty one; it is copied to a final local so the callback can read it.
		String paString = object.getZxzzResponseInfo().getHuanxinPassword();
		if (StringUtils.isEmpty(paString))
		{
			paString = ShareInfo.newInstance(this).getString("loginPwd");
		}
		final String chatPassword = paString;

		// The sync starts before the chat login and runs on its own: reaching the home screen
		// depends only on the sync and the page's reply, while a chat login error only shows a
		// toast.
		syncUserData();

		EMChatManager.getInstance().login(object.getZxzzResponseInfo().getHuanxinId(), paString, new EMCallBack()
		{// 回调
			@Override
			public void onSuccess()
			{
				InstantMessageApplication.getInstance().setUserName(object.getZxzzResponseInfo().getHuanxinId());
				InstantMessageApplication.getInstance().setPassword(chatPassword);
				// 更新当前用户的nickname
				EMChatManager.getInstance().updateCurrentUserNick(ShareInfo.newInstance(WelComeActivity.this).getString("realName"));
				// If loading groups or conversations throws, the chat session is logged out on the
				// UI thread and the second nickname update below is skipped.
				try
				{
					// 加载群聊
					EMGroupManager.getInstance().loadAllGroups();
					// 加载会话
					EMChatManager.getInstance().loadAllConversations();
				}
				catch (Exception e)
				{
					e.printStackTrace();
					// 取好友或者群聊失败，不让进入主页面
					runOnUiThread(new Runnable()
					{
						public void run()
						{
							HXSDKHelper.getInstance().logout(true, null);
						}
					});
					return;
				}
				// 跟新用户名称
				EMChatManager.getInstance().updateCurrentUserNick(InstantMessageApplication.currentUserNick.trim());
			}

			@Override
			public void onProgress(int progress, String status)
			{
			}

			@Override
			public void onError(int code, String message)
			{
				runOnUiThread(new Runnable()
				{
					public void run()
					{
						ToastUtil.getInstance(WelComeActivity.this).show("登录聊天服务器失败");
					}
				});
			}
		});
	}


	private void syncUserData()
	{
		// The map from getParams_2 has userId renamed to userid and token removed, then login
		// name, password and synFlag 0 are added.
		Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
		params.put("userid", params.get("userId"));
		params.remove("userId");
        params.remove("token");
		params.put("loginName", ShareInfo.newInstance(WelComeActivity.this).getString("huanxinid"));
		params.put("password", ShareInfo.newInstance(WelComeActivity.this).getString("loginPwd"));
		params.put("synFlag", "0");

		new Request<UserRoleTypeResponse>().loadDataGet("http://www.cargo-web.example:8888/coldchain-api/auth/synchro"
				, UserRoleTypeResponse.class, params,
				new Request.OnNetWorkListener<UserRoleTypeResponse>()
				{

					@Override
					public void onSuccess(UserRoleTypeResponse object)
					{
						if (object != null)
						{
							if (object.isVaild())
							{
								// The role type and base user id are stored locally and also sent
								// to the page as JSON together with the current user id.
								shareInfo.put("roleType", object.getRoleType());
								shareInfo.put("cold_chain_user_id", object.getBaseUserId());


								Map<String, String> dataMap = new HashedMap();
								dataMap.put("userId", InstantMessageApplication.getInstance().getUserId_2());
								dataMap.put("roleType", object.getRoleType());
								dataMap.put("baseUserId", object.getBaseUserId());

								String data = new Gson().toJson(dataMap);

								// Navigation waits for the page's reply to this handler; if the
								// page never answers, the splash screen stays open.
								webView.callHandler("nativeRoleType", data, new CallBackFunction()
								{

									@Override
									public void onCallBack(String data)
									{
										LogUtils.paintE(true, "data=" + data, this);
										EventBus.getDefault().post(new EventBusObject("update_login_user_avator"));
										EventBus.getDefault().post(new EventBusObject("finish_activity_logout"));
										goMainActivity();
									}
								});
							}
							else
							{
								// 登录失败
								goLoginActivity();
							}
						}
						else
						{
							goLoginActivity();
						}

					}

					@Override
					public void onError()
					{
						// 网络错误
						goLoginActivity();
					}
				});
	}
}

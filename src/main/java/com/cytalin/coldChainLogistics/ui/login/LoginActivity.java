/*
 * Login screen that signs a user in through a chain of asynchronous steps. login checks the inputs
 * and calls a first endpoint that returns service host paths, which it stores in ShareInfo and
 * HttpConfig. XTLogin then calls the member login and saves the user info. onsuccess seeds
 * placeholder contacts, starts syncUserData and, in parallel, logs in to the chat service through
 * EMChatManager. syncUserData passes role data to the page loaded by initWebView through the JS
 * bridge, and only that page's callback hides the loading dialog and opens HomeActivity.
 */
package com.cytalin.coldChainLogistics.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.cytalin.coldChainLogistics.base.utils.LogUtils;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.task.AsyncTask;
import com.cytalin.coldChainLogistics.library.util.UIHelper;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.ui.forgetpwd.Activity_find_first;
import com.cytalin.coldChainLogistics.ui.login.response.LoginXjzxResponse;
import com.cytalin.coldChainLogistics.ui.login.response.UserRoleTypeResponse;
import com.cytalin.coldChainLogistics.ui.login.response.XXZXLoginResponse;
import com.cytalin.coldChainLogistics.ui.registrat.RegistNextActivity;
import com.cytalin.coldChainLogistics.ui.welcome.HomeActivity;
import com.cytalin.easemob.applib.controller.HXSDKHelper;
import com.cytalin.easemob.chatuidemo.DemoHXSDKHelper;
import com.cytalin.easemob.chatuidemo.db.UserDao;
import com.cytalin.easemob.chatuidemo.domain.User;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.HashedMap;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {

    /**
     * Hold the values last read by login or XTLogin. currentPassword is the StringUtils.encryption
     * form, not the typed text; syncUserData reuses it and XTLogin saves it as loginPwd.
     */
    private EditText usernameEditText;
    private EditText passwordEditText;
    private String currentUsername;
    private String currentPassword;

    /**
     * Password passed to the chat login: the chat password returned by the server, or the typed
     * plain password when the server returns an empty one.
     */
    private String paString;

    private ShareInfo shareInfo;

    private ImageView image_delete;

    /**
     * Bridge web view loaded in onCreate. syncUserData later calls its nativeRoleType handler, so
     * the login flow depends on this page.
     */
    private BridgeWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginactivity);

        setImmergeState();
        setActionBarTitle("登录");
        shareInfo = ShareInfo.newInstance(LoginActivity.this);
        usernameEditText = (EditText) findViewById(R.id.et_name_login);
        passwordEditText = (EditText) findViewById(R.id.et_pwd_login);
        TextView tv_regist = (TextView) findViewById(R.id.tv_regist);
        TextView tv_forget = (TextView) findViewById(R.id.tv_forget);
        image_delete = (ImageView) findViewById(R.id.image_delete);
        tv_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, Activity_find_first.class));
            }
        });
        tv_regist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent();
            }
        });
        image_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                usernameEditText.getText().clear();
            }
        });
        // Every change to the user name wipes the password field, and the clear icon is shown only
        // while the name is non-empty.
        usernameEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                passwordEditText.setText(null);
                if (s.length() > 0) {
                    image_delete.setVisibility(View.VISIBLE);
                } else {
                    image_delete.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // When a user name is already stored, the field is pre-filled with the stored chat ID.
        // This setText fires the watcher above, which clears the password and shows the clear
        // icon.
        if (InstantMessageApplication.getInstance().getUserName() != null)
            usernameEditText.setText(InstantMessageApplication.getInstance().getHuanxinID());
        setLeftText("关闭", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Loaded at screen start because the last step of syncUserData talks to this page.
        initWebView();

    }

    private void initWebView() {
        webView = (BridgeWebView) findViewById(R.id.webView1);
        // Registers two allowed URLs on this view: the server origin and the bridge library's
        // loaded-signal URL.
        webView.addAllowUrl("http://www.coldchain.example:8888");
        webView.addAllowUrl("wvjbscheme://__BRIDGE_LOADED__");
        webView.getSettings().setBuiltInZoomControls(false);
        // The bridge needs JavaScript on. File-URL cross access stays off, while DOM storage and
        // the database stay on for the page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        //h5本地存储
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        //h5网页自适应屏幕
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Bypasses the HTTP cache, so init.html is fetched again each time the screen starts.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.setDrawingCacheEnabled(false);
        webView.loadUrl("http://www.coldchain.example:8888/coldchain-api/coldchain_logistics/init.html");
    }

    private void intent() {
        Intent intent = new Intent(LoginActivity.this, RegistNextActivity.class);
        startActivity(intent);
    }

    /**
     * 登录
     *
     * @param view
     */
    public void login(View view) {
        currentUsername = usernameEditText.getText().toString().trim();
        // Only the encrypted form of the password is sent, and the emptiness check below runs on
        // that encrypted value.
        currentPassword = StringUtils.encryption(passwordEditText.getText().toString().trim());
        // The dialog is shown before validation, so each early return below hides it again.
        UIHelper.showDialogForLoading(LoginActivity.this, StringUtils.getStringById(LoginActivity.this, R.string.Is_landing), false);
        if (StringUtils.isEmpty(currentUsername)) {
            UIHelper.hideDialogForLoading();
            ToastUtil.getInstance(LoginActivity.this).show(R.string.User_name_cannot_be_empty);
            return;
        } else if (StringUtils.isEmpty(currentPassword)) {
            UIHelper.hideDialogForLoading();
            ToastUtil.getInstance(LoginActivity.this).show(R.string.Password_cannot_be_empty);
            return;
        } else {
            // Parameters are the phone number as login name, the encrypted password, device type
            // "2" and a device UUID. XTLogin sends the same four.
            Map<String, String> params = new HashMap<String, String>();
            params.put("mobile", currentUsername);
            params.put("loginPass", currentPassword);
            params.put("deviceType", "2");
            params.put("deviceId", StringUtils.getMyUUID());
            new Request<XXZXLoginResponse>().loadDataGet("http://login.example:8811/api/member/zczxLogin.json", XXZXLoginResponse.class, params,
                    new Request.OnNetWorkListener<XXZXLoginResponse>() {

                        @Override
                        public void onSuccess(XXZXLoginResponse object) {
                            if (object != null) {
                                if (object.isVaild()) {
                                    // A network type of 0 stops the login with a not-connected
                                    // toast; any other value continues.
                                    int netWorkType = getNetWorkType(LoginActivity.this);
                                    if (netWorkType == 0) {
                                        UIHelper.hideDialogForLoading();
                                        ToastUtil.getInstance(LoginActivity.this).show("网络未连接");
                                    } else {
                                        if (4 == netWorkType) {
                                            shareInfo.put("xxzx_ip", object.getResourceXt().getOutHostPath());
                                        } else {
                                            shareInfo.put("xxzx_ip", object.getResourceXt().getOutHostPath());
                                        }
                                        shareInfo.put("rogan_ip", object.getResourceOr().getOutHostPath());
                                        //登录成功后配置
                                        HttpConfig.ORGAN_IP = object.getResourceOr().getOutHostPath();
                                        HttpConfig.initOrgan();
                                        XTLogin();
                                    }
                                } else {
                                    UIHelper.hideDialogForLoading();
                                    ToastUtil.getInstance(LoginActivity.this).show(object.getMsg());
                                }

                            } else {
                                UIHelper.hideDialogForLoading();
                                ToastUtil.getInstance(LoginActivity.this).show("登录失败");
                            }
                        }

                        @Override
                        public void onError() {
                            UIHelper.hideDialogForLoading();
                            ToastUtil.getInstance(LoginActivity.this).show("网络连接失败");
                        }
                    });

        }

    }

    /**
     * Second login step, called only from login's success path. It re-reads and re-encrypts both
     * fields, then requests the relative member login path. On a valid response it saves the user
     * info and stores the encrypted password as loginPwd before handing off to onsuccess.
     */
    private void XTLogin() {
        currentUsername = usernameEditText.getText().toString().trim();
        currentPassword = StringUtils.encryption(passwordEditText.getText().toString().trim());
        if (StringUtils.isEmpty(currentUsername)) {
            ToastUtil.getInstance(LoginActivity.this).show(R.string.User_name_cannot_be_empty);
            return;
        } else if (StringUtils.isEmpty(currentPassword)) {
            ToastUtil.getInstance(LoginActivity.this).show(R.string.Password_cannot_be_empty);
            return;
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("mobile", currentUsername);
            params.put("loginPass", currentPassword);
            params.put("deviceType", "2");
            params.put("deviceId", StringUtils.getMyUUID());
            new Request<LoginXjzxResponse>().loadDataGet("/api/member/login.json", LoginXjzxResponse.class, params,
                    new Request.OnNetWorkListener<LoginXjzxResponse>() {

                        @Override
                        public void onSuccess(LoginXjzxResponse object) {
                            if (object != null) {
                                if (object.isVaild()) {
                                    InstantMessageApplication.getInstance().saveUserInfo(object);
                                    ShareInfo.newInstance(context).put("loginPwd", currentPassword);

                                    onsuccess(object);
                                } else {
                                    UIHelper.hideDialogForLoading();
                                    ToastUtil.getInstance(LoginActivity.this).show(object.getMsg());
                                }

                            } else {
                                UIHelper.hideDialogForLoading();
                                ToastUtil.getInstance(LoginActivity.this).show("登录失败");
                            }
                        }

                        @Override
                        public void onError() {
                            UIHelper.hideDialogForLoading();
                            ToastUtil.getInstance(LoginActivity.this).show("网络连接失败");

                        }
                    });

        }

    }

    /**
     * Final login step. It seeds the placeholder contacts, starts syncUserData and then logs in to
     * the chat service. The two run independently, so the screen can close through syncUserData
     * whether or not the chat login succeeds.
     */
    private void onsuccess(LoginXjzxResponse object) {
        initializeContacts();

        // Example: if the returned chat password is empty and the user typed "abc123", paString
        // becomes "abc123", which is the plain text and not the encrypted form.
        paString = object.getZxzzResponseInfo().getHuanxinPassword();
        if (StringUtils.isEmpty(paString)) {
            paString = passwordEditText.getText().toString().trim();
        }

        // Started before the chat login and not waited on. It alone hides the loading dialog on
        // success and leaves this screen.
        syncUserData();
        try {

            // The UI work in these callbacks goes through runOnUiThread, because EMCallBack
            // methods may run off the UI thread.
            EMChatManager.getInstance().login(object.getZxzzResponseInfo().getHuanxinId(), paString, new EMCallBack() {

                @Override
                public void onSuccess() {
                    // 保存用户信息
                    InstantMessageApplication.getInstance().setUserName(object.getZxzzResponseInfo().getHuanxinId());
                    InstantMessageApplication.getInstance().setPassword(paString);
                    // 获取用户昵称（用于更新当前用户昵称）
                    EMChatManager.getInstance().updateCurrentUserNick(ShareInfo.newInstance(LoginActivity.this).getString("realName"));
                    // If loading the local groups or conversations throws, the user is logged out
                    // on the UI thread and the callback returns before the second nick update.
                    try {
                        // ** manually load all local groups and
                        // conversations
                        EMGroupManager.getInstance().loadAllGroups();
                        EMChatManager.getInstance().loadAllConversations();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // 取好友或者群聊失败，退出登录
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DemoHXSDKHelper.getInstance().logout(true, null);
                            }
                        });
                        return;
                    }
                    // Replaces the nick set from realName above with the application's trimmed
                    // currentUserNick. This line is reached only when groups and conversations
                    // loaded without error.
                    EMChatManager.getInstance().updateCurrentUserNick(InstantMessageApplication.currentUserNick.trim());
                }

                @Override
                public void onError(int code, String message) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.getInstance(LoginActivity.this).show("登录聊天服务器失败");
                        }
                    });
                }

                @Override
                public void onProgress(int progress, String status) {

                }
            });
        } catch (Exception e1) {
            // Exceptions thrown while starting the chat login are only printed, and the sync
            // request already started keeps running.
            e1.printStackTrace();
        }

    }

    /**
     * Syncs the account with the synchro endpoint and, on success, hands the role data to the web
     * page. This is the only success path that closes the loading dialog and opens HomeActivity.
     */
    private void syncUserData() {
        // Reshapes the application's parameter map. For example, {userId:"42", token:"t"} becomes
        // {userid:"42", loginName:<phone>, password:<encrypted>, synFlag:"0"}. The value is copied
        // under the new key before the old key is removed, so the put must come first.
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        params.put("userid", params.get("userId"));
        params.remove("userId");
        params.remove("token");
        params.put("loginName", currentUsername);
        params.put("password", currentPassword);
        params.put("synFlag", "0");
        new Request<UserRoleTypeResponse>().loadDataGet("http://www.coldchain.example:8888/coldchain-api/auth/synchro", UserRoleTypeResponse.class, params,
                new Request.OnNetWorkListener<UserRoleTypeResponse>() {

                    @Override
                    public void onSuccess(UserRoleTypeResponse object) {
                        if (object != null) {
                            if (object.isVaild()) {
                                // The role type and base user ID are stored in ShareInfo before
                                // the page is told, so they are saved even if the page never
                                // answers.
                                shareInfo.put("roleType", object.getRoleType());
                                shareInfo.put("cold_chain_user_id", object.getBaseUserId());
                                // Bundles the application's user ID with the returned role type
                                // and base user ID into a JSON object for the page's
                                // nativeRoleType handler.
                                Map<String, String> dataMap = new HashedMap();
                                dataMap.put("userId", InstantMessageApplication.getInstance().getUserId_2());
                                dataMap.put("roleType", object.getRoleType());
                                dataMap.put("baseUserId", object.getBaseUserId());
                                String data = new Gson().toJson(dataMap);
                                // The dialog is hidden only when the page calls back. If it never
                                // calls back, both the dialog and this screen stay open.
                                webView.callHandler("nativeRoleType", data, new CallBackFunction() {

                                    @Override
                                    public void onCallBack(String data) {
                                        LogUtils.paintE(true, "data=" + data, this);
                                        UIHelper.hideDialogForLoading();
                                        // Posts two EventBus events by string key for other
                                        // screens, then opens HomeActivity and finishes this
                                        // screen so that Back does not return to login.
                                        EventBus.getDefault().post(new EventBusObject("update_login_user_avator"));
                                        EventBus.getDefault().post(new EventBusObject("finish_activity_logout"));

                                        Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                                        startActivity(intent);
                                        finish();

                                    }
                                });

                            } else {
                                UIHelper.hideDialogForLoading();
                                ToastUtil.getInstance(LoginActivity.this).show("验证失败");
                            }

                        } else {
                            UIHelper.hideDialogForLoading();
                            ToastUtil.getInstance(LoginActivity.this).show("验证失败");
                        }

                    }

                    @Override
                    public void onError() {
                        UIHelper.hideDialogForLoading();
                        ToastUtil.getInstance(LoginActivity.this).show("网络连接失败");
                    }
                });
    }

    /**
     * Builds three placeholder contact entries keyed by fixed usernames (new-friends notice, group
     * chats, robot). They become the in-memory contact list in DemoHXSDKHelper and are saved
     * through UserDao. Called on every valid member login.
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
        UserDao dao = new UserDao(LoginActivity.this);
        List<User> users = new ArrayList<User>(userlist.values());
        dao.saveContactList(users);
    }

    /**
     * Background task whose callCount has package visibility so that StartBridgeTaskCallBack can
     * set it.
     */
    class StartBridgeTask extends AsyncTask<Void, Void, String> {
        int callCount = 0;
        private String data;

        StartBridgeTask(String data) {
            this.data = data;
            callCount = 0;
        }

        @Override
        protected String doInBackground(Void... params) {
            // Increments callCount until it exceeds 3, then returns "success" only if the count
            // stopped at exactly 4, and "error" otherwise.
            while (true) {
                callCount++;
                if (callCount > 3)
                    break;
            }
            return callCount == 4 ? "success" : "error";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if ("success".equals(s)) {

            }
        }

    }
}

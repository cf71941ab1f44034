/*
 * Hosts the line-list web page in the shared web-view activity. Creation sets the page url and
 * registers with EventBus, and setListener adds the login-gated avatar and reminder icons.
 * onEventMainThread reloads the page after a submit post or redraws the avatar. Destruction
 * removes script handlers, syncs cookies for url and ends the EventBus registration.
 */
package com.cytalin.coldChainLogistics.ui.coldchain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.ui.login.LoginActivity;
import com.cytalin.easemob.chatuidemo.activity.MainActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

/**
 * 线路列表
 */
public class TabActivityB extends ColdChainWebViewBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Layout and url are set before super.onCreate so both are in place while the base class
		// is created.
		setContentView(R.layout.coldchain_main_webview_activity);
		url = "http://www.logistics-host.example:8888/coldchain-api/coldchain_logistics/views/line/lineList.html";
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}
	
	@Override
	protected void setListener() {
		super.setListener();
		// When logged in, the avatar opens the personal center and the reminder icon the chat main
		// screen; otherwise both open login.
		setLeftIcon(ShareInfo.newInstance(this).getString("photo"), InstantMessageApplication.userLogoDisplayImgOption,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(InstantMessageApplication.getInstance().isLogin()) {
							Intent it = new Intent(TabActivityB.this, MyInfoActivity.class);
							startActivity(it);
						}else {
							startActivity(new Intent(TabActivityB.this, LoginActivity.class));
						}
					}
				});

		setRightIcon(R.drawable.remind, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(InstantMessageApplication.getInstance().isLogin()) {
					Intent it = new Intent(TabActivityB.this, MainActivity.class);
					startActivity(it);
				}else {
					startActivity(new Intent(TabActivityB.this, LoginActivity.class));
				}
			}
		});
	}

	
	@Override
	protected void onDestroy() {
		clearWebViewData();
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 注销js处理器并同步cookie
	 */
	private void clearWebViewData() {
		registerHandler.unRegisterHandler("gonextcontain");
		registerHandler.unRegisterHandler("giveCall");
		// url is never changed in this class, so cookies are always synced for the line-list page.
		InstantMessageApplication.synCookies(url, webView);
	}

	public void onEventMainThread(EventBusObject event) {
		// Each event type is checked on its own. A submit event reloads whatever page the web view
		// currently shows, which may differ from url after in-page navigation.
		if ("html_submit_after_update".equals(event.getType())) { //webview刷新
			webView.reload();
		}
		if ("update_login_user_avator".equals(event.getType())) {
			ImageLoader.getInstance().displayImage(ShareInfo.newInstance(this).getString("photo"),
					(ImageView) findViewById(R.id.left_icon), InstantMessageApplication.userLogoDisplayImgOption);
		}

	}

}

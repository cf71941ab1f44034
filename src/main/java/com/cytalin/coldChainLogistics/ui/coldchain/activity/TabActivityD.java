/*
 * Hosts the warehouse-finding list page in the shared web-view activity. The page url is fixed
 * before the base class is created. Header icons send logged-in users to the personal center or
 * the chat main screen and others to login. EventBus posts reload the page or redraw the avatar,
 * and destruction removes two script handlers, syncs cookies and unregisters from EventBus.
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
 * 找仓列表
 */
public class TabActivityD extends ColdChainWebViewBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Setting layout and url before super.onCreate puts both in place for the base class's
		// creation steps.
		setContentView(R.layout.coldchain_main_webview_activity);
		url = "http://www.logistics-host.example:8888/coldchain-api/coldchain_logistics/views/findWh/findWhList.html";
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	protected void setListener() {
		super.setListener();
		// Both icon clicks check login first, so a logged-out user always lands on the login
		// screen.
		setLeftIcon(ShareInfo.newInstance(this).getString("photo"), InstantMessageApplication.userLogoDisplayImgOption,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(InstantMessageApplication.getInstance().isLogin()) {
							Intent it = new Intent(TabActivityD.this, MyInfoActivity.class);
							startActivity(it);
						}else {
							startActivity(new Intent(TabActivityD.this, LoginActivity.class));
						}
					}
				});

		setRightIcon(R.drawable.remind, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(InstantMessageApplication.getInstance().isLogin()) {
					Intent it = new Intent(TabActivityD.this, MainActivity.class);
					startActivity(it);
				}else {
					startActivity(new Intent(TabActivityD.this, LoginActivity.class));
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
		// Neither handler name is registered in this file; cookies are synced for the fixed list
		// url because this class never changes it.
		registerHandler.unRegisterHandler("giveCall");
		registerHandler.unRegisterHandler("gonextcontain");
		InstantMessageApplication.synCookies(url, webView);
	}

	public void onEventMainThread(EventBusObject event) {
		// A submit event reloads the current web page; an avatar event reloads left_icon from the
		// stored "photo" value.
		if ("html_submit_after_update".equals(event.getType())) { //webview刷新
			webView.reload();
		}
		if ("update_login_user_avator".equals(event.getType())) {
			ImageLoader.getInstance().displayImage(ShareInfo.newInstance(this).getString("photo"),
					(ImageView) findViewById(R.id.left_icon), InstantMessageApplication.userLogoDisplayImgOption);
		}
	}

}

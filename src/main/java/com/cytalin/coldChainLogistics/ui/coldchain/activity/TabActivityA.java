/*
 * Hosts the cold-chain logistics home page in the shared web-view activity and adds a draggable
 * publish button over it. initWebView looks up the drag layout and shows the add-option area.
 * setListener then wires the header icons, the "tabbar" script handler and the drag button.
 * onEventMainThread refreshes the avatar, and destruction removes handlers and syncs cookies.
 */
package com.cytalin.coldChainLogistics.ui.coldchain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.library.customview.DragFrameLayout;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.ui.login.LoginActivity;
import com.cytalin.easemob.chatuidemo.activity.MainActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

/**
 * 冷链物流首页
 */
public class TabActivityA extends ColdChainWebViewBaseActivity {

	/**
	 * Assigned in initWebView and used in setListener, so it stays null until initWebView has run.
	 */
	private DragFrameLayout dragView_rootView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.coldchain_main_webview_activity);
		url = "http://www.logistics-host.example:8888/coldchain-api/coldchain_logistics/index.html";
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}
	
	@Override
	protected void initWebView() {
		super.initWebView();
		// setListener dereferences this field, so it relies on initWebView running before it.
		dragView_rootView = (DragFrameLayout) findViewById(R.id.dragView_rootView);
		findViewById(R.id.rel_add_option).setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void setListener() {
		super.setListener();
		// A logged-in user reaches the personal center from the avatar and the chat main screen
		// from the reminder icon; anyone else is sent to login.
		setLeftIcon(ShareInfo.newInstance(this).getString("photo"), InstantMessageApplication.userLogoDisplayImgOption,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(InstantMessageApplication.getInstance().isLogin()) {
							Intent it = new Intent(TabActivityA.this, MyInfoActivity.class);
							startActivity(it);
						}else {
							startActivity(new Intent(TabActivityA.this, LoginActivity.class));
						}
					}
				});

		setRightIcon(R.drawable.remind, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(InstantMessageApplication.getInstance().isLogin()) {
					Intent it = new Intent(TabActivityA.this, MainActivity.class);
					startActivity(it);
				}else {
					startActivity(new Intent(TabActivityA.this, LoginActivity.class));
				}
			}
		});
		// "tabbar" is registered here and matched by the unregister call in clearWebViewData.
		registerHandler.registerHandler("tabbar");
		// For a logged-in user, a click on the drag button opens the detail web activity on the
		// publish page, passed in the "webUrl" extra; others go to login.
		dragView_rootView.setDragImageListener(new DragFrameLayout.DragImageClickListener() {
			@Override
			public void onClick() {
				if(InstantMessageApplication.getInstance().isLogin()) {
					Intent it = new Intent(TabActivityA.this, ColdChainDetailActivity.class);
					it.putExtra("webUrl", "http://www.logistics-host.example:8888/coldchain-api/coldchain_logistics/publish.html");
					startActivity(it);
				}else {
					startActivity(new Intent(TabActivityA.this, LoginActivity.class));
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
		// Removes "tabbar" plus two names not registered in this file, then syncs cookies for the
		// home page url.
		registerHandler.unRegisterHandler("tabbar");
		registerHandler.unRegisterHandler("gonextcontain");
		registerHandler.unRegisterHandler("giveCall");
		InstantMessageApplication.synCookies(url, webView);
	}

	public void onEventMainThread(EventBusObject event) {
		// Redraws left_icon from the current "photo" value after the user's avatar changes.
		if ("update_login_user_avator".equals(event.getType())) {
			ImageLoader.getInstance().displayImage(ShareInfo.newInstance(this).getString("photo"),
					(ImageView) findViewById(R.id.left_icon), InstantMessageApplication.userLogoDisplayImgOption);
		}
	}

}

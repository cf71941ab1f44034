/*
 * Settings screen that sends each tapped row to its destination through one shared click listener:
 * contact display mode, the user's own code dialog, password change, cache clearing and logout.
 * onCreate registers this activity as the listener for the back icon and for every row. onClick
 * then switches on the view id to start the matching activity or dialog.
 */
package com.cytalin.coldChainLogistics.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.ClearCacheDialog;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.ui.forgetpwd.Activity_find_first;
import com.cytalin.coldChainLogistics.ui.login.LoginActivity;
import com.cytalin.coldChainLogistics.ui.setting.dialog.MyCodeDailog;

/**
 * 设置：联系人显示模式、我的二维码、修改密码、清除缓存、退出登录
 */
public class SettingActiviy extends com.cytalin.coldChainLogistics.base.BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		setImmergeState();
		setActionBarTitle("设置");
		// Passing this sends the back icon through onClick, where the left_icon case finishes the
		// screen.
		setLeftIcon(R.drawable.back, this);
		findViewById(R.id.tv_contact_show_mode).setOnClickListener(this);
		findViewById(R.id.tv_my_code).setOnClickListener(this);
		findViewById(R.id.tv_change_password).setOnClickListener(this);
		findViewById(R.id.tv_clear_cache).setOnClickListener(this);
		findViewById(R.id.btn_logout).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_icon:
				finish();
				break;
			case R.id.tv_contact_show_mode:
				startActivity(new Intent(this, ContactShowModeSettingActivity.class));
				break;
			case R.id.tv_my_code:
				new MyCodeDailog(this, null).tipShow();
				break;
			case R.id.tv_change_password:
				// Password change reuses the find-password flow, filled in advance with the mobile
				// number stored under user_mobile.
				startActivity(new Intent(this, Activity_find_first.class).putExtra("mobile",
						ShareInfo.newInstance(this).getString("user_mobile")));
				break;
			case R.id.tv_clear_cache:
				new ClearCacheDialog(this).tipShow();
				break;
			case R.id.btn_logout:
				// 退出环信并清除登录信息，已打开的页面收到 finish_activity_logout 后关闭
				InstantMessageApplication.getInstance().logout();
				// The login screen is opened before finish, so the settings screen does not stay
				// in the back stack after logout.
				startActivity(new Intent(this, LoginActivity.class));
				finish();
				break;
			default:
				break;
		}
	}
}

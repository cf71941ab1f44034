/*
 * Shows the logged-in user's real name, read from the application object, in a given TextView; a
 * null view is ignored.
 */
package com.cytalin.easemob.chatuidemo.utils;

import android.widget.TextView;

import com.cytalin.coldChainLogistics.app.InstantMessageApplication;

/**
 * 聊天界面上的用户信息
 */
public class UserUtils {
	/**
	 * 显示当前用户的昵称（真实姓名）
	 */
	public static void setCurrentUserNick(TextView textView) {
		if (textView != null) {
			textView.setText(InstantMessageApplication.getInstance().getRealName());
		}
	}
}

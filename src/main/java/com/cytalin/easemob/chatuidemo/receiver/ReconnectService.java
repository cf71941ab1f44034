/*
 * Each start request checks the chat connection. When the connection is down and the saved account
 * id and password are both non-empty, it starts a login with them; the service offers no binding.
 */
package com.cytalin.easemob.chatuidemo.receiver;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.cytalin.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chat.EMChatManager;

/**
 * 后台服务：环信未连接时用保存的账号重新登录
 */
public class ReconnectService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		DemoHXSDKHelper helper = DemoHXSDKHelper.getInstance();
		if (helper != null && !EMChatManager.getInstance().isConnected()) {
			String hxId = helper.getHXId();
			String pwd = helper.getPassword();
			if (!TextUtils.isEmpty(hxId) && !TextUtils.isEmpty(pwd)) {
				EMChatManager.getInstance().login(hxId, pwd, null);
			}
		}
		// START_STICKY has the system recreate the service after killing it; the intent is never
		// read.
		return START_STICKY;
	}
}

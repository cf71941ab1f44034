/*
 * Base class for the chat SDK helper. Each new subclass instance becomes the one that getInstance
 * returns, and onInit supplies the context the rest depends on. The account id and password live
 * in fields that are copied into a private preferences file and loaded lazily on read. logout
 * disconnects the SDK, clears the saved password, runs the onLogout hook and reports success.
 * Group-sync listeners sit in a locked list and are notified from a copy of it.
 */
package com.cytalin.easemob.applib.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 环信 SDK 的帮助类：初始化、登录状态、保存的环信账号、退出登录，以及群组同步监听
 */
public abstract class HXSDKHelper {
	private static final String PREF_NAME = "hx_sdk_helper";
	private static final String KEY_USERNAME = "username";
	private static final String KEY_PASSWORD = "pwd";

	private static HXSDKHelper me = null;

	protected Context appContext = null;

	private String hxId = null;
	private String password = null;

	/** 群组同步结束时要通知的监听 */
	private final List<HXSyncListener> syncGroupsListeners = new ArrayList<HXSyncListener>();

	public interface HXSyncListener {
		void onSyncSucess(boolean success);
	}

	public HXSDKHelper() {
		// The helper built last wins, and getInstance returns null until some subclass has been
		// built.
		me = this;
	}

	public static HXSDKHelper getInstance() {
		return me;
	}

	/**
	 * 初始化环信 SDK，并注册消息监听
	 */
	public synchronized boolean onInit(Context context) {
		appContext = context.getApplicationContext();
		EMChat.getInstance().init(appContext);
		initListener();
		return true;
	}

	/** 注册 SDK 的监听 */
	protected abstract void initListener();

	private SharedPreferences prefs() {
		return appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public void setHXId(String hxId) {
		this.hxId = hxId;
		// Before onInit there is no context, so the id is held only in memory and is not saved.
		if (appContext != null) {
			prefs().edit().putString(KEY_USERNAME, hxId).apply();
		}
	}

	public String getHXId() {
		// Loads lazily after a restart. If nothing is saved the field stays null, and the next
		// call reads the preferences again.
		if (hxId == null && appContext != null) {
			hxId = prefs().getString(KEY_USERNAME, null);
		}
		return hxId;
	}

	public void setPassword(String password) {
		this.password = password;
		if (appContext != null) {
			prefs().edit().putString(KEY_PASSWORD, password).apply();
		}
	}

	public String getPassword() {
		if (password == null && appContext != null) {
			password = prefs().getString(KEY_PASSWORD, null);
		}
		return password;
	}

	/**
	 * 是否已登录环信
	 */
	public boolean isLogined() {
		return EMChatManager.getInstance().isConnected();
	}

	/**
	 * 退出环信登录，清除保存的账号
	 */
	public void logout(boolean unbindDeviceToken, EMCallBack callback) {
		EMChatManager.getInstance().logout();
		setPassword(null);
		onLogout();
		if (callback != null) {
			callback.onSuccess();
		}
	}

	/** 退出登录后清理内存中的数据 */
	protected void onLogout() {
	}

	public void addSyncGroupListener(HXSyncListener listener) {
		if (listener == null) {
			return;
		}
		synchronized (syncGroupsListeners) {
			// Adding the same listener twice keeps a single entry, so it is notified only once.
			if (!syncGroupsListeners.contains(listener)) {
				syncGroupsListeners.add(listener);
			}
		}
	}

	public void removeSyncGroupListener(HXSyncListener listener) {
		synchronized (syncGroupsListeners) {
			syncGroupsListeners.remove(listener);
		}
	}

	/**
	 * 群组从服务器同步结束后调用，通知所有监听
	 */
	public void noitifyGroupSyncListeners(boolean success) {
		List<HXSyncListener> listeners;
		synchronized (syncGroupsListeners) {
			// Copies the list under the lock and calls the listeners outside it, so a listener can
			// remove itself during its callback without a concurrent modification.
			listeners = new ArrayList<HXSyncListener>(syncGroupsListeners);
		}
		for (HXSyncListener listener : listeners) {
			listener.onSyncSucess(success);
		}
	}
}

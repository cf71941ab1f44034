/*
 * Chat SDK helper for this app. It registers one SDK event listener that turns each new message
 * into two EventBus posts: one refreshes the conversation list and one refreshes the home unread
 * count. It also keeps the contact map in memory, which onLogout drops. A profile manager, created
 * lazily, writes avatar bytes into app storage.
 */
package com.cytalin.easemob.chatuidemo;

import android.content.Context;

import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.easemob.applib.controller.HXSDKHelper;
import com.cytalin.easemob.chatuidemo.domain.User;
import com.easemob.EMEventListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMNotifierEvent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/**
 * 本应用的环信帮助类：联系人缓存、头像上传，收到新消息时通知会话列表和首页未读数
 */
public class DemoHXSDKHelper extends HXSDKHelper {

	/** 内存中的联系人 */
	private Map<String, User> contactList;

	private UserProfileManager userProManager;

	public static DemoHXSDKHelper getInstance() {
		// This cast works only when the helper built last is a DemoHXSDKHelper.
		return (DemoHXSDKHelper) HXSDKHelper.getInstance();
	}

	@Override
	protected void initListener() {
		EMChatManager.getInstance().registerEventListener(new EMEventListener() {
			@Override
			public void onEvent(EMNotifierEvent event) {
				if (event.getEvent() == EMNotifierEvent.Event.EventNewMessage) {
					// 新消息：刷新会话列表和首页的未读消息数
					EventBus.getDefault().post(new EventBusObject(EventBusObject.TYPE_UPDATE_CHAT_ALLHISTORY_MESSAGE_RECORD_LIST));
					EventBus.getDefault().post(new EventBusObject(EventBusObject.TYPE_UPDATE_HOMEACTIVITY_MESSAGE_COUNT));
				}
			}
		});
	}

	public Map<String, User> getContactList() {
		return contactList;
	}

	public void setContactList(Map<String, User> contactList) {
		this.contactList = contactList;
	}

	public UserProfileManager getUserProfileManager() {
		if (userProManager == null) {
			userProManager = new UserProfileManager();
		}
		return userProManager;
	}

	@Override
	protected void onLogout() {
		contactList = null;
	}

	/**
	 * 当前用户的资料（头像）
	 */
	public class UserProfileManager {
		/**
		 * 保存头像，返回头像地址；失败返回 null
		 */
		public String uploadUserAvatar(byte[] data) {
			try {
				// The file name uses the current account id, so each account has one avatar file
				// that each new upload overwrites. appContext must already have been set by
				// onInit.
				File file = new File(appContext.getFilesDir(), "avatar_" + getHXId() + ".png");
				FileOutputStream out = new FileOutputStream(file);
				try {
					out.write(data);
				} finally {
					out.close();
				}
				return file.toURI().toString();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}
}

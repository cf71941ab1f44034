/*
 * Carries one contact's data between the contact table, the screens and anything that serializes
 * it. It only stores values; the one exception is toString, which picks a display name.
 */
package com.cytalin.easemob.chatuidemo.domain;

import java.io.Serializable;

/**
 * 联系人：用户名(显示名)、环信id(voipid)、本地成员id(keyid)、头像、索引字母、未读申请数
 */
public class User implements Serializable {
	/**
	 * UserDao uses this as the contact table's primary key.
	 */
	private String username;
	private String nick;
	private String header;
	private String voipid;
	private String keyid;
	private String photopath;
	/**
	 * Not saved to the contact table, so a User loaded from it starts at 0.
	 */
	private int unreadMsgCount;

	public User() {
	}

	public User(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getVoipid() {
		return voipid;
	}

	public void setVoipid(String voipid) {
		this.voipid = voipid;
	}

	public String getKeyid() {
		return keyid;
	}

	public void setKeyid(String keyid) {
		this.keyid = keyid;
	}

	public String getPhotopath() {
		return photopath;
	}

	public void setPhotopath(String photopath) {
		this.photopath = photopath;
	}

	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public void setUnreadMsgCount(int unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}

	@Override
	public String toString() {
		// Falls back to username only when nick is null; an empty nick is still returned.
		return nick == null ? username : nick;
	}
}

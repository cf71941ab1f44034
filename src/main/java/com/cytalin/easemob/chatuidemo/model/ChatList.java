/*
 * Holds one entry of a chat list: the chat ids, the other side's name, photo and ids, the last
 * message, the unread count, the last time and the chat type. Every field is a string with a plain
 * getter and setter and no checks.
 */
package com.cytalin.easemob.chatuidemo.model;

public class ChatList {
	  /**
	   * All fields start as null and stay null until their setter is called.
	   */
	  private String chatId;
	  private String chatDeleteFlag;  //删除标识
	  private String lastContent; //最后一条
	  private String keyId;//最后一条标识符
	  /**
	   * The count is text, so it must be parsed before any arithmetic and may be null or not
	   * numeric.
	   */
	  private String noreadCount;//未读数
	  private String objectPhoto;//头像
	  private String objectName;  //名称
	  private String objectId;
	  /**
	   * Free-form string; no set of allowed values is enforced here, nor for chatType.
	   */
	  private String chatMessageType;
	  private String memberId;
	  private String objectHuanxinId;//环信id
	  /**
	   * Kept as a string; this class fixes no time format or time zone.
	   */
	  private String lastTime;
	  private String chatType;
	public String getLastTime() {
		return lastTime;
	}
	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}
	public String getChatId() {
		return chatId;
	}
	public void setChatId(String chatId) {
		this.chatId = chatId;
	}
	public String getChatDeleteFlag() {
		return chatDeleteFlag;
	}
	public void setChatDeleteFlag(String chatDeleteFlag) {
		this.chatDeleteFlag = chatDeleteFlag;
	}
	public String getLastContent() {
		return lastContent;
	}
	public void setLastContent(String lastContent) {
		this.lastContent = lastContent;
	}
	public String getKeyId() {
		return keyId;
	}
	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}
	public String getNoreadCount() {
		return noreadCount;
	}
	public void setNoreadCount(String noreadCount) {
		this.noreadCount = noreadCount;
	}
	public String getObjectPhoto() {
		return objectPhoto;
	}
	public void setObjectPhoto(String objectPhoto) {
		this.objectPhoto = objectPhoto;
	}
	public String getObjectName() {
		return objectName;
	}
	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}
	public String getObjectId() {
		return objectId;
	}
	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}
	public String getChatMessageType() {
		return chatMessageType;
	}
	public void setChatMessageType(String chatMessageType) {
		this.chatMessageType = chatMessageType;
	}
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public String getObjectHuanxinId() {
		return objectHuanxinId;
	}
	public void setObjectHuanxinId(String objectHuanxinId) {
		this.objectHuanxinId = objectHuanxinId;
	}
	public String getChatType() {
		return chatType;
	}
	public void setChatType(String chatType) {
		this.chatType = chatType;
	}
	
	
}

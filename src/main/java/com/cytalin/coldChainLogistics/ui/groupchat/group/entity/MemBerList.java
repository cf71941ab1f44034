/*
 * Carries the same seven String fields as GroupMemberList with plain getters and setters. The two
 * classes share no common type, so moving a member from one to the other means copying each field
 * by hand.
 */
package com.cytalin.coldChainLogistics.ui.groupchat.group.entity;

/**
 * 群信息里的成员
 */
public class MemBerList {
	private String memberId;
	private String keyId;
	private String realName;
	/**
	 * Stored as given, and like every field here it reads null until set.
	 */
	private String huanxinId;
	private String photoPath;
	private String mobile;
	/**
	 * memberType is free text.
	 */
	private String memberType;

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getKeyId() {
		return keyId;
	}

	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getHuanxinId() {
		return huanxinId;
	}

	public void setHuanxinId(String huanxinId) {
		this.huanxinId = huanxinId;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMemberType() {
		return memberType;
	}

	public void setMemberType(String memberType) {
		this.memberType = memberType;
	}

}

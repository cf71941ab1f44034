/*
 * Holds one friend request, with every field a String and nothing beyond getters and setters.
 */
package com.cytalin.coldChainLogistics.ui.friend.model;

/**
 * 好友申请：memberId 申请人，applyId 被申请人，status 0 待处理 1 已接受 2 已拒绝
 */
public class FriendMessage {
	private String keyId;
	private String memberId;
	private String memberName;
	private String memberPhoto;
	/**
	 * The applied-to side carries only an id and a photo, and unlike the applicant it has no name
	 * field.
	 */
	private String applyId;
	private String applyPhoto;
	/**
	 * Kept as text, so codes are compared as strings such as "1", and any other value is stored
	 * unchanged.
	 */
	private String status;
	/**
	 * Raw text, with no date format enforced.
	 */
	private String createTime;

	public String getKeyId() {
		return keyId;
	}

	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getMemberPhoto() {
		return memberPhoto;
	}

	public void setMemberPhoto(String memberPhoto) {
		this.memberPhoto = memberPhoto;
	}

	public String getApplyId() {
		return applyId;
	}

	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}

	public String getApplyPhoto() {
		return applyPhoto;
	}

	public void setApplyPhoto(String applyPhoto) {
		this.applyPhoto = applyPhoto;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

}

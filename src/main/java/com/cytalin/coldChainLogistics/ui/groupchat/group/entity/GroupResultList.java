/*
 * Holds one group announcement: the owning group id, a title, body text, an image path, a member
 * id and a creation time, all as Strings with plain accessors.
 */
package com.cytalin.coldChainLogistics.ui.groupchat.group.entity;

/**
 * 群公告
 */
public class GroupResultList {
	private String keyId;
	private String groupId;
	private String annoTitle;
	private String annoContent;
	/**
	 * Null when no image was set, so anything loading it should check first.
	 */
	private String imgPath;
	private String memberId;
	/**
	 * Raw text, with no date format parsed or enforced.
	 */
	private String createTime;

	public String getKeyId() {
		return keyId;
	}

	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getAnnoTitle() {
		return annoTitle;
	}

	public void setAnnoTitle(String annoTitle) {
		this.annoTitle = annoTitle;
	}

	public String getAnnoContent() {
		return annoContent;
	}

	public void setAnnoContent(String annoContent) {
		this.annoContent = annoContent;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

}

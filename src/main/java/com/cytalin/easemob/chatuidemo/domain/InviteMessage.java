/*
 * Holds one friend request or group invitation as kept on the device: who sent it, when, the
 * reason given, its status and, for group invitations, the group's id and name. Values are only
 * stored and read back through plain getters and setters.
 */
package com.cytalin.easemob.chatuidemo.domain;

/**
 * 好友申请/群邀请消息（本地保存）
 */
public class InviteMessage {
	/**
	 * Stays 0 until setId is called.
	 */
	private int id;
	private String from;
	private long time;
	private String reason;
	private InviteMesageStatus status;
	private String groupId;
	private String groupName;

	public enum InviteMesageStatus {
		BEINVITEED, BEREFUSED, BEAGREED, BEAPPLYED, AGREED, REFUSED
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public InviteMesageStatus getStatus() {
		return status;
	}

	public void setStatus(InviteMesageStatus status) {
		this.status = status;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}

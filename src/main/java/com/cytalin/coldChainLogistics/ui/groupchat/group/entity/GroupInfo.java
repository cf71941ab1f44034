/*
 * Mutable holder for one group's text fields, string flags, chat ID, key and member list. It has
 * plain getters and setters with no validation or defaults. Every field is null until its setter
 * is called.
 */
package com.cytalin.coldChainLogistics.ui.groupchat.group.entity;

import java.util.List;

public class GroupInfo {
	private String groupName;
	private String nickName;
	private String groupDesc;
	/**
	 * This flag, topFlag and assistantFlag are kept as strings, and the class neither parses nor
	 * interprets their values.
	 */
	private String nickFlag;
	private String anno;
	private String memberType;
	private String topFlag;
	private String assistantFlag;
	/**
	 * 环信ID
	 */
	private String huanxinId;
	private String keyId;
	/**
	 * Held by reference: setMemberList keeps the caller's list and getMemberList returns that same
	 * list, so a change made through either one is seen by both.
	 */
	private List<MemBerList> memberList;
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getGroupDesc() {
		return groupDesc;
	}
	public void setGroupDesc(String groupDesc) {
		this.groupDesc = groupDesc;
	}
	public String getNickFlag() {
		return nickFlag;
	}
	public void setNickFlag(String nickFlag) {
		this.nickFlag = nickFlag;
	}
	public String getAnno() {
		return anno;
	}
	public void setAnno(String anno) {
		this.anno = anno;
	}
	public String getMemberType() {
		return memberType;
	}
	public void setMemberType(String memberType) {
		this.memberType = memberType;
	}
	public String getTopFlag() {
		return topFlag;
	}
	public void setTopFlag(String topFlag) {
		this.topFlag = topFlag;
	}
	public String getAssistantFlag() {
		return assistantFlag;
	}
	public void setAssistantFlag(String assistantFlag) {
		this.assistantFlag = assistantFlag;
	}
	public String getHuanxinId() {
		return huanxinId;
	}
	public void setHuanxinId(String huanxinId) {
		this.huanxinId = huanxinId;
	}
	public String getKeyId() {
		return keyId;
	}
	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}
	public List<MemBerList> getMemberList() {
		return memberList;
	}
	public void setMemberList(List<MemBerList> memberList) {
		this.memberList = memberList;
	}
	
}

/*
 * Holds one board announcement as four strings, exposed through getters only; nothing in the class
 * assigns them, so each stays null until filled from outside.
 */
package com.cytalin.coldChainLogistics.ui.announcement.entity;

import com.cytalin.coldChainLogistics.base.BaseEntity;

/**
 * 一条看板公告：编号、标题、内容、发布时间。
 */
public class BoardAnn extends BaseEntity {

	private String keyId;
	private String title;
	private String content;
	private String createTime;

	public String getKeyId() {
		return keyId;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}
}

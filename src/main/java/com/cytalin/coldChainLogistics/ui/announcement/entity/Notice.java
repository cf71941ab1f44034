/*
 * Holds one notice as four strings with getters only; content is returned unchanged, so any markup
 * in it is left for the caller to handle.
 */
package com.cytalin.coldChainLogistics.ui.announcement.entity;

import com.cytalin.coldChainLogistics.base.BaseEntity;

/**
 * 一条通知公告：编号、标题、内容（可含 HTML 标签）、发布时间。
 */
public class Notice extends BaseEntity {

	private String keyId;
	private String title;
	private String content;
	private String publishTime;

	public String getKeyId() {
		return keyId;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getPublishTime() {
		return publishTime;
	}
}

/*
 * Groups notices under a column name; both fields have getters only and stay null until filled
 * from outside.
 */
package com.cytalin.coldChainLogistics.ui.announcement.entity;

import com.cytalin.coldChainLogistics.base.BaseEntity;

import java.util.List;

/**
 * 通知公告的一个栏目：栏目名和其下的公告。
 */
public class NoticeCategory extends BaseEntity {

	private String columnName;
	private List<Notice> noticeList;

	public String getColumnName() {
		return columnName;
	}

	public List<Notice> getNoticeList() {
		return noticeList;
	}
}

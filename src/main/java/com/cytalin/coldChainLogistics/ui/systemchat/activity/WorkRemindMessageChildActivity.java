/*
 * Reuses the whole work-task message list and its actions, and changes only the action bar title.
 */
package com.cytalin.coldChainLogistics.ui.systemchat.activity;

/**
 * 一张卡片下的工作提醒消息，与工作任务消息同样的列表和操作
 */
public class WorkRemindMessageChildActivity extends WorkTaskMessageChildActivity {

	@Override
	protected String getTitleText() {
		return "工作提醒消息";
	}
}

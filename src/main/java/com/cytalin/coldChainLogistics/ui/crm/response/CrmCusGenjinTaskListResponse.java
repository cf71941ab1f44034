/*
 * Follow-up task list response. Each task row holds display fields and a nested list of
 * responsible users. All of them are public fields, null until assigned.
 */
package com.cytalin.coldChainLogistics.ui.crm.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;

import java.util.List;

public class CrmCusGenjinTaskListResponse extends BaseResponse {

	public List<TaskInfoList> taskInfoList; // 跟进任务列表

	public class TaskInfoList {
		public String id; // ID
		public String cardName; // 名称
		public String followupLabel; // 跟进标签
		public String weekName; // 星期
		public String dayName; // 跟进日期
		public String showTime; // 显示日期
		public List<CardUserList> cardUserList; // 负责人列表

		/**
		 * Non-static inner class nested two levels deep, so an instance needs an enclosing
		 * TaskInfoList.
		 */
		public class CardUserList {
			public String realName; // 名称
			public String photoPath; // 头像
			public String userId; // ID
		}

	}

}

/*
 * Response body for the current user's conversation list, adding a list of ChatList entries to the
 * fields BaseResponse carries.
 */
package com.cytalin.easemob.chatuidemo.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.easemob.chatuidemo.model.ChatList;

import java.util.List;

/**
 * 我的会话列表
 */
public class ChatlistResponse extends BaseResponse {
	private List<ChatList> resultList;

	public List<ChatList> getResultList() {
		return resultList;
	}

	public void setResultList(List<ChatList> resultList) {
		this.resultList = resultList;
	}
}

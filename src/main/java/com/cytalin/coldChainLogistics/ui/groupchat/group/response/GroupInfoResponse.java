/*
 * Adds one GroupInfo object to what BaseResponse already carries, and it stays null until set.
 */
package com.cytalin.coldChainLogistics.ui.groupchat.group.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.groupchat.group.entity.GroupInfo;

public class GroupInfoResponse extends BaseResponse {
	private GroupInfo groupInfo;

	public GroupInfo getGroupInfo() {
		return groupInfo;
	}

	public void setGroupInfo(GroupInfo groupInfo) {
		this.groupInfo = groupInfo;
	}
}

/*
 * Response wrapper that adds a list of GroupMemberList entries to the fields inherited from
 * BaseResponse. The list stays null until setResultList is called.
 */
package com.cytalin.coldChainLogistics.ui.groupchat.group.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.groupchat.group.entity.GroupMemberList;

import java.util.List;

public class GrouplistResponse extends BaseResponse {

	private List<GroupMemberList> resultList;

	public List<GroupMemberList> getResultList() {
		return resultList;
	}

	public void setResultList(List<GroupMemberList> resultList) {
		this.resultList = resultList;
	}

}

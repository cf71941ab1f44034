/*
 * Response wrapper that adds a list of GroupResultList entries to the fields inherited from
 * BaseResponse. The list is null until setResultList is called.
 */
package com.cytalin.coldChainLogistics.ui.groupchat.group.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.groupchat.group.entity.GroupResultList;

import java.util.List;

public class GroupResponse extends BaseResponse{
	private List<GroupResultList> resultList;

	
	public List<GroupResultList> getResultList() {
		return resultList;
	}

	public void setResultList(List<GroupResultList> resultList) {
		this.resultList = resultList;
	}

	
}

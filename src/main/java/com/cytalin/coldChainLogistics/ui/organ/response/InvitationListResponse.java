/*
 * Response carrying a resultList of ApplayList entries on top of the base response fields. The
 * getter returns the list reference exactly as it was set.
 */
package com.cytalin.coldChainLogistics.ui.organ.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.organ.bean.ApplayList;

import java.util.List;

public class InvitationListResponse extends BaseResponse{

	private List<ApplayList> resultList;

	public List<ApplayList> getResultList() {
		return resultList;
	}

	public void setResultList(List<ApplayList> resultList) {
		this.resultList = resultList;
	}
	
	
	
}

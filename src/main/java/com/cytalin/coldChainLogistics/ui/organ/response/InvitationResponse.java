/*
 * Response wrapping a resultList of CompanyInvitationEntity items alongside the base response
 * fields. Its getter and setter store and return the same list reference.
 */
package com.cytalin.coldChainLogistics.ui.organ.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.organ.bean.CompanyInvitationEntity;

import java.util.List;

public class InvitationResponse extends BaseResponse{
	private List<CompanyInvitationEntity> resultList;

	public List<CompanyInvitationEntity> getResultList() {
		return resultList;
	}

	public void setResultList(List<CompanyInvitationEntity> resultList) {
		this.resultList = resultList;
	}
	
	
}

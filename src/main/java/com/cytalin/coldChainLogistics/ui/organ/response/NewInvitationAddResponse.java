/*
 * Response for adding a new invitation, holding organInfoList, a list of
 * NewCompanyInvitationEntity2 items, next to the base response fields. The getter returns whatever
 * list the setter stored, and null until then.
 */
package com.cytalin.coldChainLogistics.ui.organ.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.organ.bean.NewCompanyInvitationEntity2;

import java.util.List;

public class NewInvitationAddResponse extends BaseResponse {

	private List<NewCompanyInvitationEntity2> organInfoList;

	public List<NewCompanyInvitationEntity2> getOrganInfoList() {
		return organInfoList;
	}

	public void setOrganInfoList(List<NewCompanyInvitationEntity2> organInfoList) {
		this.organInfoList = organInfoList;
	}
	
	
	
}

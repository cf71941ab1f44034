/*
 * Carries the gender option list on top of the base response fields.
 */
package com.cytalin.coldChainLogistics.ui.crm.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.model.SexEntity;

import java.util.List;

public class SexResponse extends BaseResponse {
	
	/**
	 * 性别
	 */
	private List<SexEntity>crmSexList;

	/**
	 * Returns null until a list is set.
	 */
	public List<SexEntity> getCrmSexList() {
		return crmSexList;
	}

	public void setCrmSexList(List<SexEntity> crmSexList) {
		this.crmSexList = crmSexList;
	}
	
}

/*
 * Carries the intimacy level list on top of the base response fields, through a plain getter and
 * setter.
 */
package com.cytalin.coldChainLogistics.ui.crm.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.model.IntimacyEntity;

import java.util.List;

public class IntimacyResponse extends BaseResponse {
	
	/**
	 * 亲密度
	 */
	private List<IntimacyEntity> crmIntimacyList;

	/**
	 * Returns null until a list is set.
	 */
	public List<IntimacyEntity> getCrmIntimacyList() {
		return crmIntimacyList;
	}

	public void setCrmIntimacyList(List<IntimacyEntity> crmIntimacyList) {
		this.crmIntimacyList = crmIntimacyList;
	}
	
}

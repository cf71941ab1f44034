/*
 * Carries the industry list on top of the base response fields, through a plain getter and setter.
 */
package com.cytalin.coldChainLogistics.ui.crm.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.model.IndustryEntity;

import java.util.List;

public class IndustryResponse extends BaseResponse {
	
	/**
	 * 所属行业
	 */
	private List<IndustryEntity> crmIndustryList;

	/**
	 * Returns null until a list is set.
	 */
	public List<IndustryEntity> getCrmIndustryList() {
		return crmIndustryList;
	}

	public void setCrmIndustryList(List<IndustryEntity> crmIndustryList) {
		this.crmIndustryList = crmIndustryList;
	}
}

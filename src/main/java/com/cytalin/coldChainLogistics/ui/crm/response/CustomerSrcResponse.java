/*
 * Carries the customer source list on top of the base response fields, through a plain getter and
 * setter.
 */
package com.cytalin.coldChainLogistics.ui.crm.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.model.CustomerSrcEntity;

import java.util.List;

public class CustomerSrcResponse extends BaseResponse {
	/**
	 * 客户来源
	 */
	private List<CustomerSrcEntity> crmSrcList;

	/**
	 * Returns null until a list is set.
	 */
	public List<CustomerSrcEntity> getCrmSrcList() {
		return crmSrcList;
	}

	public void setCrmSrcList(List<CustomerSrcEntity> crmSrcList) {
		this.crmSrcList = crmSrcList;
	}
	
}

/*
 * Carries the company type list on top of the base response fields, through an unchecked getter
 * and setter.
 */
package com.cytalin.coldChainLogistics.ui.crm.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.model.CustomerTypeEntity;

import java.util.List;

public class CustomerTypeResponse extends BaseResponse {
	
	/**
	 * 公司类型
	 */
	private List<CustomerTypeEntity> crmCustomerTypeList;

	/**
	 * Returns the stored list as is, null until set.
	 */
	public List<CustomerTypeEntity> getCrmCustomerTypeList() {
		return crmCustomerTypeList;
	}

	public void setCrmCustomerTypeList(
			List<CustomerTypeEntity> crmCustomerTypeList) {
		this.crmCustomerTypeList = crmCustomerTypeList;
	}
}

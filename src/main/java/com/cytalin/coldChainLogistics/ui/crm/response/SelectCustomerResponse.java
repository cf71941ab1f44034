/*
 * Carries the selectable customer list on top of the base response fields, through a plain getter
 * and setter.
 */
package com.cytalin.coldChainLogistics.ui.crm.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectCustomerEntity;

import java.util.List;

public class SelectCustomerResponse extends BaseResponse{
	
	private List<SelectCustomerEntity> customerList;

	/**
	 * Returns null until a list is set.
	 */
	public List<SelectCustomerEntity> getCustomerList() {
		return customerList;
	}

	public void setCustomerList(List<SelectCustomerEntity> customerList) {
		this.customerList = customerList;
	}
	
}

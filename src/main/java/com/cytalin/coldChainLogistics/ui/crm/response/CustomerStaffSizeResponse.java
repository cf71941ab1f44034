/*
 * Carries the customer staff size list on top of the base response fields, through an unchecked
 * getter and setter.
 */
package com.cytalin.coldChainLogistics.ui.crm.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.model.CustomerStaffSizeEntity;

import java.util.List;

public class CustomerStaffSizeResponse extends BaseResponse{
	
	/**
	 * 客户人员规模
	 */
	private List<CustomerStaffSizeEntity> crmStaffSizeList;

	/**
	 * Returns the stored list as is, null until set.
	 */
	public List<CustomerStaffSizeEntity> getCrmStaffSizeList() {
		return crmStaffSizeList;
	}

	public void setCrmStaffSizeList(
			List<CustomerStaffSizeEntity> crmStaffSizeList) {
		this.crmStaffSizeList = crmStaffSizeList;
	}
}

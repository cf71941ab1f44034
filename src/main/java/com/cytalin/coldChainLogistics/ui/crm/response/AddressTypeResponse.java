/*
 * Carries the address type list on top of the base response fields, exposed through a getter and
 * setter with no checks.
 */
package com.cytalin.coldChainLogistics.ui.crm.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.model.AddressTypeEntity;

import java.util.List;

public class AddressTypeResponse extends BaseResponse {
	
	/**
	 * 地址类型
	 */
	private List<AddressTypeEntity> crmAddrTypeList;

	/**
	 * Returns the stored list as is; it is null until set.
	 */
	public List<AddressTypeEntity> getCrmAddrTypeList() {
		return crmAddrTypeList;
	}

	public void setCrmAddrTypeList(List<AddressTypeEntity> crmAddrTypeList) {
		this.crmAddrTypeList = crmAddrTypeList;
	}

}

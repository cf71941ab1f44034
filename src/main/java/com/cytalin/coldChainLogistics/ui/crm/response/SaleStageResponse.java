/*
 * Carries the sales stage list on top of the base response fields, through a plain getter and
 * setter.
 */
package com.cytalin.coldChainLogistics.ui.crm.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.model.SaleStageEntity;

import java.util.List;

public class SaleStageResponse extends BaseResponse {
	
	/**
	 * 销售阶段
	 */
	private List<SaleStageEntity> crmSaleStageList;

	/**
	 * Returns null until a list is set.
	 */
	public List<SaleStageEntity> getCrmSaleStageList() {
		return crmSaleStageList;
	}

	public void setCrmSaleStageList(List<SaleStageEntity> crmSaleStageList) {
		this.crmSaleStageList = crmSaleStageList;
	}
}

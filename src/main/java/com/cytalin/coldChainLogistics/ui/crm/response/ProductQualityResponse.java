/*
 * Carries the customer quality list, typed with ProdutQualityEntity, on top of the base response
 * fields.
 */
package com.cytalin.coldChainLogistics.ui.crm.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.model.ProdutQualityEntity;

import java.util.List;

public class ProductQualityResponse extends BaseResponse {
	/**
	 * 客户质量
	 */
	private List<ProdutQualityEntity> crmProductQualityList;

	/**
	 * Returns the stored list as is, null until set.
	 */
	public List<ProdutQualityEntity> getCrmProductQualityList() {
		return crmProductQualityList;
	}

	public void setCrmProductQualityList(
			List<ProdutQualityEntity> crmProductQualityList) {
		this.crmProductQualityList = crmProductQualityList;
	}
}

/*
 * Carries the purchase purpose list on top of the base response fields, through a plain getter and
 * setter.
 */
package com.cytalin.coldChainLogistics.ui.crm.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.model.PurposeEntity;

import java.util.List;

public class PurposeResponse extends BaseResponse {
	
	/**
	 * 购买目的
	 */
	private List<PurposeEntity> crmPurposeList;

	/**
	 * Returns null until a list is set.
	 */
	public List<PurposeEntity> getCrmPurposeList() {
		return crmPurposeList;
	}

	public void setCrmPurposeList(List<PurposeEntity> crmPurposeList) {
		this.crmPurposeList = crmPurposeList;
	}
}

/*
 * Carries the list of selectable filter conditions on top of the base response fields, through a
 * plain getter and setter.
 */
package com.cytalin.coldChainLogistics.ui.crm.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectConditionModel;

import java.util.List;

public class FilterResponse extends BaseResponse {
	
	private List<SelectConditionModel> selectConditionList;

	/**
	 * Returns the stored list as is, null until set.
	 */
	public List<SelectConditionModel> getSelectConditionList() {
		return selectConditionList;
	}

	public void setSelectConditionList(
			List<SelectConditionModel> selectConditionList) {
		this.selectConditionList = selectConditionList;
	}
	
}

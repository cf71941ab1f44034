/*
 * Carries the follow-up state list on top of the base response fields, through a plain getter and
 * setter.
 */
package com.cytalin.coldChainLogistics.ui.crm.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.model.GenjinStatusEntity;

import java.util.List;

public class GenjinStatusResponse extends BaseResponse {
	/**
	 * 跟进状态
	 */
	private List<GenjinStatusEntity> crmFollowStateList;

	/**
	 * Returns the stored list as is, null until set.
	 */
	public List<GenjinStatusEntity> getCrmFollowStateList() {
		return crmFollowStateList;
	}

	public void setCrmFollowStateList(List<GenjinStatusEntity> crmFollowStateList) {
		this.crmFollowStateList = crmFollowStateList;
	}
}

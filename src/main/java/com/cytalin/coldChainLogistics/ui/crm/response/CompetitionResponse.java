/*
 * Carries the competition list on top of the base response fields. The getter returns the stored
 * list as is, and null before any setter call.
 */
package com.cytalin.coldChainLogistics.ui.crm.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.model.CompetitionEntity;

import java.util.List;

public class CompetitionResponse extends BaseResponse {

	private List<CompetitionEntity> crmCompetitionList;

	public List<CompetitionEntity> getCrmCompetitionList() {
		return crmCompetitionList;
	}

	public void setCrmCompetitionList(List<CompetitionEntity> crmCompetitionList) {
		this.crmCompetitionList = crmCompetitionList;
	}
}

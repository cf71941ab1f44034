/*
 * Carries two lists of StatisticsXiansuoEntity rows on top of the BaseResponse fields:
 * synthesisTotalClueList for the total series and synthesisAddClueList for the new series. Getters
 * return exactly what the setters stored, with no copying or null handling.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsXiansuoEntity;

import java.util.List;

public class StatisticsXiansuoResponse extends BaseResponse {
	private List<StatisticsXiansuoEntity> synthesisTotalClueList;//总量线索
	private List<StatisticsXiansuoEntity> synthesisAddClueList;//新增线索
	public List<StatisticsXiansuoEntity> getSynthesisTotalClueList() {
		return synthesisTotalClueList;
	}
	public void setSynthesisTotalClueList(List<StatisticsXiansuoEntity> synthesisTotalClueList) {
		this.synthesisTotalClueList = synthesisTotalClueList;
	}
	public List<StatisticsXiansuoEntity> getSynthesisAddClueList() {
		return synthesisAddClueList;
	}
	/**
	 * Stores the caller's list itself, so later edits to that list show through the getter.
	 */
	public void setSynthesisAddClueList(
			List<StatisticsXiansuoEntity> synthesisAddClueList) {
		this.synthesisAddClueList = synthesisAddClueList;
	}
	
}

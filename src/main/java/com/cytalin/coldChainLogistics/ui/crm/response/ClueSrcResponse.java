/*
 * Carries the clue source list on top of the base response fields, through a plain getter and
 * setter.
 */
package com.cytalin.coldChainLogistics.ui.crm.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.model.ClueSrcEntity;

import java.util.List;

public class ClueSrcResponse extends BaseResponse {
	
	/**
	 * 线索来源
	 */
	private List<ClueSrcEntity> crmClueSrcList;

	/**
	 * Returns null until a list is set.
	 */
	public List<ClueSrcEntity> getCrmClueSrcList() {
		return crmClueSrcList;
	}

	public void setCrmClueSrcList(List<ClueSrcEntity> crmClueSrcList) {
		this.crmClueSrcList = crmClueSrcList;
	}
	
}

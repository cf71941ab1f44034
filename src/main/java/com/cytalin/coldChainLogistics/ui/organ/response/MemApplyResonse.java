/*
 * Response carrying a resultList of MemApply records on top of the base response fields. The list
 * is stored and returned as set and stays null until set.
 */
package com.cytalin.coldChainLogistics.ui.organ.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.organ.bean.MemApply;

import java.util.List;

public class MemApplyResonse extends BaseResponse{

	
	private List<MemApply> resultList;

	public List<MemApply> getResultList() {
		return resultList;
	}

	public void setResultList(List<MemApply> resultList) {
		this.resultList = resultList;
	}
	
	
}

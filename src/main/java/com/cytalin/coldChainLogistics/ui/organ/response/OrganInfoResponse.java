/*
 * Response carrying a resultList of OrganInfo entries on top of the base response fields. A plain
 * getter and setter store and return it by reference.
 */
package com.cytalin.coldChainLogistics.ui.organ.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.organ.bean.OrganInfo;

import java.util.List;

public class OrganInfoResponse extends BaseResponse{
	
	private List<OrganInfo> resultList;

	public List<OrganInfo> getResultList() {
		return resultList;
	}

	public void setResultList(List<OrganInfo> resultList) {
		this.resultList = resultList;
	}
	
	

}

/*
 * Carries two lists of nearby customers in addition to the fields of BaseResponse. Both lists use
 * the same NearByCustList model, so either can be handed to NearByCustomerAdapter.
 */
package com.cytalin.coldChainLogistics.ui.crm.nearbycust.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.nearbycust.model.NearByCustList;

import java.util.List;

public class NearByListResponse extends BaseResponse {
	/**
	 * Either list stays null until its setter is called, so callers must check before use.
	 */
	private List<NearByCustList>  nearestOneHundredCustList;
	private List<NearByCustList>  nearestFiftyCustList;
	public List<NearByCustList> getNearestOneHundredCustList() {
		return nearestOneHundredCustList;
	}
	public void setNearestOneHundredCustList(
			List<NearByCustList> nearestOneHundredCustList) {
		this.nearestOneHundredCustList = nearestOneHundredCustList;
	}
	public List<NearByCustList> getNearestFiftyCustList() {
		return nearestFiftyCustList;
	}
	public void setNearestFiftyCustList(List<NearByCustList> nearestFiftyCustList) {
		this.nearestFiftyCustList = nearestFiftyCustList;
	}
	 
	

}

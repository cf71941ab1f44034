/*
 * Carries three separate result lists for the follow-up customer picker: clues, business
 * opportunities and customers, each of its own entity type. Each has its own getter and setter.
 * Any of them may be null on its own, since none has an initializer.
 */
package com.cytalin.coldChainLogistics.ui.crm.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectCustomerEntity;
import com.cytalin.coldChainLogistics.ui.crm.model.ShangJiEntity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.model.XianSuoEntity;

import java.util.List;

/**
 * 沟通跟进里面的客户列表
 * 
 */
public class GenjinGouTongCustomerResponse extends BaseResponse{
	private List<XianSuoEntity> resultClueList; // 线索列表
	private List<ShangJiEntity> resultBusiList; // 商机列表
	private List<SelectCustomerEntity> resultCustList; // 客户列表
	
	/**
	 * Returns the clue list, null until set.
	 */
	public List<XianSuoEntity> getResultClueList() {
		return resultClueList;
	}
	
	public void setResultClueList(List<XianSuoEntity> resultClueList) {
		this.resultClueList = resultClueList;
	}
	
	public List<ShangJiEntity> getResultBusiList() {
		return resultBusiList;
	}
	
	public void setResultBusiList(List<ShangJiEntity> resultBusiList) {
		this.resultBusiList = resultBusiList;
	}
	
	/**
	 * Returns the customer list, null until set.
	 */
	public List<SelectCustomerEntity> getResultCustList() {
		return resultCustList;
	}
	
	public void setResultCustList(List<SelectCustomerEntity> resultCustList) {
		this.resultCustList = resultCustList;
	}
	
}

/*
 * Adds a list of AppModel to the shared response fields; the getter returns the stored list
 * itself, not a copy.
 */
package com.cytalin.coldChainLogistics.ui.appmarket.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.appmarket.entity.AppModel;

import java.util.List;

/**
 * 应用列表，未设置前为 null。
 */
public class MyAppResponse extends BaseResponse {

	private List<AppModel> resultList;

	public List<AppModel> getResultList() {
		return resultList;
	}

	public void setResultList(List<AppModel> resultList) {
		this.resultList = resultList;
	}
}

/*
 * Adds a list of MemOrganEntity to the shared response fields; the setter replaces the whole list
 * reference.
 */
package com.cytalin.coldChainLogistics.ui.appmarket.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.appmarket.entity.MemOrganEntity;

import java.util.List;

/**
 * 公司列表，未设置前为 null。
 */
public class MemInOrganResponse extends BaseResponse {

	private List<MemOrganEntity> resultList;

	public List<MemOrganEntity> getResultList() {
		return resultList;
	}

	public void setResultList(List<MemOrganEntity> resultList) {
		this.resultList = resultList;
	}
}

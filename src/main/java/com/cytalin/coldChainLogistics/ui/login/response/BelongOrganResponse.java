/*
 * Response body that adds a list of BelongOrganEntity items to the fields inherited from
 * BaseResponse; the list stays null until setResultList is called.
 */
package com.cytalin.coldChainLogistics.ui.login.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.login.entity.BelongOrganEntity;

import java.util.List;

public class BelongOrganResponse extends BaseResponse {
	private List<BelongOrganEntity> resultList;

	public List<BelongOrganEntity> getResultList() {
		return resultList;
	}

	public void setResultList(List<BelongOrganEntity> resultList) {
		this.resultList = resultList;
	}

}

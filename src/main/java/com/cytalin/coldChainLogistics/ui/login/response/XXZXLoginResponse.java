/*
 * Response body that adds three nested resource objects to BaseResponse: two NewXXZXInfo records
 * (resourceXt and resourceOr) and one Resourceim record, each stored and returned as given.
 */
package com.cytalin.coldChainLogistics.ui.login.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.login.entity.NewXXZXInfo;
import com.cytalin.coldChainLogistics.ui.login.entity.Resourceim;

public class XXZXLoginResponse extends BaseResponse {

	/**
	 * 协同
	 */
	private NewXXZXInfo resourceXt;
	private Resourceim resourceIm;
	/**
	 * Same type as resourceXt; each NewXXZXInfo field is set independently of the other and may be
	 * null.
	 */
	private NewXXZXInfo resourceOr;

	public NewXXZXInfo getResourceXt() {
		return resourceXt;
	}

	public void setResourceXt(NewXXZXInfo resourceXt) {
		this.resourceXt = resourceXt;
	}
	
	public Resourceim getResourceIm() {
		return resourceIm;
	}

	public void setResourceIm(Resourceim resourceIm) {
		this.resourceIm = resourceIm;
	}


	public NewXXZXInfo getResourceOr() {
		return resourceOr;
	}

	public void setResourceOr(NewXXZXInfo resourceOr) {
		this.resourceOr = resourceOr;
	}
}

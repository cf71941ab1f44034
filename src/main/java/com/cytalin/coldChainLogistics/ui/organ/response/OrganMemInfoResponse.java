/*
 * Response holding one Memberlist under the field name reuslt, beside the base response fields,
 * with a matching getter and setter.
 */
package com.cytalin.coldChainLogistics.ui.organ.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.Memberlist;

public class OrganMemInfoResponse extends BaseResponse {

	private Memberlist reuslt;

	public Memberlist getReuslt() {
		return reuslt;
	}

	public void setReuslt(Memberlist reuslt) {
		this.reuslt = reuslt;
	}

}

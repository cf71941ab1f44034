/*
 * Response body that adds a role type and a base user id, both plain strings, to the fields
 * inherited from BaseResponse.
 */
package com.cytalin.coldChainLogistics.ui.login.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;

public class UserRoleTypeResponse extends BaseResponse {
	private String roleType;
	private String baseUserId;

	public void setRoleType(String type) {
		this.roleType = type;
	}

	public String getRoleType() {
		return roleType;
	}

	public void setBaseUserId(String baseUserId) {
		this.baseUserId = baseUserId;
	}

	public String getBaseUserId() {
		return baseUserId;
	}
}

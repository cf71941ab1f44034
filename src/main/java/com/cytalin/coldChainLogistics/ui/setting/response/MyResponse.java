/*
 * Response body that extends BaseResponse with one member's basic information from the member info
 * request. The member is null until setMemberInfo is called.
 */
package com.cytalin.coldChainLogistics.ui.setting.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.ContactsList;

/**
 * 个人基本信息（/api/member/myinfo.json）：一个成员，未设置前为 null。
 */
public class MyResponse extends BaseResponse {

	private ContactsList memberInfo;

	public ContactsList getMemberInfo() {
		return memberInfo;
	}

	public void setMemberInfo(ContactsList memberInfo) {
		this.memberInfo = memberInfo;
	}
}

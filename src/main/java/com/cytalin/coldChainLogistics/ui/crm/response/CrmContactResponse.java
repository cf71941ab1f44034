/*
 * Carries the contact list on top of the base response fields.
 */
package com.cytalin.coldChainLogistics.ui.crm.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmContactModel;

import java.util.List;

/**
 * 通用联系人
 * 
 */
public class CrmContactResponse extends BaseResponse{
	
	private List<CrmContactModel> contactList;
	
	/**
	 * The accessor is named getList, not after the field; the picker dialog reads it here and
	 * treats null as no update.
	 */
	public List<CrmContactModel> getList() {
		return contactList;
	}
	
	public void setList(List<CrmContactModel> contactList) {
		this.contactList = contactList;
	}
}

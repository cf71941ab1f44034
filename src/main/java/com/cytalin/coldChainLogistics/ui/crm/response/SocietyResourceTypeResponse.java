/*
 * Carries the social resource type list on top of the base response fields, through a plain getter
 * and setter.
 */
package com.cytalin.coldChainLogistics.ui.crm.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.model.SocietyResourceTypeEntity;

import java.util.List;

public class SocietyResourceTypeResponse extends BaseResponse {
	/**
	 * 社会资源类型
	 */
	private List<SocietyResourceTypeEntity> crmSocietyResourceTypeList;

	/**
	 * Returns the stored list as is; it is null until the setter is called.
	 */
	public List<SocietyResourceTypeEntity> getCrmSocietyResourceTypeList() {
		return crmSocietyResourceTypeList;
	}

	public void setCrmSocietyResourceTypeList(
			List<SocietyResourceTypeEntity> crmSocietyResourceTypeList) {
		this.crmSocietyResourceTypeList = crmSocietyResourceTypeList;
	}
}

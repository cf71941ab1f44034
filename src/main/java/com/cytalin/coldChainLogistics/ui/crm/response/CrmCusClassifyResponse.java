/*
 * Carries the contact classification list as a public field, null until assigned.
 */
package com.cytalin.coldChainLogistics.ui.crm.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmContactClassList;

import java.util.List;

public class CrmCusClassifyResponse extends BaseResponse {
	
	public List<CrmContactClassList> crmContactClassList;    			 //联系人分类列表
	
}

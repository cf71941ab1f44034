/*
 * Customer summary response: three counts kept as strings and three lists. The lists start as
 * empty ArrayLists rather than null. The row types are non-static inner classes, so creating one
 * needs an enclosing CrmCusAboutResponse instance.
 */
package com.cytalin.coldChainLogistics.ui.crm.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class CrmCusAboutResponse extends BaseResponse {
	
	public String crmClueCount;  			//线索数      
	public String custContactListCount; 	//跟进数
	public String crmBusiCount;			//商机数
	
	public List<CrmClueList> crmClueList=new ArrayList<CrmClueList>();      			//线索列表
	public List<CustContactList> custContactList=new ArrayList<CustContactList>();		//跟进记录
	public List<CrmBusiList> crmBusiList=new ArrayList<CrmBusiList>();    				    //商机信息
	
	/**
	 * Every field defaults to an empty string, so an unset value reads as "" and not null.
	 */
	public class CrmBusiList {
		
		public String customerName    	= "";  //客户名称
		public String busiId  			= "";  //商机ID
		public String signDate  		= "";  //签订日期
		public String busiAccount  		= "";  //商机金额
		public String saleStageLabel  	= "";  //销售阶段
		public String busiName  		= "";  //商机名称
		
	}
	
	
	/**
	 * Unlike the other two row types, these fields have no defaults and stay null until assigned.
	 */
	public class CustContactList {
		
		public String price;  //返点基数
		public String returnPrice;  //返点
		public String contractName ;  //合同名称
		
		
	}
	
	public class CrmClueList {
		
		public String customerName    	= "";  //客户名称
		public String clueName    		= "";  //线索名称
		public String statusLabel    	= "";  //状态值
		public String clueId    		= "";  //线索ID
	}
	
	
	
}

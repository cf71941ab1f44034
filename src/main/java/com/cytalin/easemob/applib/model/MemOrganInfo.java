/*
 * Plain holder for where a member sits: company name, organisation name and position name, each
 * set and read through its own getter and setter.
 */
package com.cytalin.easemob.applib.model;

/**
 * 成员所在的企业、部门和职位
 */
public class MemOrganInfo {
	private String companyName;
	private String organName;
	private String positionName;

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getOrganName() {
		return organName;
	}

	public void setOrganName(String organName) {
		this.organName = organName;
	}

	public String getPositionName() {
		return positionName;
	}

	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}

}

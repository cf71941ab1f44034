/*
 * Plain holder for an organization's id and name that extends BaseEntity but adds no behavior
 * beyond the two pairs of accessors.
 */
package com.cytalin.coldChainLogistics.ui.login.entity;

import com.cytalin.coldChainLogistics.base.BaseEntity;

/**
 * 用户所属的机构：编号和名称。
 */
public class BelongOrganEntity extends BaseEntity {

	private String keyId;
	private String organName;

	public String getKeyId() {
		return keyId;
	}

	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}

	public String getOrganName() {
		return organName;
	}

	public void setOrganName(String organName) {
		this.organName = organName;
	}
}

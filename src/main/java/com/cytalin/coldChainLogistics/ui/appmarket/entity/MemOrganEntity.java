/*
 * Holds one company's id and name as strings; the accessors keep the underscore spelling of the
 * organ_name field.
 */
package com.cytalin.coldChainLogistics.ui.appmarket.entity;

import com.cytalin.coldChainLogistics.base.BaseEntity;

/**
 * 成员所属的公司：编号和名称。
 */
public class MemOrganEntity extends BaseEntity {

	private String keyId;
	private String organ_name;

	public String getKeyId() {
		return keyId;
	}

	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}

	public String getOrgan_name() {
		return organ_name;
	}

	public void setOrgan_name(String organ_name) {
		this.organ_name = organ_name;
	}
}

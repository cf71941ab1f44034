/*
 * Stores an inner and an outer host path plus an id as Strings, and nothing here chooses between
 * the two hosts, so callers must.
 */
package com.cytalin.coldChainLogistics.ui.login.entity;

/**
 * 即时通讯服务的地址信息，与 NewXXZXInfo 同样的两个地址和编号；未设置前均为 null。
 */
public class Resourceim {

	private String inHostPath;
	private String outHostPath;
	private String keyId;

	public String getInHostPath() {
		return inHostPath;
	}

	public void setInHostPath(String inHostPath) {
		this.inHostPath = inHostPath;
	}

	public String getOutHostPath() {
		return outHostPath;
	}

	public void setOutHostPath(String outHostPath) {
		this.outHostPath = outHostPath;
	}

	public String getKeyId() {
		return keyId;
	}

	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}
}

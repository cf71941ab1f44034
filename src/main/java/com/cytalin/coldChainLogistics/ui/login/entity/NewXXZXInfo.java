/*
 * Plain holder for three strings (an inbound host path, an outbound host path and a key id),
 * filled through setters and read back through getters without checks.
 */
package com.cytalin.coldChainLogistics.ui.login.entity;

public class NewXXZXInfo {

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

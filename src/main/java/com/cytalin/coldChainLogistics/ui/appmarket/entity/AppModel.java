/*
 * Holds one application entry as plain strings. Only keyId and addFlag have setters, so those two
 * can be changed on an existing object; the other fields are set from outside and only read here.
 */
package com.cytalin.coldChainLogistics.ui.appmarket.entity;

import com.cytalin.coldChainLogistics.base.BaseEntity;

/**
 * 一个应用：名称、图标、类型（决定打开的模块）、服务地址、发布单位、是否已添加、状态。
 */
public class AppModel extends BaseEntity {

	private String keyId;
	private String applicationName;
	private String appIcon;
	private String appType;
	private String appHost;
	private String releaseCompany;
	/**
	 * A string flag, not a boolean; the class attaches no meaning to its values.
	 */
	private String addFlag;
	private String status;

	public String getKeyId() {
		return keyId;
	}

	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public String getAppIcon() {
		return appIcon;
	}

	public String getAppType() {
		return appType;
	}

	public String getAppHost() {
		return appHost;
	}

	public String getReleaseCompany() {
		return releaseCompany;
	}

	public String getAddFlag() {
		return addFlag;
	}

	public void setAddFlag(String addFlag) {
		this.addFlag = addFlag;
	}

	public String getStatus() {
		return status;
	}
}

/*
 * Adds a token and a nested user-info object to BaseResponse, and the outer class has both getters
 * and setters for them.
 */
package com.cytalin.coldChainLogistics.ui.login.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;

/**
 * 协同登录的返回：令牌和登录用户的信息（zxzzResponseInfo），未设置前为 null。
 */
public class LoginXjzxResponse extends BaseResponse {

	private String token;
	private ZxzzResponseInfo zxzzResponseInfo;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public ZxzzResponseInfo getZxzzResponseInfo() {
		return zxzzResponseInfo;
	}

	public void setZxzzResponseInfo(ZxzzResponseInfo zxzzResponseInfo) {
		this.zxzzResponseInfo = zxzzResponseInfo;
	}

	/**
	 * 登录用户：用户编号、环信账号和密码、姓名、手机号、头像、当前机构
	 */
	public static class ZxzzResponseInfo {
		/**
		 * The nested class has getters but no setters, so code outside it cannot fill these fields
		 * except by reflection, and an instance built with new keeps every field null.
		 */
		private String keyId;
		private String huanxinId;
		private String huanxinPassword;
		private String realName;
		private String mobile;
		private String photoPath;
		/**
		 * corId and corName are separate strings, and nothing checks that they belong together.
		 */
		private String corId;
		private String corName;

		public String getKeyId() {
			return keyId;
		}

		public String getHuanxinId() {
			return huanxinId;
		}

		public String getHuanxinPassword() {
			return huanxinPassword;
		}

		public String getRealName() {
			return realName;
		}

		public String getMobile() {
			return mobile;
		}

		public String getPhotoPath() {
			return photoPath;
		}

		public String getCorId() {
			return corId;
		}

		public String getCorName() {
			return corName;
		}
	}
}

/*
 * Holds the JSON payload that web pages send through the bridge, which RegisterHandler
 * deserializes with Gson; every field is a string, and a flag counts as set only when it equals
 * "1".
 */
package com.cytalin.coldChainLogistics.ui.coldchain.entity;

import com.cytalin.coldChainLogistics.base.BaseEntity;

public class BridgeDataEntity extends BaseEntity{
	/**
	 * Marks whether the page action needs a signed-in user; isLogin() reads this flag, not the
	 * app's login state.
	 */
	private String isLogin;//是否需要登录
	private String tel;//电话
	private String userId;//用户编号
	private String refUrl;//页面地址
	private String addBtnUrl;//加号按钮地址
	private String showRigthFlag;//是否显示专场、拼车等按钮
	/**
	 * RegisterHandler only checks this for emptiness before forwarding the whole entity with a
	 * finish event.
	 */
	private String index;//底部规划下标
	private String goBackFlag;//是否返回上一页，如果为1则返回上一页，否则打开新的webview
	private String refreshFlag;//上一页是否需要刷新，如果为1则需要刷新，否则不需要刷新
	private String backToRootFlag;//是否返回到首页，如果是1返回首页
	
	public String getIndex() {
		return index;
	}
	public void setIndex(String index) {
		this.index = index;
	}
	public String getRefUrl() {
		return refUrl;
	}
	public void setRefUrl(String refUrl) {
		this.refUrl = refUrl;
	}
	public void setIsLogin(String isLogin){
		this.isLogin = isLogin;
	}
	
	public boolean isLogin(){
		// Only the exact string "1" yields true; null, empty, "0" or "true" all give false.
		if("1".equals(isLogin)){
			return true;
		}else{
			return false;
		}
	}
	
	public void setTel(String tel){
		this.tel = tel;
	}
	
	public String getTel(){
		return tel;
	}
	
	public void setUserId(String userId){
		this.userId = userId;
	}
	
	public String getUserId(){
		
		return this.userId;
	}
	
	public void setAddBtnUrl(String addBtnUrl){
		this.addBtnUrl = addBtnUrl;
	}
	
	public String getAddBtnUrl(){
		return addBtnUrl;
	}
	
	public void setShowRigthFlag(String showRigthFlag){
		this.showRigthFlag = showRigthFlag;
	}
	
	public String getShowRigthFlag(){
		return this.showRigthFlag;
	}
	public String getGoBackFlag() {
		return goBackFlag;
	}
	public void setGoBackFlag(String goBackFlag) {
		this.goBackFlag = goBackFlag;
	}
	public String getRefreshFlag() {
		return refreshFlag;
	}
	public void setRefreshFlag(String refreshFlag) {
		this.refreshFlag = refreshFlag;
	}
	public void setBackToRootFlag(String backToRootFlag){
		this.backToRootFlag = backToRootFlag;
	}
	
	public String getBackToRootFlag(){
		return this.backToRootFlag;
	}
}

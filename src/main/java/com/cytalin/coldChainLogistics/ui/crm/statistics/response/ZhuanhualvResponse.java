/*
 * Holds one conversion summary as plain strings: a success group (totalClueCount with its name,
 * ratio and transFlag) and a failure group (totalFailClueCount with its name, ratio and
 * transFailFlag), plus the betweenTime period. No field is parsed, validated or derived from
 * another, so counts and ratios must arrive already formatted for display.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;

public class ZhuanhualvResponse extends BaseResponse {
	private String totalFailClueCountName;//名称 线索总数
	private String totalClueCount;//转化数	
	private String totalClueCountName;//	名称 转化成功
	/**
	 * Kept as text, so no rounding or percent sign is added here; the getter returns whatever was
	 * set.
	 */
	private String totalClueCountRatio;//	转化率	
	private String transFlag;//是否转化
	/**
	 * One string for the whole period; this class does not split it into a start and end or check
	 * it.
	 */
	private String betweenTime;	//时间段
	private String totalFailClueCount;//	转化数
	private String totalFailClueCountRatio;//	转化率
	/**
	 * Counterpart of transFlag for the failure group.
	 */
	private String transFailFlag;
	public String getTotalFailClueCountName() {
		return totalFailClueCountName;
	}
	public void setTotalFailClueCountName(String totalFailClueCountName) {
		this.totalFailClueCountName = totalFailClueCountName;
	}
	public String getTotalClueCount() {
		return totalClueCount;
	}
	public void setTotalClueCount(String totalClueCount) {
		this.totalClueCount = totalClueCount;
	}
	public String getTotalClueCountName() {
		return totalClueCountName;
	}
	public void setTotalClueCountName(String totalClueCountName) {
		this.totalClueCountName = totalClueCountName;
	}
	public String getTotalClueCountRatio() {
		return totalClueCountRatio;
	}
	public void setTotalClueCountRatio(String totalClueCountRatio) {
		this.totalClueCountRatio = totalClueCountRatio;
	}
	public String getTransFlag() {
		return transFlag;
	}
	public void setTransFlag(String transFlag) {
		this.transFlag = transFlag;
	}
	public String getBetweenTime() {
		return betweenTime;
	}
	public void setBetweenTime(String betweenTime) {
		this.betweenTime = betweenTime;
	}
	public String getTotalFailClueCount() {
		return totalFailClueCount;
	}
	public void setTotalFailClueCount(String totalFailClueCount) {
		this.totalFailClueCount = totalFailClueCount;
	}
	public String getTotalFailClueCountRatio() {
		return totalFailClueCountRatio;
	}
	public void setTotalFailClueCountRatio(String totalFailClueCountRatio) {
		this.totalFailClueCountRatio = totalFailClueCountRatio;
	}
	public String getTransFailFlag() {
		return transFailFlag;
	}
	public void setTransFailFlag(String transFailFlag) {
		this.transFailFlag = transFailFlag;
	}	
}

/*
 * Holds the network type enum: Wi-Fi, mobile data or no network.
 */
package com.cytalin.coldChainLogistics.base.utils.netstate;

/**
 * 网络状态
 */
public class LDNetWorkUtil {

	/** 网络类型 */
	public enum netType {
		wifi, mobile, noneNet
	}
}

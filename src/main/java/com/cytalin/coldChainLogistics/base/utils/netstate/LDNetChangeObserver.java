/*
 * Base callback for network state changes whose methods do nothing, so subclasses override only
 * the events they need.
 */
package com.cytalin.coldChainLogistics.base.utils.netstate;

public class LDNetChangeObserver {

    /**
     * 网络连接时调用
     */
    public void onConnect(LDNetWorkUtil.netType type) {
    }

    /**
     * 网络断开时调用
     */
    public void onDisConnect() {
    }

}

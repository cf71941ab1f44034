package com.cytalin.coldChainLogistics.base;

/**
 * 基本接口类
 *
 */
public interface InterfaceBase {
}

package com.cytalin.coldChainLogistics.base;

public class PropertyInfo implements java.io.Serializable {
}

package com.cytalin.coldChainLogistics.base;

public class BaseEntity implements java.io.Serializable {
}

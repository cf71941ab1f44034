package com.cytalin.coldChainLogistics.base;

public class ShowLocationInfoEntity implements java.io.Serializable {
}

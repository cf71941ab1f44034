package com.cytalin.coldChainLogistics.base;

public class BaseDragData extends BaseEntity {
}

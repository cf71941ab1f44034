package com.cytalin.coldChainLogistics.base.ormlite;

public class DaoService<T> {
}

package com.cytalin.coldChainLogistics.base;

public abstract class MyBasePagerAdapter<T> extends android.support.v4.view.PagerAdapter {
}

package com.cytalin.coldChainLogistics.base;

public class BaseDragViewPager extends android.support.v4.view.ViewPager {
}

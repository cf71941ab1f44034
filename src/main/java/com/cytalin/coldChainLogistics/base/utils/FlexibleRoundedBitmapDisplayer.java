package com.cytalin.coldChainLogistics.base.utils;

public class FlexibleRoundedBitmapDisplayer implements com.nostra13.universalimageloader.core.display.BitmapDisplayer {
}

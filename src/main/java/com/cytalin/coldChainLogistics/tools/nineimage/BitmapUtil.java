package com.cytalin.coldChainLogistics.tools.nineimage;

public class BitmapUtil {
}

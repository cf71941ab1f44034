package com.cytalin.coldChainLogistics.base.utils;

public class PatternUtils {
}

package com.cytalin.coldChainLogistics.tools;

public class EncodingUtil {
}

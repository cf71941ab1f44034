package com.cytalin.coldChainLogistics.tools;

public class MImageLoader {
}

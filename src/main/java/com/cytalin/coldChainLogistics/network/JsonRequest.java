package com.cytalin.coldChainLogistics.network;

public class JsonRequest<T> extends com.android.volley.Request<T> {
}

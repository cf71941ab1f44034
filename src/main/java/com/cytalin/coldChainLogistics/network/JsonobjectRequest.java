package com.cytalin.coldChainLogistics.network;

public class JsonobjectRequest<T> extends com.android.volley.toolbox.JsonObjectRequest {
}

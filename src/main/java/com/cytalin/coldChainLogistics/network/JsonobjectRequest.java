/*
 * Sends a JSONObject body and receives a JSONObject answer through Volley, with a 15 second
 * timeout, no retries and no caching.
 */
package com.cytalin.coldChainLogistics.network;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;

/**
 * Volley请求：发送JSON对象作为请求体，回答也是JSON对象。
 */
public class JsonobjectRequest<T> extends JsonObjectRequest {

	public JsonobjectRequest(int method, String url, JSONObject jsonRequest,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(method, url, jsonRequest, listener, errorListener);
		setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		setShouldCache(false);
	}

	@Override
	public Map<String, String> getHeaders() {
		// An AuthFailureError from the base headers is swallowed, and the request goes out with an
		// empty, unmodifiable header map.
		try {
			return super.getHeaders();
		} catch (AuthFailureError e) {
			return Collections.emptyMap();
		}
	}
}

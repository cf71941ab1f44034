/*
 * Sends a Volley request whose response body is decoded to a string and mapped onto clazz with one
 * shared Gson instance. parseNetworkResponse works off the main thread, and deliverResponse hands
 * the typed object to the listener.
 */
package com.cytalin.coldChainLogistics.network;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

/**
 * Volley请求：answers are JSON, read into clazz with Gson. A body that is not JSON of that shape
 * ends in the error listener.
 */
public class JsonRequest<T> extends Request<T> {

	private static final Gson GSON = new Gson();
	private final Class<T> clazz;
	private final Response.Listener<T> listener;

	public JsonRequest(int method, String url, Class<T> clazz, Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.clazz = clazz;
		this.listener = listener;
		// 不重试（重复提交会产生重复数据），不缓存
		setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		setShouldCache(false);
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			// The charset comes from the Content-Type header, falling back to UTF-8 when the
			// header names none.
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			return Response.success(GSON.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			// Both failures become a ParseError, which Volley passes to the error listener instead
			// of the success listener.
			return Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(T response) {
		listener.onResponse(response);
	}
}

/*
 * Owns one process-wide Volley RequestQueue and turns Request's calls into queued requests.
 * buildRequestQueue must run before newInstance, which otherwise throws. Both execute methods
 * resolve relative URLs against getIp(), wrap the caller's maps in an anonymous request subclass,
 * log the request and enqueue it.
 */
package com.cytalin.coldChainLogistics.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONObject;

public class VolleyRequest {
	
	/**
	 * Static and shared by every instance; calling buildRequestQueue again replaces it for later
	 * requests.
	 */
	private static RequestQueue mRequestQueue;
	private VolleyRequest() {}
	
	public static void buildRequestQueue(Context context) {
		mRequestQueue = Volley.newRequestQueue(context);
	}
	
	public static VolleyRequest newInstance() {
		if(mRequestQueue == null)
			throw new NullPointerException("Call buildRequestQueue method first.");
		return new VolleyRequest();
	}
	
	<T> void executeRequest(int method, String url, Class<T> clazz, final Map<String, String> header, final Map<String, String> body, Response.Listener<T> listener, Response.ErrorListener errorListener) {

		// Absolute or fixed-server URLs pass through unchanged. Others get the prefix, so "/list"
		// becomes getIp() + "/list".
		String fullUrl;

		if (url.contains("http://workhelp.example:8811")) {

			fullUrl = url;

		} else if (url.startsWith("http:") || url.startsWith("https:")) {

			fullUrl = url;

		} else {

			fullUrl = InstantMessageApplication.getInstance().getIp()+ url;

		}

		// The anonymous subclass captures header and body by reference. A null for either one
		// falls back to the base class's behavior.
		JsonRequest<T> request = new JsonRequest<T>(method, fullUrl, clazz, listener, errorListener) {

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {

				return header != null ? header : super.getHeaders();

			}

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {

				return body != null ? body : super.getParams();

			}
		};

		printUrl(request);

		// add returns at once; the listeners run when Volley delivers the result.
		mRequestQueue.add(request);
	}

	<T> void  executeRequestJsonObject(
							    	  int method,
			                          String url,
			                          JSONObject jsonRequest,
			                          final Map<String, String> header,
                                      Response.Listener<JSONObject> listener,
                                      Response.ErrorListener errListener) {

		String fullUrl;

		if (url.contains("http://workhelp.example:8811")) {

			fullUrl = url;

		} else if (url.startsWith("http:") || url.startsWith("https:")) {

			fullUrl = url;

		} else {

			fullUrl = InstantMessageApplication.getInstance().getIp()+ url;
		}

		JsonobjectRequest<T> jsonobjectRequest = new JsonobjectRequest<T>(method,fullUrl,jsonRequest,listener,errListener) {

			@Override
			public Map<String, String> getHeaders() {


				if(header != null){

					// These entries are put into the caller's own map on every call, so the map
					// must accept put and keeps them afterward. A null map gets the base headers
					// only.
					header.put("Accept", "application/json");
					header.put("Content-Type", "application/json; charset=UTF-8");
					return  header;

				}else{

					return super.getHeaders();
				}
			}


		};

		printUrl(jsonobjectRequest);

		mRequestQueue.add(jsonobjectRequest);
	}


	private void printUrl(com.android.volley.Request request){

		// Only these two checked exceptions are caught, and each just prints a trace, so the
		// request is still enqueued after a logging failure.
		try {

			String requestUrl = request.getUrl();

			byte[] postBody =  request.getPostBody();

			String paramStr  = null;

			if(postBody != null){

				paramStr = new String(postBody, "utf-8");
			}

			int reqMethod = request.getMethod();

			String methodStr = "";
			// Any other method logs an empty method name.
			switch (reqMethod) {
				case Method.GET:
					methodStr = "GET";
					break;
				case Method.POST:
					methodStr = "POST";
					break;
				case Method.PUT:
					methodStr = "PUT";
					break;
				case Method.DELETE:
					methodStr = "DELETE";
					break;
				case Method.DEPRECATED_GET_OR_POST:
					methodStr = "DEPRECATED_GET_OR_POST";
					break;
			}

			LogUtils.paintE(true,"requestUrl="+requestUrl,this);

			LogUtils.paintE(true,"paramStr="+paramStr,this);

			LogUtils.paintE(true,"reqMethod="+methodStr,this);

		} catch (AuthFailureError authFailureError) {

			authFailureError.printStackTrace();

		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}

	}
	
	


}

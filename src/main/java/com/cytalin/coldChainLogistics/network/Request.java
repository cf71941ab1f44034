/*
 * Gives screens one call per request style. Each call turns caller maps into path segments, a
 * query string, a form body or headers, and hands them to VolleyRequest, which resolves relative
 * URLs and queues the request. The outcome is mapped onto an OnNetWorkListener: onSuccess gets a
 * non-null parsed bean, and onError, which carries no detail, covers a null bean, a Volley failure
 * and, for the JSON call, a Gson parse failure. convertUrlPath and encodedParams keep no state, so
 * one Request object can serve many calls. VolleyRequest.buildRequestQueue must have run first, or
 * newInstance throws.
 */
package com.cytalin.coldChainLogistics.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Map;

import org.json.JSONObject;

public  class Request<T> {

    /**
     * 使用POST请求。
     *
     * @param url         网络地址
     * @param classOfT    Class实现Class    <? extend Serializable>
     * @param requestMap  参数
     * @param listener实现
     */
    public void loadDataPost(String url,
                             final Class<T> classOfT,
                             final Map<String, String> requestMap,
                             final OnNetWorkListener<T> listener) {

           // A null header map lets the base request's headers apply. requestMap comes back from
           // getParams and so becomes the form-encoded POST body. The callbacks run later, when
           // the queue delivers a result, not before this method returns.
           VolleyRequest.newInstance().executeRequest(
                   com.android.volley.Request.Method.POST,
                   url,
                   classOfT,
                   null,  //无header
                   requestMap,
                   new Response.Listener<T>() {

                       @Override
                       public void onResponse(T bean) {

                           // A null bean is reported as an error, so onSuccess here never receives
                           // null.
                           if (bean != null) {

                               listener.onSuccess(bean);

                           } else {

                               listener.onError();
                           }
                       }
                   },
                   new Response.ErrorListener() {

                       @Override
                       public void onErrorResponse(VolleyError error) {

                           // The VolleyError is dropped, so the listener cannot tell a timeout
                           // from a server error.
                           listener.onError();
                       }
                   }
           );
    }

    /**
     * 使用GET请求。
     *
     * @param url        访问地址
     * @param classOfT   Class实现Serializable
     * @param requestMap 参数
     * @param listener实现
     */
    public void loadDataGet(  String url,
                              final Class<T> classOfT,
                              Map<String, String> requestMap,
                              final OnNetWorkListener<T> listener) {

        // encodedParams follows the map's iteration order, skips null values and leaves a trailing
        // '&'. For {page=2, q=a b} the URL becomes url?page=2&q=a+b&. A null or empty map leaves a
        // bare trailing '?'.
        String paramString = encodedParams(requestMap);
        url = url + "?" + paramString;

        // Header and body are both null because every parameter already travels in the query
        // string.
        VolleyRequest.newInstance().executeRequest(
                com.android.volley.Request.Method.GET,
                url,
                classOfT,
                null,
                null,
                new Response.Listener<T>() {

                    @Override
                    public void onResponse(T bean) {

                        if (bean != null) {

                            listener.onSuccess(bean);

                        } else {

                            listener.onError();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        //网络请求失败回调
                        listener.onError();
                    }
                }
        );
    }

    /**
     * 使用POST请求 json格式。
     *
     * @param url         网络地址
     * @param classOfT    Class实现Serializable
     * @param requestMap  请求参数
     * @param jsonobject  json格式的数据
     * @param listener实现
     */
    public void loadDataJsonByPost(String url,
                                   Map<String, String> requestMap,
                                   JSONObject jsonobject,
                                   final Class<T> classOfT,
                                   Map<String, String>  header,
                                   final OnNetWorkListener<T> listener) {

        // requestMap goes into the query string while the JSONObject is the body; the same
        // trailing '?' and '&' rules as loadDataGet apply.
        String paramString = encodedParams(requestMap);
        url = url + "?" + paramString;

         // When header is non-null, VolleyRequest puts Accept and Content-Type JSON entries into
         // that same map, so it must be mutable.
         VolleyRequest.newInstance().executeRequestJsonObject(

                com.android.volley.Request.Method.POST,
                url,
                jsonobject,
                header,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response){

                        if (response != null) {

                            // The response arrives as a raw JSONObject and is turned into classOfT
                            // by passing its string form through Gson.
                            Gson gson = new Gson();
                            T t;
                            try {
                                t = gson.fromJson(response.toString() , classOfT);
                            } catch (JsonParseException e) {
                                // The return stops onSuccess from also firing after a parse
                                // failure; without it, t would be unassigned.
                                listener.onError();
                                return;
                            }
                            listener.onSuccess(t);

                        } else {

                            listener.onError();
                        }
                    }
                },
                new Response.ErrorListener(){

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        listener.onError();
                    }
                }
        );
    }


    /**
     * 使用POST请求。
     *
     * @param url         网络地址
     * @param requestMap  参数
     * @param listener实现
     */
    public void  loadDataByPost(String url,
                               final Class<T> classOfT,
                               Map<String, String> header,
                               final Map<String, String> requestMap,
                               final OnNetWorkListener<T> listener) {

        // Same flow as loadDataPost, but with caller headers; a null header map falls back to the
        // base request's headers.
        VolleyRequest.newInstance().executeRequest(
                com.android.volley.Request.Method.POST,
                url,
                classOfT,
                header,
                requestMap,
                new Response.Listener<T>() {

                    @Override
                    public void onResponse(T bean) {

                        if (bean != null) {

                            listener.onSuccess(bean);

                        } else {

                            listener.onError();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        listener.onError();
                    }
                }
        );
    }


    /**
     * 使用Get请求。
     *
     * @param url         网络地址
     * @param classOfT    Class实现    <? extend Serializable>
     * @param pathMap  参数
     * @param listener实现
     */
    public  void loadDataByPathGet(final String url,
                                                    final Class<T> classOfT,
                                                    final Map<String, String> pathMap,
                                                    final Map<String, String> header,
                                                    final Map<String, String> body,
                                                    final OnNetWorkListener listener){

        // Only the map's values are used, and each becomes one "/value" segment in iteration
        // order. For example, a LinkedHashMap {id=7, type=a b} appends "/7/a%20b".
        String urlPath = url+convertUrlPath(pathMap);

        // header and body pass through unchanged to VolleyRequest, where body is what getParams
        // returns; nothing is added to the query string here.
        VolleyRequest.newInstance().executeRequest(
                com.android.volley.Request.Method.GET,
                urlPath,
                classOfT,
                header,
                body,
                new Response.Listener<T>() {

                    @Override
                    public void onResponse(T bean) {

                        if (bean != null) {

                            listener.onSuccess(bean);

                        } else {

                            listener.onError();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        listener.onError();
                    }
                }
        );
    }

    /**
     * 使用Get请求。
     *
     * @param url         网络地址
     * @param classOfT    Class实现    <? extend Serializable>
     * @param pathMap  参数
     * @param listener实现
     */
    public  void loadDataByPathQueryGet(final String url,
                                      final Class<T> classOfT,
                                      final Map<String, String> pathMap,
                                      final Map<String, String> body,
                                      final OnNetWorkListener listener){

        // Path segments go before the query. For url /order, pathMap {id=7} and body {s=1}, the
        // result is /order/7?s=1&.
        String urlPath = url+convertUrlPath(pathMap);
        String paramString = encodedParams(body);

        urlPath = urlPath + "?" + paramString;

        // No headers or body are passed, since every input is already in the URL.
        VolleyRequest.newInstance().executeRequest(
                com.android.volley.Request.Method.GET,
                urlPath,
                classOfT,
                null,
                null,
                new Response.Listener<T>() {

                    @Override
                    public void onResponse(T bean) {

                        if (bean != null) {

                            listener.onSuccess(bean);

                        } else {

                            listener.onError();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        listener.onError();
                    }
                }
        );

    }



    /**
     * 使用Post请求。
     *
     * @param url         网络地址
     * @param classOfT    Class实现    <? extend Serializable>
     * @param pathMap  参数
     * @param listener实现
     */
    public  void  loadDataByPathPost(final String url,
                                      final Class<T> classOfT,
                                      final Map<String, String> pathMap,
                                      final Map<String, String> header,
                                      final Map<String, String> param,
                                      final OnNetWorkListener listener){

        // pathMap values become path segments, and param is sent as the POST form body through
        // getParams.
        String urlPath = url+convertUrlPath(pathMap);

        VolleyRequest.newInstance().executeRequest(
                com.android.volley.Request.Method.POST,
                urlPath,
                classOfT,
                header,
                param,
                new Response.Listener<T>() {

                    @Override
                    public void onResponse(T t ) {

                        if (t != null) {

                            listener.onSuccess(t);
                        } else {

                            listener.onError();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        listener.onError();
                    }
                }
        );
    }

    /**
     * 将参数 格式化。
     *
     * @param pathMap 参数
     * @return
     */
    private static String convertUrlPath(Map<String, String> pathMap) {

        StringBuilder pathSb = new StringBuilder();

        // A null or empty map yields "", so the caller's url is used unchanged.
        if (pathMap != null ) {

            // Keys are ignored, and segment order follows the map's iteration order, which a
            // HashMap does not fix.
            Collection<String> values = pathMap.values();
            for(String value: values){
                pathSb.append("/");

                // If the charset is rejected, str stays empty and the segment becomes a bare "/".
                String str = "";
                try {
                    // URLEncoder encodes for forms: a space becomes '+' and a literal '+' becomes
                    // %2B. Replacing '+' afterward therefore rewrites only spaces, so "a+b c"
                    // becomes a%2Bb%20c, the form a path segment needs.
                    str = URLEncoder.encode(value, "utf-8").replace("+", "%20");
                } catch (UnsupportedEncodingException e) {

                    e.printStackTrace();
                }
                pathSb.append(str);
            }
        }

        return !StringUtils.isEmpty(pathSb.toString()) ? pathSb.toString() : "";
    }

    /**
     * 编码所有参数。
     *
     * @param params 参数
     * @return
     */
    private String encodedParams(Map<String, String> params) {

        StringBuilder encodedParams = new StringBuilder();

        // Keys are appended unencoded and values are form-encoded with '+' for spaces. Each pair
        // ends with '&', so {k=v} gives "k=v&".
        if (params != null ) {

            for (String key : params.keySet()) {

                // Entries with a null value are left out entirely, key included.
                if (params.get(key) != null) {

                    encodedParams.append(key);
                    encodedParams.append('=');

                    // If the charset is rejected the value stays empty, giving "key=&".
                    String newurl = "";
                    try {
                        newurl = URLEncoder.encode(params.get(key), "utf-8");
                    } catch (UnsupportedEncodingException e) {

                        e.printStackTrace();
                    }

                    encodedParams.append(newurl);
                    encodedParams.append('&');
                }
            }
        }

        // Returns "" for a null map, an empty map, or one whose values are all null.
        return encodedParams.toString();
    }


    /**
     * The callback pair for every load method. Each delivered response or error leads to one of
     * the two, and onError carries no cause.
     */
    public interface OnNetWorkListener<T> {

        public void onSuccess(T bean);

        public void onError();
    }
}

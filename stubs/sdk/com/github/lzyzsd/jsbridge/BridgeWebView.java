// Stand-in for the JsBridge web view (com.github.lzyzsd.jsbridge.BridgeWebView), here built on the X5 WebView
// stand-in. There is no page script: registerHandler keeps BridgeHandlers by name, and callHandler/send hand
// their data (on the main looper) to the handler of that name, or to the default handler, whose answer goes to
// the caller's CallBackFunction, so the flows that wait on the page go on. addAllowUrl keeps the URL whitelist.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends com.tencent.smtt.sdk.WebView {
    private final Map<String, BridgeHandler> messageHandlers = new HashMap<String, BridgeHandler>();
    private final List<String> allowUrls = new ArrayList<String>();
    private BridgeHandler defaultHandler = new DefaultHandler();

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void addAllowUrl(String url) {
        if (url != null && !allowUrls.contains(url)) {
            allowUrls.add(url);
        }
    }

    /** Whether url starts with one of the allowed URLs. */
    public boolean isAllowUrl(String url) {
        if (url == null) {
            return false;
        }
        for (String allowed : allowUrls) {
            if (url.startsWith(allowed)) {
                return true;
            }
        }
        return false;
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void unregisterHandler(String handlerName) {
        if (handlerName != null) {
            messageHandlers.remove(handlerName);
        }
    }

    public BridgeHandler getHandler(String handlerName) {
        return messageHandlers.get(handlerName);
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        dispatch(handlerName, data, callBack);
    }

    public void send(String data) {
        send(data, null);
    }

    public void send(String data, CallBackFunction responseCallback) {
        dispatch(null, data, responseCallback);
    }

    private void dispatch(final String handlerName, final String data, final CallBackFunction callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                BridgeHandler h = handlerName == null ? null : messageHandlers.get(handlerName);
                if (h == null) {
                    h = defaultHandler;
                }
                CallBackFunction answer = new CallBackFunction() {
                    @Override
                    public void onCallBack(String response) {
                        if (callBack != null) {
                            callBack.onCallBack(response);
                        }
                    }
                };
                if (h != null) {
                    h.handler(data, answer);
                }
            }
        });
    }
}

/*
 * Lets JavaScript in a WebView call into native code. Each call's two strings go unchanged to the
 * listener given to the constructor, and there is no setter, so that listener is fixed for the
 * life of the object.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.jsinterface;

import android.webkit.JavascriptInterface;

public class JsCallBackJavaInterface {

    private CallBackListenter callBackListenter;

    public interface CallBackListenter {
        void callBackActivity(String type, String index);
    }

    public JsCallBackJavaInterface(CallBackListenter listenter) {
        this.callBackListenter = listenter;
    }

    /**
     * Android runs this on the WebView's background bridge thread, not the main thread, so a
     * listener that touches views must switch threads first.
     */
    @JavascriptInterface
    public void toActivityIntent(String type, String index) {
        // With a null listener the call is dropped rather than throwing.
        if (callBackListenter != null) {
            callBackListenter.callBackActivity(type, index);
        }
    }
}

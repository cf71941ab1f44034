// Stand-in for the JsBridge page client (com.github.lzyzsd.jsbridge.BridgeWebViewClient): loads in the view only
// the URLs its BridgeWebView allows (addAllowUrl prefixes); others are refused.
package com.github.lzyzsd.jsbridge;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return !webView.isAllowUrl(url);
    }
}

// Stand-in for the Tencent X5 web SDK WebView (com.tencent.smtt.sdk.WebView): like the real one a FrameLayout
// holding the web view; here it holds a system android.webkit.WebView and hands every call and event on to it
// (under Robolectric that is the shadowed system WebView).
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Map;

public class WebView extends FrameLayout {
    private final android.webkit.WebView inner;
    private WebSettings settings;
    private WebChromeClient chromeClient;
    private WebViewClient viewClient;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inner = new android.webkit.WebView(context);
        addView(inner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The system WebView this stand-in hands on to. */
    public android.webkit.WebView getView() {
        return inner;
    }

    public WebSettings getSettings() {
        if (settings == null) {
            settings = new WebSettings(inner.getSettings());
        }
        return settings;
    }

    public void loadUrl(String url) { inner.loadUrl(url); }
    public void loadUrl(String url, Map<String, String> headers) { inner.loadUrl(url, headers); }
    public void loadData(String data, String mimeType, String encoding) { inner.loadData(data, mimeType, encoding); }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        inner.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public String getUrl() { return inner.getUrl(); }
    public String getTitle() { return inner.getTitle(); }
    public boolean canGoBack() { return inner.canGoBack(); }
    public void goBack() { inner.goBack(); }
    public void reload() { inner.reload(); }
    public void stopLoading() { inner.stopLoading(); }
    public void clearHistory() { inner.clearHistory(); }
    public void clearCache(boolean includeDiskFiles) { inner.clearCache(includeDiskFiles); }
    public void destroy() { inner.destroy(); }
    public void addJavascriptInterface(Object object, String name) { inner.addJavascriptInterface(object, name); }
    public void removeJavascriptInterface(String name) { inner.removeJavascriptInterface(name); }

    public void evaluateJavascript(String script, final ValueCallback<String> callback) {
        inner.evaluateJavascript(script, callback);
    }

    public WebChromeClient getWebChromeClient() {
        return chromeClient;
    }

    public WebViewClient getWebViewClient() {
        return viewClient;
    }

    public void setWebChromeClient(final WebChromeClient client) {
        chromeClient = client;
        if (client == null) {
            inner.setWebChromeClient(null);
            return;
        }
        // Only progress, title and the Android 5+ file chooser reach the X5 client here, so other
        // chrome events, such as JavaScript alerts or openFileChooser, never reach it, unlike in
        // the X5 SDK, whose WebView passes those events on.
        inner.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                client.onProgressChanged(WebView.this, newProgress);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                client.onReceivedTitle(WebView.this, title);
            }

            @Override
            public boolean onShowFileChooser(android.webkit.WebView view,
                                             final android.webkit.ValueCallback<Uri[]> callback,
                                             final FileChooserParams params) {
                return client.onShowFileChooser(WebView.this, new ValueCallback<Uri[]>() {
                    @Override
                    public void onReceiveValue(Uri[] value) {
                        callback.onReceiveValue(value);
                    }
                }, new WebChromeClient.FileChooserParams() {
                    @Override public int getMode() { return params.getMode(); }
                    @Override public String[] getAcceptTypes() { return params.getAcceptTypes(); }
                    @Override public boolean isCaptureEnabled() { return params.isCaptureEnabled(); }
                    @Override public CharSequence getTitle() { return params.getTitle(); }
                    @Override public String getFilenameHint() { return params.getFilenameHint(); }
                    @Override public android.content.Intent createIntent() { return params.createIntent(); }
                });
            }
        });
    }

    public void setWebViewClient(final WebViewClient client) {
        viewClient = client;
        if (client == null) {
            inner.setWebViewClient(new android.webkit.WebViewClient());
            return;
        }
        // Only these four page events reach the X5 client. Others that the X5 SDK's WebView also
        // passes on, such as SSL errors or shouldInterceptRequest, fall to the system defaults
        // here.
        inner.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                client.onPageStarted(WebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(WebView.this, url);
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                client.onReceivedError(WebView.this, errorCode, description, failingUrl);
            }
        });
    }
}

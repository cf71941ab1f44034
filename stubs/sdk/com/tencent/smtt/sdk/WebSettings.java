// Stand-in for the Tencent X5 web SDK settings (com.tencent.smtt.sdk.WebSettings): hands every call on to the
// android.webkit.WebSettings of the system WebView inside the X5 WebView stand-in.
package com.tencent.smtt.sdk;

public class WebSettings {
    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;
    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;
    public static final int LOAD_CACHE_ELSE_NETWORK = android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK;
    public static final int LOAD_CACHE_ONLY = android.webkit.WebSettings.LOAD_CACHE_ONLY;

    private final android.webkit.WebSettings s;

    /**
     * Settings always go to the system WebView's own settings, while the X5 SDK's class can
     * instead apply them to its X5 core when that core is loaded.
     */
    WebSettings(android.webkit.WebSettings s) {
        this.s = s;
    }

    public void setJavaScriptEnabled(boolean b) { s.setJavaScriptEnabled(b); }
    public boolean getJavaScriptEnabled() { return s.getJavaScriptEnabled(); }
    public void setJavaScriptCanOpenWindowsAutomatically(boolean b) { s.setJavaScriptCanOpenWindowsAutomatically(b); }
    public void setBuiltInZoomControls(boolean b) { s.setBuiltInZoomControls(b); }
    public void setSupportZoom(boolean b) { s.setSupportZoom(b); }
    public void setAllowFileAccess(boolean b) { s.setAllowFileAccess(b); }
    public void setAllowUniversalAccessFromFileURLs(boolean b) { s.setAllowUniversalAccessFromFileURLs(b); }
    public void setAllowFileAccessFromFileURLs(boolean b) { s.setAllowFileAccessFromFileURLs(b); }
    public void setDomStorageEnabled(boolean b) { s.setDomStorageEnabled(b); }
    public void setDatabaseEnabled(boolean b) { s.setDatabaseEnabled(b); }
    public void setUseWideViewPort(boolean b) { s.setUseWideViewPort(b); }
    public void setLoadWithOverviewMode(boolean b) { s.setLoadWithOverviewMode(b); }
    public void setCacheMode(int mode) { s.setCacheMode(mode); }
    public int getCacheMode() { return s.getCacheMode(); }
    public void setUserAgentString(String ua) { s.setUserAgentString(ua); }
    public String getUserAgentString() { return s.getUserAgentString(); }
}

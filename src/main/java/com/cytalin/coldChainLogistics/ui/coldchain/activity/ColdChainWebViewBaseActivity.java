/*
 * Base screen for web pages that talk to native code through a JS bridge. onCreate sets the
 * immersive state. initWebView then finds the view, allow-lists URLs, configures settings, creates
 * the RegisterHandler and loads url. setListener then wires back navigation, title updates and two
 * shared bridge handlers. Subclasses must call setContentView with a layout containing webView1
 * and set url before calling super.onCreate. onActivityResult answers a pending file chooser
 * callback held by CustomWebChromeClient.
 */
package com.cytalin.coldChainLogistics.ui.coldchain.activity;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.AppManager;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.ui.coldchain.jsApi.CustomWebChromeClient;
import com.cytalin.coldChainLogistics.ui.coldchain.jsApi.RegisterHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class ColdChainWebViewBaseActivity extends BaseActivity {
    protected BridgeWebView webView;
    protected String url;
    /**
     * Shared with subclasses, which register and unregister more handler names on it.
     */
    protected RegisterHandler registerHandler;
    /**
     * Holds the two pending chooser callbacks that onActivityResult answers and clears.
     */
    protected CustomWebChromeClient customWebChromeClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setImmergeState();
        super.onCreate(savedInstanceState);
        // This order matters: setListener uses webView and registerHandler, which only exist after
        // initWebView.
        initWebView();
        setListener();
    }


    protected void initWebView() {
        webView = (BridgeWebView) findViewById(R.id.webView1);
        webView.addAllowUrl("http://www.coldchain-server.example:8888");
        webView.addAllowUrl("wvjbscheme://__BRIDGE_LOADED__");//协议内部地址
        webView.addAllowUrl("http://api.map.baidu.com");
        webView.addAllowUrl("http://api0.map.bdimg.com");
        webView.addAllowUrl("http://online0.map.bdimg.com");
        webView.addAllowUrl("http://online1.map.bdimg.com");
        webView.addAllowUrl("http://online2.map.bdimg.com");
        webView.addAllowUrl("http://online3.map.bdimg.com");
        webView.addAllowUrl("http://online4.map.bdimg.com");


        webView.getSettings().setBuiltInZoomControls(false);
        // JavaScript is enabled for the bridge pages. File access is allowed, but file-URL pages
        // are not given access to other origins, either universally or to other file URLs.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes each page load come from the network instead of the HTTP cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);

        webView.setDrawingCacheEnabled(false);

        registerHandler = new RegisterHandler(this, webView);
        // url comes from the subclass, which sets it before super.onCreate.
        webView.loadUrl(url);


    }

    protected void setListener() {
        // The back icon steps back in web history when it can. Otherwise it finishes the top
        // activity through AppManager.
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    AppManager.getAppManager().finishActivity();
                }

            }
        });

        // An anonymous subclass copies each page title into the action bar, then passes it on to
        // the parent client.
        customWebChromeClient = new CustomWebChromeClient(this) {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                setActionBarTitle(title);
                super.onReceivedTitle(webView, title);
            }
        };
        webView.setWebChromeClient(customWebChromeClient);

        registerHandler.registerHandler("gonextcontain");
        registerHandler.registerHandler("giveCall");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With web history, the back key goes back one page and returns false. Otherwise it
        // finishes the top activity and lets the superclass handle the key. Other keys go straight
        // to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();// 返回前一个页面
                return false;
            } else {
                AppManager.getAppManager().finishActivity();
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // On a cancelled or failed result, each pending callback gets null and is cleared.
        // Clearing means each callback receives at most one value and a later chooser can start
        // fresh.
        if (resultCode != RESULT_OK) {
            if (customWebChromeClient.uploadMessage != null) {
                customWebChromeClient.uploadMessage.onReceiveValue(null);
                customWebChromeClient.uploadMessage = null;
            }

            if (customWebChromeClient.mUploadMessage != null) {
                customWebChromeClient.mUploadMessage.onReceiveValue(null);
                customWebChromeClient.mUploadMessage = null;
            }
            return;
        }

        //比如拍照没有点OK 应该将null返回给js 让其继续停在选择页面
        if (data == null) {
            if (customWebChromeClient.uploadMessage != null) {
                customWebChromeClient.uploadMessage.onReceiveValue(null);
                customWebChromeClient.uploadMessage = null;
            }
            if (customWebChromeClient.mUploadMessage != null) {
                customWebChromeClient.mUploadMessage.onReceiveValue(null);
                customWebChromeClient.mUploadMessage = null;
            }
            return;
        }

        // The 3333 path collects every ClipData item, so picking two files gives a Uri[2]. Without
        // clip data it falls back to a single parsed data string, and if both are null the
        // callback gets null.
        if (requestCode == 3333) {
            if (customWebChromeClient.uploadMessage != null) {
                Uri[] results = null;

                String dataString = data.getDataString();

                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        Uri uri = item.getUri();
                        results[i] = uri;
                    }
                }


                if (results == null && dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
                customWebChromeClient.uploadMessage.onReceiveValue(results);
                customWebChromeClient.uploadMessage = null;
            }
        } else if (requestCode == 4444) {//不支持getClipData时走老的流程
            // The 4444 path gives a single Uri from getData to the older callback.
            if (customWebChromeClient.mUploadMessage != null) {
                Uri result = data.getData();
                customWebChromeClient.mUploadMessage.onReceiveValue(result);
                customWebChromeClient.mUploadMessage = null;
            }
        } else {//失败了
            // An unknown request code shows a toast and answers both callbacks with null.
            ToastUtil.getInstance(this).show("上传图片失败");
            if (customWebChromeClient.uploadMessage != null) {
                customWebChromeClient.uploadMessage.onReceiveValue(null);
                customWebChromeClient.uploadMessage = null;
            }
            if (customWebChromeClient.mUploadMessage != null) {
                customWebChromeClient.mUploadMessage.onReceiveValue(null);
                customWebChromeClient.mUploadMessage = null;
            }
        }
    }

}

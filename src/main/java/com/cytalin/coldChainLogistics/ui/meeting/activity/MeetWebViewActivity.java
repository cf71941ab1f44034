/*
 * Loads the page given by the "webUrl" extra in a WebView and returns file-picker results to it.
 * The two callback fields are public so code outside this class can leave a pending callback, and
 * onActivityResult answers whichever one matches the request code and then clears it.
 */
package com.cytalin.coldChainLogistics.ui.meeting.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

/**
 * 打开应用市场里以网页提供的应用：加载 "webUrl"，页面要选文件时由 CustomWebChromeClient 打开选择器，
 * 选择结果在这里交回页面（3333 多选，4444 旧流程）。
 */
public class MeetWebViewActivity extends BaseActivity {
    private WebView webView;
    /** 旧版本的文件选择回调 */
    public ValueCallback mUploadMessage;
    /** Android 5.0 及以上的文件选择回调 */
    public ValueCallback<Uri[]> uploadMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meet_webview_activity);
        setImmergeState();
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back first walks the WebView history and closes the screen only when there is
                // nothing left to go back to.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new CustomWebChromeClient(this) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setActionBarTitle(title);
                super.onReceivedTitle(view, title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("webUrl"));
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel and a missing intent both give null, which is still passed on so the page
        // learns that the pick ended.
        Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
        // Each branch runs only while its callback is pending and clears it afterwards, so a
        // second result cannot reach a page that was already answered. Example: request 3333 with
        // a picked Uri u sends new Uri[]{u}, while a cancel sends null rather than an empty array.
        if (requestCode == 3333 && uploadMessage != null) {
            uploadMessage.onReceiveValue(result == null ? null : new Uri[]{result});
            uploadMessage = null;
        } else if (requestCode == 4444 && mUploadMessage != null) {
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }
}

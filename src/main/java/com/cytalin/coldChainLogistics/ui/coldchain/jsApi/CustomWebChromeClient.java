/*
 * Both file paths store the page's callback in a public field and open a chooser for any MIME
 * type. Each waits until the host's result handling answers that field. onShowFileChooser first
 * answers any pending callback with null, so an older request ends before a new one takes its
 * place.
 */
package com.cytalin.coldChainLogistics.ui.coldchain.jsApi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 冷链网页的文件选择：页面要选文件时打开系统选择器，结果由宿主页面按 3333（多选）/4444（旧流程）交回
 * uploadMessage / mUploadMessage。
 */
public class CustomWebChromeClient extends WebChromeClient {
	private Activity activity;
	/** Android 5.0 及以上的回调 */
	public ValueCallback<Uri[]> uploadMessage;
	/** 旧版本的回调 */
	public ValueCallback<Uri> mUploadMessage;

	public CustomWebChromeClient(Activity activity) {
		this.activity = activity;
	}

	/**
	 * This overload has no capture argument and passes null for it.
	 */
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
		openFileChooser(uploadMsg, acceptType, null);
	}

	@Override
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		mUploadMessage = uploadMsg;
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		// The page's acceptType is not used; any file type can be picked.
		i.setType("*/*");
		activity.startActivityForResult(Intent.createChooser(i, "文件选择"), 4444);
	}

	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
		// The earlier request is ended with null so it is not left waiting once its field is
		// overwritten.
		if (uploadMessage != null) {
			uploadMessage.onReceiveValue(null);
		}
		uploadMessage = filePathCallback;
		Intent intent = fileChooserParams.createIntent();
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("*/*");
		try {
			activity.startActivityForResult(intent, 3333);
			// Returning true tells the WebView that filePathCallback will be answered later.
			return true;
		} catch (ActivityNotFoundException e) {
			// The field is cleared because no result will come, and returning false tells the
			// WebView the chooser was not shown.
			uploadMessage = null;
			ToastUtil.getInstance(activity).show("不能打开文件选择器");
			return false;
		}
	}
}

/*
 * Handles file-upload requests from X5 WebView pages by opening a system content chooser from the
 * hosting activity. Each entry point stores the page's callback on MeetWebViewActivity and then
 * starts the chooser for a result: the older overloads use mUploadMessage and onShowFileChooser
 * uses uploadMessage. The picked file therefore comes back to that activity's onActivityResult
 * under request code 4444 or 3333.
 */
package com.cytalin.coldChainLogistics.ui.meeting.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class CustomWebChromeClient extends WebChromeClient {
	private Activity activity = null;

	public CustomWebChromeClient(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The getClass equality check stores the callback only when the host is exactly
	 * MeetWebViewActivity, yet the chooser opens for any host; acceptType is ignored and all file
	 * types are offered.
	 */
	public void openFileChooser(ValueCallback valueCallback, String acceptType) {
		if(activity.getClass() == MeetWebViewActivity.class)
			((MeetWebViewActivity) activity).mUploadMessage = valueCallback;
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("*/*");
		activity.startActivityForResult(Intent.createChooser(i, "文件选择"), 4444);

	}

	@Override
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		if(activity.getClass() == MeetWebViewActivity.class)
			((MeetWebViewActivity) activity).mUploadMessage = uploadMsg;
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("*/*");
		activity.startActivityForResult(Intent.createChooser(i, "文件选择"), 4444);
	}

	// For Android >= 5.0
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
		if (!(activity instanceof MeetWebViewActivity)) {
			return false;
		}
		// A still-pending callback is answered with null before the new one replaces it.
		if (((MeetWebViewActivity) activity).uploadMessage != null) {
			((MeetWebViewActivity) activity).uploadMessage.onReceiveValue(null);
			((MeetWebViewActivity) activity).uploadMessage = null;
		}
		((MeetWebViewActivity) activity).uploadMessage = filePathCallback;
		Intent intent = fileChooserParams.createIntent();
		intent.addCategory("android.intent.category.OPENABLE");
		intent.setType("*/*");
		try {
			activity.startActivityForResult(intent, 3333);
			return true;
		} catch (ActivityNotFoundException e) {
			((MeetWebViewActivity) activity).uploadMessage = null;
			ToastUtil.getInstance(activity).show("不能打开文件选择器");
			return false;
		}

	}
}

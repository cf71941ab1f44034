package com.cytalin.coldChainLogistics.library.util;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.library.R;

/** Shows and hides the one "loading" dialog that screens put up while they wait. */
public class UIHelper {

	private static Dialog mLoadingDialog;

	/**
	 * Shows a spinner with msg (the text line is hidden when msg is empty); a previous loading
	 * dialog is closed first. cancelable lets the back key close it.
	 */
	public static void showDialogForLoading(Activity context, String msg, boolean cancelable) {
		hideDialogForLoading();
		if (context == null || context.isFinishing()) {
			return;
		}
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		ProgressBar progressBar = new ProgressBar(context);
		progressBar.setId(R.id.loading_process_dialog_progressBar);
		layout.addView(progressBar);
		TextView tv = new TextView(context);
		tv.setId(R.id.tv_con);
		tv.setText(msg);
		tv.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
		layout.addView(tv);

		mLoadingDialog = new Dialog(context, R.style.loading_dialog_style);
		mLoadingDialog.setCancelable(cancelable);
		mLoadingDialog.setCanceledOnTouchOutside(false);
		mLoadingDialog.setContentView(layout);
		mLoadingDialog.show();
	}

	/** Closes the loading dialog if one is showing. */
	public static void hideDialogForLoading() {
		if (mLoadingDialog != null) {
			try {
				if (mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
				}
			} catch (IllegalArgumentException ignored) {
				// its window already went away with its activity
			}
			mLoadingDialog = null;
		}
	}
}

/*
 * Opens a file in another app with a VIEW intent whose data is the file's URI and whose type is
 * guessed from the file extension. When no app can handle it, a short toast is shown instead of
 * the exception propagating.
 */
package com.cytalin.coldChainLogistics.base.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.util.Locale;

/**
 * 按文件类型用其他应用打开文件
 */
public class OpenFileUtils {

	public static void openFile(File file, Activity activity) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The read grant lets the receiving app open the content URI that FileProvider produces.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setDataAndType(getUriForFile(activity, file), getMIMEType(file));
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
		}
	}

	/** 交给其他应用的文件地址：Android 7.0 起经 FileProvider 给出 content 地址 */
	public static Uri getUriForFile(Context context, File file) {
		// From API 24 on, the authority is the package name plus .fileprovider, which must match a
		// provider declared by the app; earlier versions pass a plain file URI.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
				? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file) : Uri.fromFile(file);
	}

	private static String getMIMEType(File file) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		if (dot < 0) {
			return "*/*";
		}
		String ext = name.substring(dot + 1).toLowerCase(Locale.getDefault());
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		return type == null ? "*/*" : type;
	}
}

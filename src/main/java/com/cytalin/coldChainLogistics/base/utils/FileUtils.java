/*
 * File helpers for the app's temporary folder, a fixed photo file in app storage, saving bitmaps
 * as PNG and opening files in other apps. SDPATH_TEMP is a public static value set when the class
 * loads, and it can be reassigned later; createSDDir creates whatever folder it names at the time
 * of the call.
 */
package com.cytalin.coldChainLogistics.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.cytalin.coldChainLogistics.app.InstantMessageApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具。SDPATH_TEMP is the app's temporary folder (under the app's files); the application
 * checks and may replace it when it starts.
 */
public class FileUtils {

	/**
	 * Computed when the class is first loaded; if the application instance is not available by
	 * then, a folder under the JVM temp directory is used.
	 */
	public static String SDPATH_TEMP = defaultTempPath();

	private static String defaultTempPath() {
		InstantMessageApplication app = InstantMessageApplication.getInstance();
		if (app != null) {
			return new File(app.getFilesDir(), "temp").getAbsolutePath();
		}
		return new File(System.getProperty("java.io.tmpdir"), "coldChainLogistics_temp").getAbsolutePath();
	}

	/** 临时文件夹，不存在时创建 */
	public static File createSDDir() throws IOException {
		File dir = new File(SDPATH_TEMP);
		// mkdirs also creates missing parent folders; a failure is reported as an IOException
		// rather than returning a folder that does not exist.
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		return dir;
	}

	/** 文件大小（字节），文件不存在时为0 */
	public static long getFileSize(String path) {
		File file = new File(path);
		// A missing file and an empty file both give 0.
		return file.exists() ? file.length() : 0;
	}

	/** 拍照/扫描结果保存的文件 */
	public static File getSaveFile(Context context) {
		return new File(context.getFilesDir(), "pic.jpg");
	}

	/**
	 * 把图片保存为 path + picName（PNG），返回保存的完整路径，失败时为null
	 */
	public static String savephoto(String path, String picName, Bitmap bm) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, picName);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// PNG is lossless, so the quality value 100 has no effect on the output.
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// Closed in finally so the stream is released on both success and failure; an error
			// while closing is only printed.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** 用其他应用打开文件 */
	public static void openFile(File file, Activity activity) {
		OpenFileUtils.openFile(file, activity);
	}
}

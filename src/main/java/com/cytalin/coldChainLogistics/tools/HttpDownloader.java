/*
 * Downloads a remote file into the directory from FileUtils.createSDDir and opens it with
 * OpenFileUtils, reusing an existing local copy with the same name. downloadVideo derives the
 * local path from the text after the URL's last slash plus a suffix, then either opens the
 * existing file or starts a DownLoadVideo task. That task streams the URL to disk in downLoadFile
 * and, in onPostExecute, hides the loading dialog, opens the file and reports success or fail to
 * the optional listener. The context is cast to Activity before opening, so it must be one.
 */
package com.cytalin.coldChainLogistics.tools;

import android.app.Activity;
import android.content.Context;

import com.cytalin.coldChainLogistics.base.utils.FileUtils;
import com.cytalin.coldChainLogistics.base.utils.OpenFileUtils;
import com.cytalin.coldChainLogistics.library.task.AsyncTask;
import com.cytalin.coldChainLogistics.library.util.UIHelper;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpDownloader {
	private Context Mcontext;// 实例上下文

	/**
	 * Optional; every use checks it for null. The three-argument constructor starts the download
	 * before a listener can be set, so a listener registered afterwards is reached only by
	 * callbacks that run later in onPostExecute.
	 */
	private DownLoaderListener DownLoaderListener; // 下载完毕回调接口

	/**
	 * 根据远程URL 下载文件，不做文件类型判断
	 * 
	 * */
	public HttpDownloader() {

	}

	public HttpDownloader(Context context, String remoteUrl, String suffix) {
		Mcontext = context;
		downloadVideo(remoteUrl, suffix);
	}

	public void setDownLoaderListener(
			DownLoaderListener downLoaderListener) {
		this.DownLoaderListener = downLoaderListener;
	}

	/** 根据 url 获取本地文件路径 **/
	private String getLocalFilePath(String remoteUrl, String suffix) {

		// Keeps everything after the last slash, query text included, and appends the suffix:
		// "files/report" with ".pdf" gives the SD directory plus "/report.pdf". Stays null when
		// createSDDir throws.
		String localPath = null;

		if (remoteUrl.contains("/")) {
			try {
				localPath = FileUtils.createSDDir()
						.getAbsolutePath()
						+ "/"
						+ remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1) + suffix;
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			try {
				localPath = FileUtils.createSDDir()
						.getAbsolutePath()
						+ "/" + remoteUrl + suffix;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return localPath;
	}

	/**
	 * 
	 * 下载资源文件(不做文件类型判断)
	 */
	public void downloadVideo(String remoteUrl, String suffix) {

		String localFilePath = getLocalFilePath(remoteUrl, suffix);

		if (localFilePath == null) {
			UIHelper.hideDialogForLoading();
			if (DownLoaderListener != null)
				DownLoaderListener.fail();
			return;
		}

		// An existing file with that name is opened at once with no download and no listener call.
		if (new File(localFilePath).exists()) {
			// 直接打开文件
			OpenFileUtils.openFile(new File(localFilePath), (Activity) Mcontext);
		} else {
			// 下载后打开文件
			new DownLoadVideo(remoteUrl, localFilePath).execute();
		}
	}

	/**
	 * 下载资源
	 * 
	 * @param videoUrl
	 * @param localFilePath
	 * @return 本地文件路径，失败时为 null
	 */
	private String downLoadFile(String videoUrl, String localFilePath) {

		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		File file = null;
		try {
			URL url = new URL(videoUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			conn.getContentLength();
			is = conn.getInputStream();

			file = new File(localFilePath);
			fos = new FileOutputStream(file);
			int count = 0;
			byte buf[] = new byte[1024];

			boolean cancel = false;

			// Reads up to 1024 bytes at a time until read returns -1 at end of stream; only the
			// bytes actually read are written.
			do {
				int numread = is.read(buf);
				count += numread;
				if (numread <= 0) {
					break;
				}
				fos.write(buf, 0, numread);
			} while (!cancel);
			fos.close();
			is.close();
			return localFilePath;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			localFilePath = null;
		} catch (IOException e) {
			e.printStackTrace();
			localFilePath = null;
		} finally {
			closeQuietly(fos);
			closeQuietly(is);
			if (conn != null) {
				conn.disconnect();
			}
			// The catch blocks null localFilePath on failure, so a partly written file is deleted
			// here rather than being opened later as an existing copy by downloadVideo.
			if (localFilePath == null && file != null) {
				file.delete();
			}
		}
		return localFilePath;
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private class DownLoadVideo extends AsyncTask<Void, Integer, String> {

		private String url;

		private String localFilePath;

		public DownLoadVideo(String url, String localFilePath) {
			this.url = url;
			this.localFilePath = localFilePath;
		}

		@Override
		protected String doInBackground(Void... params) {
			return downLoadFile(url, localFilePath);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			UIHelper.hideDialogForLoading();

			// null means downLoadFile failed and has already removed any partial file.
			if (result != null) {
				// 直接打开文件
				OpenFileUtils.openFile(new File(result), (Activity) Mcontext);

				if (DownLoaderListener != null)
					DownLoaderListener.success();
			} else {
				if (DownLoaderListener != null)
					DownLoaderListener.fail();
			}
		}
	}

	public interface DownLoaderListener {

		void success();

		void fail();
	}
}

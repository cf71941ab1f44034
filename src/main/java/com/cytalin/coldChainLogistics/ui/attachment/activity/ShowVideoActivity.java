/*
 * Plays in fullscreen a video named by the "remotepath" intent extra. It maps the URL to a cache
 * file in the SD directory, named from the last path segment plus "_.mp4". If that file exists it
 * plays at once; otherwise an AsyncTask downloads it behind a loading dialog and plays the result.
 * Any failure to find, download or play the video shows a hint, and the activity finishes when the
 * hint is dismissed. Playback loops, because reaching the end restarts the view.
 */
package com.cytalin.coldChainLogistics.ui.attachment.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.HintDialog;
import com.cytalin.coldChainLogistics.base.utils.FileUtils;
import com.cytalin.coldChainLogistics.base.utils.LogUtils;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.library.task.AsyncTask;
import com.cytalin.coldChainLogistics.library.util.UIHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 视频播放
 * 
 */
public class ShowVideoActivity extends BaseActivity {
	private VideoView mVideoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before setContentView, so these window calls come
		// first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.showvideo_activity);
		setImmergeState();
		mVideoView = (VideoView) findViewById(R.id.videoView);
		// Places the video surface above the activity window so it is not hidden behind other
		// views.
		mVideoView.setZOrderOnTop(true);
		MediaController mediaController = new MediaController(this);
		mVideoView.setMediaController(mediaController);
		
		String remotepath = getIntent().getStringExtra("remotepath");
		// An empty extra or the literal text "null" starts no download, leaving the screen blank
		// with no hint.
		if(!StringUtils.isEmpty(remotepath) && !remotepath.equals("null")){
			downloadVideo(remotepath);
		}
	}

	/**
	 * 获取本地路径
	 * 
	 * @param remoteUrl
	 * @return
	 */
	private String getLocalFilePath(String remoteUrl) {
		String filePath = null;
		// Keeps only the last path segment, so a URL ending in "/v/abc" maps to "abc_.mp4" in the
		// SD directory. A string without slashes is used whole, and an IOException from
		// createSDDir yields null.
		if (remoteUrl.contains("/")) {
			try {
				filePath = FileUtils.createSDDir().getAbsolutePath() + "/"
						+ remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1)
						+ "_.mp4";
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			try {
				filePath = FileUtils.createSDDir().getAbsolutePath() + "/"
						+ remoteUrl + "_.mp4";
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return filePath;
	}

	/**
	 * 下载视频
	 * 
	 * @param remoteUrl
	 */
	private void downloadVideo(String remoteUrl) {
		String localFilePath = getLocalFilePath(remoteUrl);
		// A null path means no cache location could be made, which is reported the same way as a
		// missing video.
		if (localFilePath == null) {
			showNotFound();
			return;
		}
		File file = new File(localFilePath);
		// An existing cache file is reused as is, without checking whether it is complete or
		// current.
		if (file.exists()) {
			play(localFilePath);
		} else {
			DownLoadVideo task = new DownLoadVideo(remoteUrl, localFilePath);
			// 可变长的输入参数，与AsyncTask.exucute()对应
			task.execute();
		}
	}

	/** Tells the user the video can't be had and closes the screen once the hint is dismissed. */
	private void showNotFound() {
		HintDialog hint = new HintDialog(ShowVideoActivity.this,
				"视频不存在", false);
		hint.tipShow(new BaseDialog.TipCallBack() {
			@Override
			public void tipCallBack(Object result) {
				finish();
			}
		});
	}

	/**
	 * 下载文件
	 * 
	 */
	private class DownLoadVideo extends AsyncTask<Void, Integer, String> {

		private String url;
		private String localFilePath;

		public DownLoadVideo(String url, String localFilePath) {
			super();
			this.url = url;
			this.localFilePath = localFilePath;
		}

		@Override
		protected String doInBackground(Void... params) {
			// Runs off the main thread; it returns the local path on success or null on any
			// failure.
			return downLoadFile(url, localFilePath);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Hides the loading dialog shown in onPreExecute before choosing between playing the
			// file and reporting failure.
			UIHelper.hideDialogForLoading();
			if (result != null) {
				play(result);
			} else {
				showNotFound();
			}
		}

		// 第一步执行,进行一些操作和准备工作
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows a non-cancelable loading dialog on the main thread before the background
			// download starts.
			UIHelper.showDialogForLoading(ShowVideoActivity.this, "", false);
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/***
	 * 播放视频
	 * 
	 * @param viderUrl
	 */
	private void play(String viderUrl) {
		Uri uri = Uri.fromFile(new File(viderUrl));
		LogUtils.paintE(true, "viderUrl=" + viderUrl, this);
		mVideoView.setVideoURI(uri);
		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			// 视频准备完毕时触发
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Starts playback only once the media is prepared; calling start earlier would
				// have no loaded source to play.
				mVideoView.start();
			}
		});

		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Restarting on completion makes the video loop until the user leaves.
				mVideoView.start();
			}
		});
		mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				showNotFound();
				// Returning true marks the error as handled, so the player does not also invoke
				// the completion listener, which would restart playback.
				return true;
			}
		});
	}

	/**
	 * 下载文件
	 * 
	 * @param url
	 *            下载链接
	 * @param localFilePath
	 *            本地文件路径
	 * @return
	 */
	private String downLoadFile(String url, String localFilePath) {
		// Stays false in this method, so the loop ends only when read reports the end of the
		// stream.
		boolean cancelFalg = false;
		String fileName = null;
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		File file = new File(localFilePath);
		try {
			URL urlUrl = new URL(url);
			conn = (HttpURLConnection) urlUrl
					.openConnection();
			conn.connect();
			conn.getContentLength();
			is = conn.getInputStream();

			// fileName doubles as the success marker: it is set only after the stream is open, and
			// each catch resets it to null so the finally block deletes the partial file.
			fileName = localFilePath;

			fos = new FileOutputStream(file);
			int count = 0;
			// Copies the response in 1 KB chunks straight into the cache file.
			byte[] buf = new byte[1024];

			do {
				int numread = is.read(buf);

				count += numread;

				// read returns -1 at end of stream; a zero-length read also ends the copy.
				if (numread <= 0) {
					break;
				}

				fos.write(buf, 0, numread);

			} while (!cancelFalg);

			fos.close();
			is.close();

		} catch (MalformedURLException e) {
			e.printStackTrace();
			fileName = null;
		} catch (IOException e) {
			e.printStackTrace();
			fileName = null;
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Disconnecting releases the HTTP connection whether the copy succeeded or not.
			if (conn != null) {
				conn.disconnect();
			}
			// A partial file would be played on the next open, so it is removed when the copy fails.
			if (fileName == null) {
				file.delete();
			}
		}
		return fileName;
	}
}

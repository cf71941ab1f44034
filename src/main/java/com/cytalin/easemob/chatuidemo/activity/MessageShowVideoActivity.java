/*
 * Plays a video message in a VideoView with standard playback controls. It uses the local file
 * when that file exists, falls back to the remote address otherwise, and shows a toast without
 * starting playback when neither is usable. Playback is stopped when the activity is destroyed.
 */
package com.cytalin.easemob.chatuidemo.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;

import java.io.File;

/**
 * 播放视频消息：本地有文件时播放本地文件，否则播放远程地址
 */
public class MessageShowVideoActivity extends BaseActivity {
	private VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.em_showvideo_activity);
		setLeftIcon(R.drawable.back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		videoView = (VideoView) findViewById(R.id.videoView);
		String localPath = getIntent().getStringExtra("localpath");
		String remotePath = getIntent().getStringExtra("remotepath");
		Uri uri = null;
		// The local path wins only if the file is actually on disk; a path to a deleted file falls
		// through to the remote address.
		if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
			uri = Uri.fromFile(new File(localPath));
		} else if (!TextUtils.isEmpty(remotePath)) {
			uri = Uri.parse(remotePath);
		}
		if (uri == null) {
			ToastUtil.getInstance(this).show(getString(R.string.video_not_found));
			// Returning here leaves the activity open with an empty video view; the user closes it
			// with the back icon.
			return;
		}
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoURI(uri);
		videoView.start();
	}

	@Override
	protected void onDestroy() {
		if (videoView != null) {
			// Stopping playback here releases the player held by the VideoView before the activity
			// goes away.
			videoView.stopPlayback();
		}
		super.onDestroy();
	}
}

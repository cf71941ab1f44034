/*
 * Decodes a video message's local thumbnail file off the main thread. Back on the main thread it
 * caches the bitmap in ImageCache under its path, shows it in the given ImageView, makes that view
 * open MessageShowVideoActivity for the message's video, and refreshes the adapter. Nothing
 * changes on screen when the path is null, the file is missing or decoding fails.
 */
package com.cytalin.easemob.chatuidemo.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cytalin.easemob.chatuidemo.activity.MessageShowVideoActivity;
import com.cytalin.easemob.chatuidemo.utils.ImageCache;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VideoMessageBody;

import java.io.File;

/**
 * 后台加载视频缩略图：参数依次为 本地缩略图路径、缩略图地址、ImageView、Context、消息、adapter
 */
public class LoadVideoImageTask extends AsyncTask<Object, Void, Bitmap> {
	private ImageView iv = null;
	private String thumbnailPath = null;
	private Context activity;
	private EMMessage message;
	private BaseAdapter adapter;

	@Override
	protected Bitmap doInBackground(Object... params) {
		// The positional arguments are cast without checks. Passing them in another order gives a
		// ClassCastException, and passing fewer than six gives an ArrayIndexOutOfBoundsException.
		thumbnailPath = (String) params[0];
		iv = (ImageView) params[2];
		activity = (Context) params[3];
		message = (EMMessage) params[4];
		adapter = (BaseAdapter) params[5];
		if (thumbnailPath != null && new File(thumbnailPath).exists()) {
			return BitmapFactory.decodeFile(thumbnailPath);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		if (result == null) {
			return;
		}
		ImageCache.getInstance().put(thumbnailPath, result);
		iv.setImageBitmap(result);
		iv.setClickable(true);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VideoMessageBody videoBody = (VideoMessageBody) message.getBody();
				Intent intent = new Intent(activity, MessageShowVideoActivity.class);
				intent.putExtra("localpath", videoBody.getLocalUrl());
				intent.putExtra("secret", videoBody.getSecret());
				intent.putExtra("remotepath", videoBody.getRemoteUrl());
				activity.startActivity(intent);
			}
		});
		adapter.notifyDataSetChanged();
	}
}

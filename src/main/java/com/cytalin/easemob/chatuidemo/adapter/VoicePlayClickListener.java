/*
 * Plays and stops voice messages when they are tapped in the chat list, with at most one message
 * playing at a time. Static fields hold the playing flag, the listener whose player is active and
 * the playing message id, so every listener instance sees the same state. onClick stops whatever
 * is playing, and a second tap on the same message acts as a stop. Playing and stopping both set
 * the message's "playStatus" attribute and refresh the adapter so rows can redraw.
 */
package com.cytalin.easemob.chatuidemo.adapter;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.cytalin.coldChainLogistics.R;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;

import java.io.File;

/**
 * 点击语音消息：播放/停止，收到的语音播放后标为已听
 */
public class VoicePlayClickListener implements View.OnClickListener {
	/** 是否有语音正在播放 */
	public static boolean isPlaying = false;
	/**
	 * The listener that owns the active player; onClick asks it, rather than the tapped listener,
	 * to stop.
	 */
	public static VoicePlayClickListener currentPlayListener = null;
	/**
	 * Holds the id of the message being played, used to tell a second tap on the same message from
	 * a tap on a different one.
	 */
	static String playMsgId;

	private EMMessage message;
	private VoiceMessageBody voiceBody;
	private ImageView voiceIconView;
	private ImageView iv_read_status;
	private BaseAdapter adapter;
	private Activity activity;
	private MediaPlayer mediaPlayer = null;

	public VoicePlayClickListener(EMMessage message, ImageView v, ImageView iv_read_status, BaseAdapter adapter, Activity activity) {
		this.message = message;
		this.voiceBody = (VoiceMessageBody) message.getBody();
		this.iv_read_status = iv_read_status;
		this.adapter = adapter;
		this.voiceIconView = v;
		this.activity = activity;
	}

	/**
	 * Also runs when playback completes, so it resets the shared state and redraws the list
	 * whether the user stopped playback or it ended by itself.
	 */
	public void stopPlayVoice() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		isPlaying = false;
		playMsgId = null;
		message.setAttribute("playStatus", false);
		adapter.notifyDataSetChanged();
	}

	public void playVoice(String filePath) {
		// A missing path or file means the voice has not been downloaded yet, so a toast asks the
		// user to try later and nothing plays.
		if (filePath == null || !new File(filePath).exists()) {
			Toast.makeText(activity, R.string.Is_download_voice_click_later, Toast.LENGTH_SHORT).show();
			return;
		}
		playMsgId = message.getMsgId();
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(filePath);
			// prepare is synchronous, so any failure of the file is caught below before the state
			// is marked as playing.
			mediaPlayer.prepare();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					stopPlayVoice();
				}
			});
			isPlaying = true;
			currentPlayListener = this;
			message.setAttribute("playStatus", true);
			mediaPlayer.start();
			// 收到的语音播放后标为已听
			if (message.direct == EMMessage.Direct.RECEIVE) {
				message.setListened(true);
				if (iv_read_status != null) {
					iv_read_status.setVisibility(View.INVISIBLE);
				}
			}
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the player is released and the shared state reset, so the next tap starts
			// fresh.
			mediaPlayer.release();
			mediaPlayer = null;
			playMsgId = null;
			isPlaying = false;
		}
	}

	@Override
	public void onClick(View v) {
		if (isPlaying) {
			// Equality is checked before stopping because stopPlayVoice clears playMsgId.
			boolean same = playMsgId != null && playMsgId.equals(message.getMsgId());
			if (currentPlayListener != null) {
				currentPlayListener.stopPlayVoice();
			}
			// A tap on the message that is already playing only stops it; a tap on another message
			// stops the current one and then plays this one.
			if (same) {
				return;
			}
		}
		playVoice(voiceBody.getLocalUrl());
	}
}

/*
 * Scans codes by polling. A Runnable on the handler pulls a camera frame, decodes it with ZXing
 * and posts itself again every SCAN_INTERVAL ms until some text is read. onResume starts the loop;
 * onPause stops it by clearing scanning and removing pending callbacks. A successful read shows
 * the frame and the text, then passes the text to handOn. handOn opens an asset, a user profile or
 * a group chat, or only shows a toast for other content.
 */
package com.cytalin.coldChainLogistics.zbar.client;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.ui.assets.activity.AssetDetailActivity;
import com.cytalin.coldChainLogistics.ui.assets.activity.AssetsStatisticsDetailActivity;
import com.cytalin.coldChainLogistics.ui.welcome.HomeActivity;
import com.cytalin.device.camera.FrameSource;
import com.cytalin.easemob.chatuidemo.activity.ChatActivity;
import com.cytalin.easemob.chatuidemo.activity.UserProfileActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * 扫一扫：读取相机画面并用 zxing 识别二维码/条码。资产扫码（Activitytype=asset）打开该资产；
 * “user:”开头打开该用户资料，“group:”开头进入该群聊；其他内容显示出来。
 */
public class CaptureActivity extends BaseActivity {

	private static final long SCAN_INTERVAL = 300;
	private ImageView iv_preview;
	private TextView tv_result;
	private final Handler handler = new Handler();
	private boolean scanning;

	private final Runnable scan = new Runnable() {
		@Override
		public void run() {
			// Stops a run that was already queued when onPause cleared the flag.
			if (!scanning) {
				return;
			}
			Bitmap frame = FrameSource.nextFrame();
			String text = frame == null ? null : decode(frame);
			if (text == null) {
				handler.postDelayed(this, SCAN_INTERVAL);
			} else {
				// The loop is stopped before routing, so the same code is not handled twice.
				scanning = false;
				iv_preview.setImageBitmap(frame);
				handOn(text);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		setImmergeState();
		setActionBarTitle("扫一扫");
		setLeftIcon(R.drawable.back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		iv_preview = (ImageView) findViewById(R.id.iv_preview);
		tv_result = (TextView) findViewById(R.id.tv_result);
	}

	@Override
	protected void onResume() {
		super.onResume();
		scanning = true;
		handler.post(scan);
	}

	@Override
	protected void onPause() {
		super.onPause();
		scanning = false;
		handler.removeCallbacks(scan);
	}

	/** 识别一帧画面，识别不出返回 null */
	private static String decode(Bitmap frame) {
		int width = frame.getWidth();
		int height = frame.getHeight();
		// One int per pixel: a 640 x 480 frame needs 307200 entries.
		int[] pixels = new int[width * height];
		frame.getPixels(pixels, 0, width, 0, 0, width, height);
		try {
			Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
			return result.getText();
		} catch (Exception e) {
			return null;
		}
	}

	private void handOn(String text) {
		tv_result.setText(text);
		// Asset mode is checked before the prefixes. In that mode any decoded text is passed on as
		// taskId, with the type and asset id taken from static getters on the assets detail
		// screen.
		if ("asset".equals(getIntent().getStringExtra("Activitytype"))) {
			startActivity(new Intent(this, AssetDetailActivity.class).putExtra("type", AssetsStatisticsDetailActivity.getType())
					.putExtra("taskId", text).putExtra("assetId", AssetsStatisticsDetailActivity.getAssetId()));
			finish();
		} else if (text.startsWith("user:")) {
			// For "user:42" the profile opens with keyid "42".
			startActivity(new Intent(this, UserProfileActivity.class).putExtra("keyid", text.substring("user:".length())));
			finish();
		} else if (text.startsWith("group:")) {
			startActivity(new Intent(this, HomeActivity.class).putExtra("chat", true).putExtra("chatType", ChatActivity.CHATTYPE_GROUP)
					.putExtra("groupId", text.substring("group:".length())));
			finish();
		} else {
			// Other content leaves the screen open with the text shown, and scanning stays stopped
			// until the activity resumes again.
			ToastUtil.getInstance(this).show("无法识别的二维码");
		}
	}
}

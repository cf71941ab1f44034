package com.cytalin.easemob.chatuidemo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;

/**
 * 语音通话页面：显示通话对象，挂断后关闭
 */
public class VoiceCallActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.em_activity_voice_call);
		String username = getIntent().getStringExtra("username");
		boolean isComingCall = getIntent().getBooleanExtra("isComingCall", false);
		((TextView) findViewById(R.id.tv_nick)).setText(username);
		((TextView) findViewById(R.id.tv_call_state)).setText(isComingCall ? R.string.Are_connected_to_each_other : R.string.calling);
		findViewById(R.id.btn_hangup_call).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}

/*
 * Shows the voice call screen for the user named in the intent and closes it when the hang-up
 * button is pressed. The intent's username is displayed at once and then replaced by the member's
 * real name when the application's user lookup calls back. The status line shows a connected or
 * calling message depending on whether the call is incoming.
 */
package com.cytalin.easemob.chatuidemo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.ui.addressbook.response.HuanxinResponse;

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
		final TextView nick = (TextView) findViewById(R.id.tv_nick);
		// The raw username is shown first so the screen is not blank while the real-name lookup is
		// pending.
		nick.setText(username);
		InstantMessageApplication.getInstance().getcontact(username, new InstantMessageApplication.GetUserInfoCallBack() {
			@Override
			public void contactSuccess(HuanxinResponse response) {
				// If the lookup returns nothing or has no member info, the raw username stays on
				// screen.
				if (response != null && response.getMemberInfo() != null) {
					nick.setText(response.getMemberInfo().getRealName());
				}
			}
		});
		((TextView) findViewById(R.id.tv_call_state)).setText(isComingCall ? R.string.Are_connected_to_each_other : R.string.calling);
		findViewById(R.id.btn_hangup_call).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hanging up only closes this screen.
				finish();
			}
		});
	}
}

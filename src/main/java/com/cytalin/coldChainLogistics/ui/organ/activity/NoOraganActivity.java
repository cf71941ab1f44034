/*
 * Landing screen for a user with no organization, offering to join one (NewInvitationAddActivity),
 * create one (NewCreateOrganActivity), or return to LoginActivity. The first two open on top of
 * this screen, so backing out of them returns here, and only the login choice finishes it. The
 * back key is swallowed, so the screen can be left only through those choices.
 */
package com.cytalin.coldChainLogistics.ui.organ.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.ui.login.LoginActivity;

/**
 * 无组织人员界面
 */
public class NoOraganActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.no_organ_activity);
		initview();
	}

	private void initview() {
		ImageView image_view = (ImageView) findViewById(R.id.image_view);
		TextView text_creat = (TextView) findViewById(R.id.text_creat);
		TextView text_join = (TextView) findViewById(R.id.text_join);
		TextView text_yihou = (TextView) findViewById(R.id.text_yihou);
		text_join.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(NoOraganActivity.this,NewInvitationAddActivity.class));
			}
		});
		text_creat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(NoOraganActivity.this,NewCreateOrganActivity.class));
			}
		});
		text_yihou.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(NoOraganActivity.this,LoginActivity.class));
				finish();
			}
		});
		// Sizes the placeholder image to a square half of DisplayUtil.widthPixels on each side.
		// For example, a value of 1080 gives 540 by 540 pixels.
		int width = DisplayUtil.widthPixels / 2;
		ViewGroup.LayoutParams para = image_view.getLayoutParams();
		para.height = width;
		para.width = width;
		image_view.setLayoutParams(para);
		image_view.setBackgroundResource(R.drawable.organ_nodata);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns true without calling super, so it does nothing. Every other key
		// gets the default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
}

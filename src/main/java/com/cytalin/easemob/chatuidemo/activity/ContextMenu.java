/*
 * Shows the long-press menu for a chat message and reports the chosen action back to ChatActivity
 * as a result code. onCreate reads the message position and type from the intent and shows or
 * hides the copy and forward entries to match the type. onClick maps the tapped entry to a result
 * code, returns the position in the same intent, and closes the menu.
 */
package com.cytalin.easemob.chatuidemo.activity;

import android.os.Bundle;
import android.view.View;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.easemob.chat.EMMessage;

/**
 * 长按消息弹出的菜单：文字消息可复制、转发、删除，其他消息可转发、删除。
 * 选择结果以结果码返回 ChatActivity，并带回消息的 position
 */
public class ContextMenu extends BaseActivity implements View.OnClickListener {
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.em_context_menu);
		// The position is returned unchanged with the result so the caller knows which message the
		// action applies to; -1 means none was passed.
		position = getIntent().getIntExtra("position", -1);
		// The type is compared with EMMessage.Type ordinals, so a missing type of -1 matches
		// nothing: copy is hidden and forward stays visible.
		int type = getIntent().getIntExtra("type", -1);
		View copy = findViewById(R.id.tv_copy);
		View forward = findViewById(R.id.tv_forward);
		copy.setVisibility(type == EMMessage.Type.TXT.ordinal() ? View.VISIBLE : View.GONE);
		// 语音和位置消息不能转发
		forward.setVisibility(type == EMMessage.Type.VOICE.ordinal() || type == EMMessage.Type.LOCATION.ordinal() ? View.GONE : View.VISIBLE);
		copy.setOnClickListener(this);
		forward.setOnClickListener(this);
		findViewById(R.id.tv_delete).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int result;
		switch (v.getId()) {
			case R.id.tv_copy:
				result = ChatActivity.RESULT_CODE_COPY;
				break;
			case R.id.tv_delete:
				result = ChatActivity.RESULT_CODE_DELETE;
				break;
			// Any view other than copy or delete falls through to forward, so only the three menu
			// entries should use this listener.
			default:
				result = ChatActivity.RESULT_CODE_FORWARD;
				break;
		}
		setResult(result, getIntent().putExtra("position", position));
		finish();
	}
}

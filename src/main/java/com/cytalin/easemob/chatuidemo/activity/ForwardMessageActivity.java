/*
 * Lets the user pick a contact to forward a message to: tapping a row asks for confirmation, then
 * opens a chat with that contact.
 */
package com.cytalin.easemob.chatuidemo.activity;

import android.content.Intent;
import android.widget.AdapterView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.HintDialog;
import com.cytalin.easemob.chatuidemo.domain.User;

public class ForwardMessageActivity extends PickContactNoCheckboxActivity {
	@Override
	public void onListItemClick(AdapterView<?> parent, int position) {
		final User selectUser = (User) parent.getAdapter().getItem(position);
		// A null adapter item leaves the tap ignored.
		if (selectUser != null) {
			HintDialog hintDialog = new HintDialog(
					ForwardMessageActivity.this, getString(
					R.string.confirm_forward_to,
					selectUser.getUsername()), true);


			hintDialog.tipShow(new BaseDialog.TipCallBack() {
				@Override
				public void tipCallBack(Object result) {
					// The message id comes from the intent that started this picker and is passed
					// on unchanged.
					String forward_msg_id = getIntent().getStringExtra(
							"forward_msg_id");
					Intent intent = new Intent(ForwardMessageActivity.this,
							ChatActivity.class);
					// The chat is keyed by the voip id, not the username shown in the dialog.
					intent.putExtra("huanxinId", selectUser.getVoipid());
					intent.putExtra("forward_msg_id", forward_msg_id);
					startActivity(intent);
					// Finishing removes the picker, so Back from the chat skips it.
					finish();
				}
			});
		}

	}

}

/*
 * Collects a meeting room and a date, then opens that room's usage detail for that date. The
 * screen reuses models, adapter and bottomFramelayout from MeetBaseCommonActivity. Row 0 picks the
 * room through MeetCommonListActivity in room mode for a result, row 1 picks the date through
 * SelectDateDialog, and the bottom button checks both before starting MeetUsedDetailActivity.
 */
package com.cytalin.coldChainLogistics.ui.meeting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.SelectDateDialog;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.tools.IntentRequestCode;
import com.cytalin.coldChainLogistics.ui.meeting.adapter.ContractNewCommonAdapter;
import com.cytalin.coldChainLogistics.ui.meeting.entity.MeetCommonModel;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectType;

public class MeetUsedSearchActivity extends MeetBaseCommonActivity implements
		android.view.View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLeftIcon(R.drawable.back, this);
		setActionBarTitle("会议室占用情况");

		// Cleared first so the room row is always at index 0 and the time row at index 1; the
		// click handlers and onActivityResult use those fixed positions.
		models.clear();
		models.add(new MeetCommonModel("选择会议室", MeetCommonModel.TYPE_TEXT_ARROW));
		models.add(new MeetCommonModel("选择时间", MeetCommonModel.TYPE_TEXT_ARROW));
		adapter.setDatas(models);

		View v = View.inflate(this,
				R.layout.layout_meeting_used_status_button, null);
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The room is checked by its label and the time by its value; for the time both
				// hold the same string.
				String huiyi = models.get(0).getSelectType().getLabelName();
				String time = models.get(1).getSelectType().getLabelValue();
				if (TextUtils.isEmpty(huiyi)) {
					ToastUtil.getInstance(MeetUsedSearchActivity.this).show(
							"请选择会议室");
				} else if (TextUtils.isEmpty(time)) {
					ToastUtil.getInstance(MeetUsedSearchActivity.this).show(
							"请选择时间");
				} else {
					Intent in = new Intent(MeetUsedSearchActivity.this,
							MeetUsedDetailActivity.class);
					in.putExtra("organId", "");
					in.putExtra("title", huiyi);
					// The room row's value is the keyId MeetCommonListActivity returned, and its
					// label becomes the detail screen's title.
					in.putExtra("meetingRoomId", models.get(0).getSelectType()
							.getLabelValue());
					in.putExtra("dateStr", time);
					startActivity(in);
				}
			}
		});
		bottomFramelayout.addView(v);
		
		adapter.setListener(new ContractNewCommonAdapter.CommonListener() {

			@Override
			public void onclick(final int position, MeetCommonModel model) {
				// Rows are matched by their title text, so a title changed in onCreate must be
				// changed here too.
				if (model.title.equals("选择时间")) {
					SelectDateDialog dialog = new SelectDateDialog(context, "选择时间");
					dialog.tipShow(new BaseDialog.TipCallBack() {

						@Override
						public void tipCallBack(Object result) {
							String str = result.toString();
							// The dialog result is stored as both label and value;
							// MeetUsedDetailActivity later reads its date from the part before the
							// first space.
							models.get(position).selectType.setLabelName(str);
							models.get(position).selectType.setLabelValue(str);

							adapter.notifyDataSetChanged();
						}
					});
				} else if (model.title.equals("选择会议室")) {
					Intent in = new Intent();
					in.putExtra("type", MeetCommonListActivity.meetRoomType);
					in.putExtra("organId", "");
					in.setClass(MeetUsedSearchActivity.this,
							MeetCommonListActivity.class);
					// The request code links this launch to the branch in onActivityResult.
					startActivityForResult(in, IntentRequestCode.INTENT_REQUEST_1000);
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_icon:
			finish();
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked; after a cancel, data is null, the call throws, the catch
		// swallows it and the room row stays unchanged.
		if (requestCode == IntentRequestCode.INTENT_REQUEST_1000) {
			try {
				SelectType types = (SelectType) data.getSerializableExtra("data");
				// Replaces row 0's whole SelectType, so its label is the room name and its value
				// the room's keyId.
				models.get(0).setSelectType(types);
                adapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

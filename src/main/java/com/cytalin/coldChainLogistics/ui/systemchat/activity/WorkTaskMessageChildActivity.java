/*
 * Lists the messages under one card and lets the user select several of them to mark as read or
 * delete in one request. onCreate reads the card id, wires the edit toggle, item taps and bottom
 * buttons to the adapter, then loads the list. The adapter's selectMode flag controls both item
 * toggling and the bottom bar. Every batch request that gets an answer reloads the list.
 */
package com.cytalin.coldChainLogistics.ui.systemchat.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.systemchat.adapter.WorkTaskMessageByIdAdapter;
import com.cytalin.coldChainLogistics.ui.systemchat.model.CardMessList;
import com.cytalin.coldChainLogistics.ui.systemchat.response.CardMessageResponse;

import java.util.Map;

/**
 * 一张卡片下的工作任务消息：“编辑”后可多选，全选、标记为已读、删除
 */
public class WorkTaskMessageChildActivity extends com.cytalin.coldChainLogistics.base.BaseActivity {

	private WorkTaskMessageByIdAdapter adapter;
	private View linear_bottom;
	private String cardId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.worktaskmessagebyid_activity);
		setImmergeState();
		// Must be set before getMessageList runs, because the list request sends it as cardId.
		cardId = getIntent().getStringExtra("cardid");
		setActionBarTitle(getTitleText());
		setLeftIcon(R.drawable.back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setRightText("编辑", true, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips select mode. The same listener is passed again, so later taps keep
				// switching between edit and cancel.
				boolean edit = !adapter.selectMode;
				adapter.setSelectMode(edit);
				linear_bottom.setVisibility(edit ? View.VISIBLE : View.GONE);
				setRightText(edit ? "取消" : "编辑", true, this);
			}
		});
		ListView listView = (ListView) findViewById(R.id.list_view);
		linear_bottom = findViewById(R.id.linear_bottom);
		adapter = new WorkTaskMessageByIdAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap changes an item's check state only in select mode; outside it, taps do
				// nothing.
				if (adapter.selectMode) {
					CardMessList mess = adapter.getItem(position);
					mess.setBool(!mess.isBool());
					adapter.notifyDataSetChanged();
				}
			}
		});
		findViewById(R.id.tv_select_all).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Selects all unless every item is already selected, in which case it clears them.
				// With 3 items and 2 selected, 2 < 3 selects all; with 3 of 3 selected, it clears
				// all.
				adapter.setSelectall(adapter.getSelectedList().size() < adapter.getCount());
			}
		});
		findViewById(R.id.tv_read).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				batch("/api/chat/batchUpdateMessReadStatus.json");
			}
		});
		findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				batch("/api/chat/batchDeleteMess.json");
			}
		});
		getMessageList();
	}

	protected String getTitleText() {
		return "工作任务消息";
	}

	private void getMessageList() {
		Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
		InstantMessageApplication.getInstance().getPageNum(params, 1);
		params.put("pageSize", "100");
		params.put("cardId", cardId);
		new Request<CardMessageResponse>().loadDataPost("/api/chat/getMessListByCardId.json", CardMessageResponse.class, params,
				new Request.OnNetWorkListener<CardMessageResponse>() {
					@Override
					public void onSuccess(CardMessageResponse object) {
						// The list is cleared before the validity check, so a rejected answer
						// leaves it empty instead of showing old messages.
						adapter.clear();
						if (object.isVaild()) {
							adapter.addData(object.getCardMessList());
						} else {
							ToastUtil.showToast(context, object.getMsg());
						}
					}

					@Override
					public void onError() {
						ToastUtil.showToast(context, "网络连接失败");
					}
				});
	}

	/** 对选中的消息执行批量操作，完成后重新读取列表 */
	private void batch(String url) {
		// Builds a comma-separated id list. Selected keyIds a, b and c give "a,b,c", because a
		// comma is added only once the builder already holds text.
		StringBuilder ids = new StringBuilder();
		for (CardMessList mess : adapter.getSelectedList()) {
			ids.append(ids.length() > 0 ? "," : "").append(mess.getKeyId());
		}
		// With nothing selected, no request is sent and the user is asked to pick messages.
		if (ids.length() == 0) {
			ToastUtil.showToast(context, "请选择消息");
			return;
		}
		Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
		params.put("messIds", ids.toString());
		new Request<BaseResponse>().loadDataPost(url, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse object) {
				if (!object.isVaild()) {
					ToastUtil.showToast(context, object.getMsg());
				}
				// Reloads even when the server rejects the batch, so the list matches the server's
				// state either way.
				getMessageList();
			}

			@Override
			public void onError() {
				ToastUtil.showToast(context, "网络连接失败");
			}
		});
	}
}

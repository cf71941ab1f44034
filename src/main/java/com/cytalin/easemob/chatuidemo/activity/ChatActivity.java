/*
 * Runs one chat screen for a single peer, a group or a chat room, chosen by the chatType extra.
 * onCreate resolves the target id and builds the view. When the SDK is logged in, it opens the
 * conversation and marks it read; every send path relies on that conversation. Text, forwarded
 * text, uploaded pictures and locations all pass through newMessage and addToConversation. An SDK
 * listener, registered only while the screen is resumed, refreshes the list for read receipts and
 * new messages. Activity results drive copy, delete, forward, @ mentions and member adds.
 */
package com.cytalin.easemob.chatuidemo.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.HintDialog;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.util.UIHelper;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.network.UpdateFileCommonTask;
import com.cytalin.coldChainLogistics.ui.attachment.UploadFileResponse;
import com.cytalin.coldChainLogistics.ui.attachment.activity.ImagePickerActivity;
import com.cytalin.coldChainLogistics.ui.addressbook.response.HuanxinResponse;
import com.cytalin.coldChainLogistics.ui.groupchat.group.activity.GroupDeleteActivity;
import com.cytalin.coldChainLogistics.ui.groupchat.group.activity.GroupNoticeActivity;
import com.cytalin.coldChainLogistics.ui.groupchat.group.activity.GroupfileActivity;
import com.cytalin.coldChainLogistics.ui.groupchat.group.activity.GroupmemberListActivity;
import com.cytalin.coldChainLogistics.ui.groupchat.group.entity.GroupMemberList;
import com.cytalin.coldChainLogistics.ui.groupchat.group.response.GrouplistResponse;
import com.cytalin.coldChainLogistics.ui.setting.GroupCodeActivity;
import com.cytalin.easemob.chatuidemo.adapter.SingleChatMessageAdapter;
import com.easemob.EMEventListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMNotifierEvent;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.TextMessageBody;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 聊天页面：单聊(huanxinId)或群聊(groupId，chatType 2 群组、3 聊天室)。
 * 输入文字、选图片或位置发送；长按消息可复制、删除、转发；群聊里输入 @ 选择提醒的人，并可查看成员、公告、文件、群二维码，添加/删除成员，退出群。
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Values of the chatType extra: 1 is single, 2 is group and 3 is chat room. Single is used
	 * when the extra is absent.
	 */
	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_GROUP = 2;
	public static final int CHATTYPE_CHATROOM = 3;

	/** ContextMenu 的请求码和结果码 */
	public static final int REQUEST_CODE_CONTEXT_MENU = 3;
	/**
	 * Result codes returned by the context menu under REQUEST_CODE_CONTEXT_MENU. Each comes with
	 * the message position in the position extra.
	 */
	public static final int RESULT_CODE_COPY = 1;
	public static final int RESULT_CODE_DELETE = 2;
	public static final int RESULT_CODE_FORWARD = 3;
	/**
	 * Request codes for activities started from this screen; onActivityResult branches on each of
	 * them.
	 */
	public static final int REQUEST_CODE_AT = 4;
	public static final int REQUEST_CODE_ADD_MEMBERS = 5;
	public static final int REQUEST_CODE_PICTURE = 6;
	public static final int REQUEST_CODE_LOCATION = 7;

	private ListView listView;
	private EditText mEditTextContent;
	private SingleChatMessageAdapter adapter;
	/**
	 * Stays null when the SDK was not logged in at creation, and addToConversation then refuses to
	 * send.
	 */
	private EMConversation conversation;
	private int chatType;
	/** 单聊为对方的环信id，群聊为群id */
	private String toChatUsername;
	/** 输入框里 @ 到的人的环信id */
	private ArrayList<String> atList = new ArrayList<String>();

	private EMEventListener messageListener = new EMEventListener() {
		@Override
		public void onEvent(EMNotifierEvent event) {
			// Events without a message payload are ignored, because both handled event kinds carry
			// one.
			if (!(event.getData() instanceof EMMessage)) {
				return;
			}
			EMMessage message = (EMMessage) event.getData();
			if (event.getEvent() == EMNotifierEvent.Event.EventReadAck) {
				// 对方已读自己发的消息：刷新显示“已读”
				if (toChatUsername.equals(message.getTo())) {
					adapter.refresh();
				}
				return;
			}
			if (event.getEvent() != EMNotifierEvent.Event.EventNewMessage) {
				return;
			}
			// In a single chat the peer is the sender; for group and room messages the
			// conversation id is the recipient. Both are compared with toChatUsername.
			String username = message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom() : message.getTo();
			// 只刷新当前会话的消息，正在看的消息即为已读
			if (toChatUsername.equals(username)) {
				if (conversation != null) {
					// Marking messages read here keeps this chat's unread count at zero while it
					// is on screen, and the post that follows makes the home screen count again.
					conversation.markAllMessagesAsRead();
				}
				adapter.refreshSelectLast();
				EventBus.getDefault().post(new EventBusObject(EventBusObject.TYPE_UPDATE_HOMEACTIVITY_MESSAGE_COUNT));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		setImmergeState();
		chatType = getIntent().getIntExtra("chatType", CHATTYPE_SINGLE);
		if (chatType == CHATTYPE_SINGLE) {
			toChatUsername = getIntent().getStringExtra("huanxinId");
			// Falls back to the userId extra when huanxinId is missing or empty.
			if (TextUtils.isEmpty(toChatUsername)) {
				toChatUsername = getIntent().getStringExtra("userId");
			}
		} else {
			toChatUsername = getIntent().getStringExtra("groupId");
		}
		if (toChatUsername == null) {
			// Set to empty instead of null, so the equals calls in the listener cannot throw.
			toChatUsername = "";
		}
		initView();
		// The conversation is opened only when the SDK is logged in; otherwise every later send
		// shows a failure toast.
		if (InstantMessageApplication.getInstance().isHuanXinLogin()) {
			conversation = EMChatManager.getInstance().getConversation(toChatUsername);
			conversation.markAllMessagesAsRead();
		}
		adapter = new SingleChatMessageAdapter(this, toChatUsername);
		listView.setAdapter(adapter);
		adapter.refreshSelectLast();
		// Posted after marking read, so the home screen recounts unread messages without this
		// chat.
		EventBus.getDefault().post(new EventBusObject(EventBusObject.TYPE_UPDATE_HOMEACTIVITY_MESSAGE_COUNT));

		String forwardMsgId = getIntent().getStringExtra("forward_msg_id");
		if (forwardMsgId != null) {
			// When the screen is started with forward_msg_id, that message is copied into this
			// chat as soon as the screen is built.
			forwardMessage(forwardMsgId);
		}
	}

	private void initView() {
		setLeftIcon(R.drawable.back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (ListView) findViewById(R.id.list);
		mEditTextContent = (EditText) findViewById(R.id.et_sendmessage);
		Button buttonSend = (Button) findViewById(R.id.btn_send);
		buttonSend.setOnClickListener(this);
		findViewById(R.id.btn_picture).setOnClickListener(this);
		findViewById(R.id.btn_location).setOnClickListener(this);
		if (chatType == CHATTYPE_SINGLE) {
			// Shows the raw id first, then swaps in the real name if the contact lookup returns
			// one.
			setActionBarTitle(toChatUsername);
			InstantMessageApplication.getInstance().getcontact(toChatUsername, new InstantMessageApplication.GetUserInfoCallBack() {
				@Override
				public void contactSuccess(HuanxinResponse response) {
					if (response != null && response.getMemberInfo() != null && !TextUtils.isEmpty(response.getMemberInfo().getRealName())) {
						setActionBarTitle(response.getMemberInfo().getRealName());
					}
				}
			});
		} else {
			EMGroup group = EMGroupManager.getInstance().getGroup(toChatUsername);
			// Falls back to the group id when the SDK has no local copy of the group or its name.
			setActionBarTitle(group != null && group.getGroupName() != null ? group.getGroupName() : toChatUsername);
			findViewById(R.id.ll_group_menu).setVisibility(View.VISIBLE);
			findViewById(R.id.tv_group_members).setOnClickListener(this);
			findViewById(R.id.tv_group_notice).setOnClickListener(this);
			findViewById(R.id.tv_group_file).setOnClickListener(this);
			findViewById(R.id.tv_group_code).setOnClickListener(this);
			findViewById(R.id.tv_group_add).setOnClickListener(this);
			findViewById(R.id.tv_group_delete).setOnClickListener(this);
			findViewById(R.id.tv_group_quit).setOnClickListener(this);
			// 群聊中输入 @ 时选择要提醒的人
			mEditTextContent.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Only a single typed @ opens the picker; a paste that contains @ inserts
					// several characters and is ignored.
					if (count == 1 && s.charAt(start) == '@') {
						startActivityForResult(new Intent(ChatActivity.this, AtActivity.class).putExtra("groupId", toChatUsername),
								REQUEST_CODE_AT);
					}
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
		}
	}

	public ListView getListView() {
		return listView;
	}

	public String getToChatUsername() {
		return toChatUsername;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Publishes which chat is open while the screen is resumed; onPause clears it.
		InstantMessageApplication.currentChatUserHuanxinId = toChatUsername;
		// The listener is registered only between onResume and onPause, so events that arrive
		// while another screen is on top do not touch this list. The refresh below catches up on
		// them.
		EMChatManager.getInstance().registerEventListener(messageListener);
		adapter.refresh();
	}

	@Override
	protected void onPause() {
		super.onPause();
		InstantMessageApplication.currentChatUserHuanxinId = null;
		EMChatManager.getInstance().unregisterEventListener(messageListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_send:
				sendText(mEditTextContent.getText().toString());
				break;
			case R.id.btn_picture:
				startActivityForResult(new Intent(this, ImagePickerActivity.class).putExtra("singleSelect", true), REQUEST_CODE_PICTURE);
				break;
			case R.id.btn_location:
				startActivityForResult(new Intent(this, BaiduMapActivity.class), REQUEST_CODE_LOCATION);
				break;
			case R.id.tv_group_members:
				Bundle bundle = new Bundle();
				bundle.putString("paramKey", "");
				bundle.putString("paramValue", "");
				startActivity(new Intent(this, GroupmemberListActivity.class).putExtra("groupid", toChatUsername).putExtra("bundle", bundle));
				break;
			case R.id.tv_group_notice:
				startActivity(new Intent(this, GroupNoticeActivity.class).putExtra("groupId", toChatUsername));
				break;
			case R.id.tv_group_file:
				startActivity(new Intent(this, GroupfileActivity.class).putExtra("groupId", toChatUsername));
				break;
			case R.id.tv_group_code:
				Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
				params.put("groupId", toChatUsername);
				// Fetches the member list to collect avatars. On network failure the code page
				// still opens, just without avatars.
				new Request<GrouplistResponse>().loadDataPost(HttpConfig.GROUPMEMBER, GrouplistResponse.class, params, new Request.OnNetWorkListener<GrouplistResponse>() {
					@Override
					public void onSuccess(GrouplistResponse object) {
						showGroupCode(object);
					}

					@Override
					public void onError() {
						showGroupCode(null);
					}
				});
				break;
			case R.id.tv_group_add:
				EMGroup group = EMGroupManager.getInstance().getGroup(toChatUsername);
				// The current members go to the picker as the list extra. When the SDK has no copy
				// of the group, that list is empty.
				ArrayList<String> members = group == null ? new ArrayList<String>() : new ArrayList<String>(group.getMembers());
				startActivityForResult(new Intent(this, GroupPickContactsActivity.class).putExtra("groupId", toChatUsername)
						.putStringArrayListExtra("list", members), REQUEST_CODE_ADD_MEMBERS);
				break;
			case R.id.tv_group_delete:
				startActivity(new Intent(this, GroupDeleteActivity.class).putExtra("groupId", toChatUsername));
				break;
			case R.id.tv_group_quit:
				new HintDialog(this, getString(R.string.exit_group_hint), true).tipShow(new BaseDialog.TipCallBack() {
					@Override
					public void tipCallBack(Object result) {
						// The quit starts only after the user confirms in the hint dialog.
						exitGroup();
					}
				});
				break;
			default:
				break;
		}
	}

	/**
	 * 群二维码：群名、群id和成员头像（最多九个，由二维码页拼成群头像）
	 */
	private void showGroupCode(GrouplistResponse object) {
		ArrayList<String> avatars = new ArrayList<String>();
		// Avatars are added only from a valid response that has a list, and every member's photo
		// path is added, including null ones.
		if (object != null && object.isVaild() && object.getResultList() != null) {
			for (GroupMemberList member : object.getResultList()) {
				avatars.add(member.getPhotoPath());
			}
		}
		EMGroup group = EMGroupManager.getInstance().getGroup(toChatUsername);
		startActivity(new Intent(this, GroupCodeActivity.class).putExtra("groupid", toChatUsername)
				.putExtra("groupname", group != null && group.getGroupName() != null ? group.getGroupName() : toChatUsername)
				.putExtra("groupAvatar", avatars));
	}

	/**
	 * 发送文字消息；空内容不发送。消息先放入会话，列表绑定这一行时由 adapter 发出并显示发送状态
	 */
	private void sendText(String content) {
		// Input that is only whitespace is dropped, but other text is sent untrimmed.
		if (content.trim().length() == 0) {
			return;
		}
		EMMessage message = newMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(content));
		if (!atList.isEmpty()) {
			// Mentioned ids travel as one comma-joined attribute: picks u1 and u2 give "u1,u2".
			// The list is then cleared for the next message.
			message.setAttribute("em_at_list", TextUtils.join(",", atList));
			atList.clear();
		}
		addToConversation(message);
		mEditTextContent.setText("");
	}

	/**
	 * 新建一条发往当前会话的消息：群聊、聊天室标明类型
	 */
	private EMMessage newMessage(EMMessage.Type type) {
		EMMessage message = EMMessage.createSendMessage(type);
		// Single chats keep the chat type set by createSendMessage; the other two types are set
		// explicitly.
		if (chatType != CHATTYPE_SINGLE) {
			message.setChatType(chatType == CHATTYPE_GROUP ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.ChatRoom);
		}
		// The receipt is the peer id or the group id, which matches the conversation id.
		message.setReceipt(toChatUsername);
		return message;
	}

	private void addToConversation(EMMessage message) {
		if (conversation == null) {
			// Without a conversation the message is dropped and a send-failure toast is shown.
			ToastUtil.getInstance(this).show(getString(R.string.send_fail) + getString(R.string.connect_failuer_toast));
			return;
		}
		conversation.addMessage(message);
		adapter.refreshSelectLast();
		// RESULT_OK tells whatever started this screen that something was sent.
		setResult(RESULT_OK);
	}

	/**
	 * 转发消息：复制原消息的内容和附加属性，发给当前会话
	 */
	private void forwardMessage(String forwardMsgId) {
		EMMessage forward = EMChatManager.getInstance().getMessage(forwardMsgId);
		// Only messages with a text body can be forwarded; anything else is skipped without
		// notice.
		if (forward == null || !(forward.getBody() instanceof TextMessageBody)) {
			return;
		}
		EMMessage message = newMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(((TextMessageBody) forward.getBody()).getMessage()));
		// Copies the attributes that mark file and picture messages, so a forwarded file keeps its
		// type, name, URL and size. Attributes that are absent stay unset, and localUrl is not
		// copied.
		for (String key : new String[]{"messageType", "fileName", "fileUrl", "fileSize"}) {
			String value = forward.getStringAttribute(key, null);
			if (value != null) {
				message.setAttribute(key, value);
			}
		}
		message.setReceipt(toChatUsername);
		addToConversation(message);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_CONTEXT_MENU && data != null) {
			int position = data.getIntExtra("position", -1);
			// Ignores a position outside the current list, which can happen if the list changed
			// while the menu was open.
			if (position < 0 || position >= adapter.getCount()) {
				return;
			}
			EMMessage message = adapter.getItem(position);
			switch (resultCode) {
				case RESULT_CODE_COPY:
					if (message.getBody() instanceof TextMessageBody) {
						ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
						clipboard.setPrimaryClip(ClipData.newPlainText(null, ((TextMessageBody) message.getBody()).getMessage()));
					}
					break;
				case RESULT_CODE_DELETE:
					// Removes the message from the conversation, then seeks to the row before the
					// deleted one, or to the top when position 0 was removed.
					conversation.removeMessage(message.getMsgId());
					adapter.refreshSeekTo(position > 0 ? position - 1 : 0);
					break;
				case RESULT_CODE_FORWARD:
					// Forwarding hands only the message id to ForwardMessageActivity.
					startActivity(new Intent(this, ForwardMessageActivity.class).putExtra("forward_msg_id", message.getMsgId()));
					break;
				default:
					break;
			}
		} else if (requestCode == REQUEST_CODE_AT && resultCode == RESULT_OK && data != null) {
			// 输入框里已有用户输入的 @，只补上名字
			String name = data.getStringExtra(AtActivity.KEY_NAME);
			int index = mEditTextContent.getSelectionStart();
			// A name returned as "@name" loses its leading @, so the input reads "@name" after the
			// typed @ instead of "@@name".
			mEditTextContent.getText().insert(index, name.startsWith("@") ? name.substring(1) : name);
			// The matching id is trimmed and queued in atList for the next sendText.
			atList.add(data.getStringExtra(AtActivity.KEY_CID).trim());
		} else if (requestCode == REQUEST_CODE_ADD_MEMBERS && resultCode == RESULT_OK && data != null) {
			// Two parallel arrays: server member ids for the backend join, and chat ids for the
			// SDK.
			addMembersToGroup(data.getStringArrayExtra("newmembers"), data.getStringArrayExtra("newhuanxins"));
		} else if (requestCode == REQUEST_CODE_PICTURE && resultCode == RESULT_OK && data != null) {
			List<String> img = data.getStringArrayListExtra("data");
			if (img != null && !img.isEmpty()) {
				Map<String, String> param = InstantMessageApplication.getInstance().getParams_2();
				param.put("fileType", "2");
				// Only the first picked path is uploaded, matching the single-select request.
				new UploadPicture(param, img.get(0)).execute();
			}
		} else if (requestCode == REQUEST_CODE_LOCATION && resultCode == RESULT_OK && data != null) {
			EMMessage message = newMessage(EMMessage.Type.LOCATION);
			// Missing coordinates default to 0, 0.
			message.addBody(new LocationMessageBody(data.getStringExtra("address"), data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0)));
			addToConversation(message);
		}
	}

	/**
	 * 上传图片，成功后发一条图片消息（messageType 为 "2"，带图片地址、文件名和本地路径）
	 */
	private class UploadPicture extends UpdateFileCommonTask {
		private final String localPath;

		UploadPicture(Map<String, String> param, String uploadFile) {
			super(ChatActivity.this, "/api/fileUpload.json", param, null, "upload", uploadFile, true);
			localPath = uploadFile;
			// The loading dialog stays from construction until onSuccess or onError hides it.
			UIHelper.showDialogForLoading(ChatActivity.this, "正在上传", false);
		}

		@Override
		public void onSuccess(UploadFileResponse response) {
			UIHelper.hideDialogForLoading();
			// The message sent has a text body with a placeholder label; its attributes carry the
			// picture URL, file name and local path.
			if (response != null && response.isVaild()) {
				EMMessage message = newMessage(EMMessage.Type.TXT);
				message.addBody(new TextMessageBody(getString(R.string.picture)));
				message.setAttribute("messageType", "2");
				message.setAttribute("fileUrl", response.getFilePath());
				message.setAttribute("fileName", response.getFileName());
				message.setAttribute("localUrl", localPath);
				addToConversation(message);
			} else {
				ToastUtil.getInstance(ChatActivity.this).show(getString(R.string.send_fail));
			}
		}

		@Override
		public void onError(UploadFileResponse response) {
			UIHelper.hideDialogForLoading();
			ToastUtil.getInstance(ChatActivity.this).show(getString(R.string.send_fail));
		}
	}

	/**
	 * 添加群成员：环信群加人，并同步到本地群
	 */
	private void addMembersToGroup(final String[] memberIds, final String[] huanxinIds) {
		// An empty chat id list stops here, so neither the SDK nor the backend is called.
		if (huanxinIds == null || huanxinIds.length == 0) {
			return;
		}
		// The SDK group call runs off the UI thread, then hops back to the UI thread for the
		// server call and the toasts.
		new Thread(new Runnable() {
			public void run() {
				try {
					EMGroupManager.getInstance().addUsersToGroup(toChatUsername, huanxinIds);
					runOnUiThread(new Runnable() {
						public void run() {
							// The backend join is requested only after the SDK add succeeds; a
							// failed SDK add ends with a toast.
							joinResponse(memberIds);
						}
					});
				} catch (final Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							ToastUtil.getInstance(ChatActivity.this).show(getString(R.string.Add_group_members_fail) + e.getMessage());
						}
					});
				}
			}
		}).start();
	}

	private void joinResponse(String[] memberIds) {
		Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
		params.put("groupId", toChatUsername);
		// Member ids are sent comma-joined: ids 7 and 9 become "7,9".
		params.put("memberId", TextUtils.join(",", memberIds));
		new Request<BaseResponse>().loadDataPost("/api/group/groupJoin.json", BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse object) {
				if (object != null && object.isVaild()) {
					ToastUtil.getInstance(ChatActivity.this).show("成功");
				} else {
					ToastUtil.getInstance(ChatActivity.this).show(getString(R.string.Add_group_members_fail));
				}
			}

			@Override
			public void onError() {
				ToastUtil.getInstance(ChatActivity.this).show(getString(R.string.Add_group_members_fail));
			}
		});
	}

	/**
	 * 退出群：离开环信群，并从本地群中移除自己
	 */
	private void exitGroup() {
		new Thread(new Runnable() {
			public void run() {
				try {
					EMGroupManager.getInstance().exitFromGroup(toChatUsername);
					runOnUiThread(new Runnable() {
						public void run() {
							// The backend quit is sent only after the SDK exit succeeds.
							quitResponse();
						}
					});
				} catch (final Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							ToastUtil.getInstance(ChatActivity.this).show(getString(R.string.Exit_the_group_chat_failure) + e.getMessage());
						}
					});
				}
			}
		}).start();
	}

	private void quitResponse() {
		Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
		params.put("groupId", toChatUsername);
		// The current user's member id identifies who leaves.
		params.put("memberId", InstantMessageApplication.getInstance().getUserId_2());
		new Request<BaseResponse>().loadDataPost("/api/group/groupQuit.json", BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse object) {
				// Both outcomes finish the screen, because the SDK exit has already happened and
				// the backend reply does not change what the user sees.
				quitDone();
			}

			@Override
			public void onError() {
				quitDone();
			}
		});
	}

	private void quitDone() {
		// Tells the group list and the conversation list to refresh before this screen closes.
		EventBus.getDefault().post(new EventBusObject(EventBusObject.TYPE_UPDATE_GROUP_LIST));
		EventBus.getDefault().post(new EventBusObject(EventBusObject.TYPE_UPDATE_CHAT_ALLHISTORY_MESSAGE_RECORD_LIST));
		finish();
	}
}

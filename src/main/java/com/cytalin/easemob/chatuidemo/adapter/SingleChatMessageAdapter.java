/*
 * Binds one single-chat conversation's EMMessage list to rows, one layout per message kind and
 * direction. Handler messages reload the list from the SDK conversation and scroll it. The
 * ViewHolder remembers each row's views, and per-kind handlers fill them. Picture and file
 * messages are TXT-type messages whose custom "messageType" attribute is "2" or "3".
 * createViewByMessage, getItemViewType and convertToView must classify messages in the same order,
 * so a recycled row always gets a matching layout. The context must be an Activity, since clicks,
 * callbacks and timers cast mContext to one to start activities or post to the UI thread.
 */
package com.cytalin.easemob.chatuidemo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.LatLng;
import com.easemob.util.TextFormater;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.HintDialog;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.FileUtils;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.tools.HttpDownloader;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.ui.addressbook.response.HuanxinResponse;
import com.cytalin.easemob.chatuidemo.activity.BaiduMapActivity;
import com.cytalin.easemob.chatuidemo.activity.ChatActivity;
import com.cytalin.easemob.chatuidemo.activity.ContextMenu;
import com.cytalin.easemob.chatuidemo.activity.MessageShowVideoActivity;
import com.cytalin.easemob.chatuidemo.activity.UserProfileActivity;
import com.cytalin.easemob.chatuidemo.task.LoadVideoImageTask;
import com.cytalin.easemob.chatuidemo.utils.DateUtils;
import com.cytalin.easemob.chatuidemo.utils.ImageCache;
import com.cytalin.easemob.chatuidemo.utils.SmileUtils;
import com.cytalin.easemob.chatuidemo.utils.UserUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Rows come from the inherited list, which only the handler's refreshList fills, from the
 * conversation fetched in the constructor.
 */
public class SingleChatMessageAdapter extends MyBaseAdapter<EMMessage> {
	// reference to conversation object in chatsdk
	private EMConversation conversation;
	/**
	 * Maps a message id to the timer polling that video's send progress. A rebound row then does
	 * not start a second timer for the same message, and the entry is removed once the send ends.
	 */
	private Map<String, Timer> timers = new Hashtable<String, Timer>();

	/**
	 * huanxinId names the conversation partner, and mContext should be the hosting Activity.
	 */
	public SingleChatMessageAdapter(Context context, String huanxinId) {
		super(context);
		// When there is no chat login at construction time, conversation stays null and every
		// later refresh leaves the list empty.
		if (InstantMessageApplication.getInstance().isHuanXinLogin()) {
			conversation = EMChatManager.getInstance().getConversation(huanxinId);
		}
	}

	// refresh adapter
	public void refresh() {
		// Collapses refresh requests: if a reload is already queued, it will see the latest
		// conversation anyway, so a second one is skipped.
		if (handler.hasMessages(HANDLER_MESSAGE_REFRESH_LIST)) {
			return;
		}
		Message msg = handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST);
		handler.sendMessage(msg);
	}

	// refresh and jump to the last
	public void refreshSelectLast() {
		// Both messages go to the same queue and are handled in order, so the list is reloaded
		// before the last index is selected. No duplicate check is done here, unlike refresh().
		handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
		handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_SELECT_LAST));
	}

	// refresh and jump to given position
	public void refreshSeekTo(int position) {
		// The position travels in arg1. The reload is queued first, so the seek runs against the
		// reloaded list.
		handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
		Message msg = handler.obtainMessage(HANDLER_MESSAGE_SEEK_TO);
		msg.arg1 = position;
		handler.sendMessage(msg);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so ids change whenever messages are added or removed before
		// a row.
		return position;
	}

	/**
	 * create the item view by message type: location, voice, video, voice call,
	 * video call, picture, file and plain text
	 */
	private View createViewByMessage(EMMessage message) {
		// LOCATION, VOICE and VIDEO come from the SDK body type. Every other type is told apart by
		// attributes in the default branch. Each inflate passes a null parent, so the row's own
		// root layout params are not applied from the ListView.
		switch (message.getType()) {
		case LOCATION: // location message
			return message.direct == EMMessage.Direct.RECEIVE ? mInflater.inflate(R.layout.row_received_location, null)
					: mInflater.inflate(R.layout.row_sent_location, null);
		case VOICE: // voice message
			return message.direct == EMMessage.Direct.RECEIVE ? mInflater.inflate(R.layout.row_received_voice, null) : mInflater
					.inflate(R.layout.row_sent_voice, null);
		case VIDEO: // video message
			return message.direct == EMMessage.Direct.RECEIVE ? mInflater.inflate(R.layout.row_received_video, null)
					: mInflater.inflate(R.layout.row_sent_video, null);
		default:
            // A missing "messageType" attribute makes getStringAttribute throw. The value then
            // stays "", and the message falls through to the plain text layout.
            String messageType = "";
			try {
				messageType = message.getStringAttribute("messageType");
			} catch (EaseMobException e1) {
				e1.printStackTrace();
			}
			// The checks go in this order: voice call, video call, messageType "2" (picture), "3"
			// (file), then text. A call flag wins over messageType. getItemViewType and
			// convertToView test in the same order.
			return message.getBooleanAttribute("is_voice_call", false) ? message.direct == EMMessage.Direct.RECEIVE ? mInflater
					.inflate(R.layout.row_received_voice_call, null) : mInflater.inflate(R.layout.row_sent_voice_call, null)
					: message.getBooleanAttribute("is_video_call", false) ? message.direct == EMMessage.Direct.RECEIVE ? mInflater
					.inflate(R.layout.row_received_video_call, null) : mInflater.inflate(R.layout.row_sent_video_call, null)
					: "2".equals(messageType) ? message.direct == EMMessage.Direct.RECEIVE ? mInflater.inflate(R.layout.row_received_picture,
							null) : mInflater.inflate(R.layout.row_sent_picture, null) : "3".equals(messageType) ? message.direct == EMMessage.Direct.RECEIVE ? mInflater
							.inflate(R.layout.row_received_file, null) : mInflater.inflate(R.layout.row_sent_file, null)
							: message.direct == EMMessage.Direct.RECEIVE ? mInflater.inflate(R.layout.row_received_message, null) : mInflater
									.inflate(R.layout.row_sent_message, null);
		}
	}

	// total types,total 8 types
	@Override
	public int getViewTypeCount() {
		// Must cover every value getItemViewType returns, 0 through 15 (received rows add 8). A new
		// layout needs a new index here and in both selection chains.
		return 16;
	}

	@Override
	// assign type to each item
	public int getItemViewType(int position) {
		// A type index is 0 to 7 for the kind, plus 8 for received rows. For example, a received
		// message with messageType "2" gets 5 + 8 = 13, and a sent plain text gets 7.
		EMMessage message = getItem(position);
		String messageType = "";
		// Sent and received rows inflate different layouts, so they must not share a type.
		int offset = message.direct == EMMessage.Direct.RECEIVE ? 8 : 0;
		switch (message.getType()) {
		case LOCATION:
			return offset;
		case VOICE:
			return 1 + offset;
		case VIDEO:
			return 2 + offset;
		default:
			try {
				messageType = message.getStringAttribute("messageType");
			} catch (EaseMobException e1) {
				e1.printStackTrace();
			}
			// The order of this chain matches createViewByMessage. If they differ, the ListView
			// could hand a recycled row of one layout to a message of another, and the holder
			// casts in convertToView would hit missing views.
			return (message.getBooleanAttribute("is_voice_call", false) ? 3 : message.getBooleanAttribute(
					"is_video_call", false) ? 4 : "2".equals(messageType) ? 5 : "3".equals(messageType) ? 6 : 7) + offset;
		}
	}

	/**
	 * Looks up the views every row layout shares. findViewById returns null for any id the
	 * inflated layout lacks, which is why some of these fields are later null-checked.
	 */
	private ViewHolder initCommonHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.timestamp = (TextView) convertView.findViewById(R.id.timestamp);
		holder.iv_userhead = (ImageView) convertView.findViewById(R.id.iv_userhead);
		holder.tv_user_nick = (TextView) convertView.findViewById(R.id.tv_user_nick);
		holder.msg_status = (ImageView) convertView.findViewById(R.id.msg_status);
		holder.tv_ack = (TextView) convertView.findViewById(R.id.tv_ack);
		holder.tv_delivered = (TextView) convertView.findViewById(R.id.tv_delivered);
		holder.pb_sending = (ProgressBar) convertView.findViewById(R.id.pb_sending);
		return holder;
	}

	@SuppressLint("NewApi")
	@Override
	public View convertToView(final int position, View convertView, ViewGroup parent) {
		// get current message
		final EMMessage message = getItem(position);
		// item type of current message
		String messageType = "";
		ViewHolder holder = null;
		// A new row is inflated and gets a holder. Only the views for its own kind and both
		// directions are looked up, so the other kinds' fields stay null. A recycled row reuses
		// its tagged holder, which is safe only because the view type already matched the layout.
		if (convertView == null) {
			convertView = createViewByMessage(message);
			holder = initCommonHolder(convertView);
			if (message.getType() == EMMessage.Type.VOICE) {
				holder.iv_rec_voice = ((ImageView) convertView.findViewById(R.id.iv_rec_voice));
				holder.tv_rec_length = ((TextView) convertView.findViewById(R.id.tv_rec_length));
				holder.iv_rec_unread_voice = (ImageView) convertView.findViewById(R.id.iv_rec_unread_voice);
				holder.iv_send_voice = ((ImageView) convertView.findViewById(R.id.iv_send_voice));
				holder.tv_send_length = (TextView) convertView.findViewById(R.id.tv_send_length);
			} else if (message.getType() == EMMessage.Type.LOCATION) {
				holder.tv_rec_location = ((TextView) convertView.findViewById(R.id.tv_rec_location));
				holder.tv_send_location = ((TextView) convertView.findViewById(R.id.tv_send_location));
			} else if (message.getType() == EMMessage.Type.VIDEO) {
				holder.chatting_rec_content_iv = (ImageView) convertView.findViewById(R.id.chatting_rec_content_iv);
				holder.chatting_rec_size_iv = (TextView) convertView.findViewById(R.id.chatting_rec_size_iv);
				holder.chatting_rec_length_iv = (TextView) convertView.findViewById(R.id.chatting_rec_length_iv);
				holder.chatting_rec_status_btn = (ImageView) convertView.findViewById(R.id.chatting_rec_status_btn);

				holder.chatting_send_content_iv = (ImageView) convertView.findViewById(R.id.chatting_send_content_iv);
				holder.chatting_send_size_iv = (TextView) convertView.findViewById(R.id.chatting_send_size_iv);
				holder.chatting_send_length_iv = (TextView) convertView.findViewById(R.id.chatting_send_length_iv);
				holder.chatting_send_status_btn = (ImageView) convertView.findViewById(R.id.chatting_send_status_btn);
				holder.tv_send_videopercentage = (TextView) convertView.findViewById(R.id.tv_send_videopercentage);
			} else {
				try {
					messageType = message.getStringAttribute("messageType");
				} catch (EaseMobException e1) {
					e1.printStackTrace();
				}
				if (message.getBooleanAttribute("is_voice_call", false)) {
					holder.tv_rec_voice_chatcontent = ((TextView) convertView.findViewById(R.id.tv_rec_voice_chatcontent));
					holder.tv_send_voice_chatcontent = ((TextView) convertView.findViewById(R.id.tv_send_voice_chatcontent));
				} else if (message.getBooleanAttribute("is_video_call", false)) {
					holder.tv_rec_chatcontentvideo = (TextView) convertView.findViewById(R.id.tv_rec_chatcontentvideo);
					holder.tv_send_chatcontentvideo = (TextView) convertView.findViewById(R.id.tv_send_chatcontentvideo);
				} else if ("2".equals(messageType)) {
					holder.iv_rec_Picture = ((ImageView) convertView.findViewById(R.id.iv_rec_Picture));
					holder.iv_send_Picture = (ImageView) convertView.findViewById(R.id.iv_send_Picture);
					holder.tv_send_loading_percentage = (TextView) convertView.findViewById(R.id.tv_send_loading_percentage);
				} else if ("3".equals(messageType)) {
					holder.tv_rec_file_name = (TextView) convertView.findViewById(R.id.tv_rec_file_name);
					holder.tv_rec_file_size = (TextView) convertView.findViewById(R.id.tv_rec_file_size);
					holder.tv_rec_file_state = (TextView) convertView.findViewById(R.id.tv_rec_file_state);
					holder.ll_rec_file_container = (LinearLayout) convertView.findViewById(R.id.ll_rec_file_container);

					holder.tv_send_file_name = (TextView) convertView.findViewById(R.id.tv_send_file_name);
					holder.tv_send_file_size = (TextView) convertView.findViewById(R.id.tv_send_file_size);
					holder.tv_send_file_state = (TextView) convertView.findViewById(R.id.tv_send_file_state);
					holder.ll_send_file_container = (LinearLayout) convertView.findViewById(R.id.ll_send_file_container);
				} else {
					holder.tv_rec_chatcontent = ((TextView) convertView.findViewById(R.id.tv_rec_chatcontent));
					holder.tv_send_chatcontent = (TextView) convertView.findViewById(R.id.tv_send_chatcontent);
				}
			}
			// The holder is stored on the row so later binds skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// set message to layout
		setChatCommonInfo(message, holder, position);

		// according to the view type
		if (message.getType() == EMMessage.Type.VOICE) {
			handleVoiceMessage(message, holder, position);
		} else if (message.getType() == EMMessage.Type.LOCATION) {
			handleLocationMessage(message, holder, position);
		} else if (message.getType() == EMMessage.Type.VIDEO) {
			handleVideoMessage(message, holder, position);
		} else {
			// The kind is worked out again with the same order as when the row was built, then the
			// matching handler fills the views.
			try {
				messageType = message.getStringAttribute("messageType");
			} catch (EaseMobException e1) {
				e1.printStackTrace();
			}
			if (message.getBooleanAttribute("is_voice_call", false)) {
				handleCallMessage(message, holder);
			} else if (message.getBooleanAttribute("is_video_call", false)) {
				handleCallMessage(message, holder);
			} else if ("2".equals(messageType)) {
				MyhandleImageMessage(message, holder, position);
			} else if ("3".equals(messageType)) {
				MyhandleFileMessage(message, holder);
			} else {
				handleTextMessage(message, holder, position);
			}
		}
		return convertView;
	}

	/**
	 * set common message
	 * 
	 * @param message
	 * @param holder
	 * @param position
	 */
	private void setChatCommonInfo(EMMessage message, ViewHolder holder, int position) {
		// display timestamp
		if (position == 0) {
			// The first row always shows its time, since no earlier message exists to compare
			// with.
			holder.timestamp.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
			holder.timestamp.setVisibility(View.VISIBLE);
		} else {
			// hide the timestamp when close enough to the previous message
			EMMessage prevMessage = getItem(position - 1);
			// DateUtils.isCloseEnough decides if two send times are near enough to share the
			// earlier row's timestamp. A null previous item forces the timestamp to show.
			if (prevMessage != null && DateUtils.isCloseEnough(message.getMsgTime(), prevMessage.getMsgTime())) {
				holder.timestamp.setVisibility(View.GONE);
			} else {
				holder.timestamp.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
				holder.timestamp.setVisibility(View.VISIBLE);
			}
		}

		// On sent rows, a read receipt (isAcked) wins over delivered, so only one of the two
		// labels is visible at a time.
		if (message.direct == EMMessage.Direct.SEND) {
			if (message.isAcked) { // already read
				if (holder.tv_delivered != null) {
					holder.tv_delivered.setVisibility(View.INVISIBLE);
				}
				holder.tv_ack.setVisibility(View.VISIBLE);
			} else {
				holder.tv_ack.setVisibility(View.INVISIBLE);
				if (holder.tv_delivered != null) {
					if (message.isDelivered) {
						holder.tv_delivered.setVisibility(View.VISIBLE);
					} else {
						holder.tv_delivered.setVisibility(View.INVISIBLE);
					}
				}
			}
			// Sent rows show the logged-in user's nick and photo. An empty login photo path falls
			// back to the local placeholder drawable.
			UserUtils.setCurrentUserNick(holder.tv_user_nick);
			if (TextUtils.isEmpty(InstantMessageApplication.getInstance().getLoginphoto())) {
				holder.iv_userhead.setImageResource(R.drawable.signin_local_gallry);
			} else {
				ImageLoader.getInstance().displayImage(InstantMessageApplication.getInstance().getLoginphoto(), holder.iv_userhead,
						InstantMessageApplication.userLogoDisplayImgOption);
			}
			// display status of message send to server
			holder.msg_status.setOnClickListener(new View.OnClickListener() {

				// The resend dialog sets status to CREATE and rebinds. CREATE falls to the default
				// branch of each handler's status switch, and that branch calls
				// sendMsgInBackground again.
				@Override
				public void onClick(View v) {
					// resend message sent fail
					HintDialog reSendMsgDialog = new HintDialog(mContext, mContext.getString(R.string.confirm_resend), true);
					reSendMsgDialog.tipShow(new BaseDialog.TipCallBack() {

						@Override
						public void tipCallBack(Object result) {
							message.status = EMMessage.Status.CREATE;
							refreshSeekTo(position);
						}
					});

				}
			});
		} else {
			// set user logo info
			try {
				// "userPhoto" is set on each message by the handler's refreshList callback. Until
				// then the attribute is missing, the call throws, and the head keeps whatever
				// image the recycled row had.
				String userPhoto = message.getStringAttribute("userPhoto");
				ImageLoader.getInstance().displayImage(userPhoto, holder.iv_userhead,
						InstantMessageApplication.userLogoDisplayImgOption);
			} catch (EaseMobException e) {
				e.printStackTrace();
			}

			// Read receipts go out here only for received text or location messages that are not
			// yet acked and are not voice calls. Other kinds ack when they are opened.
			if (message.getType() == EMMessage.Type.TXT || message.getType() == EMMessage.Type.LOCATION) {
				// text,map to update read status
				if (!message.isAcked && !message.getBooleanAttribute("is_voice_call", false)) {
					// get req-format
					String msgtype = null;
					try {
						msgtype = message.getStringAttribute("type");
					} catch (EaseMobException e) {
						e.printStackTrace();
					}
					// EaseMob interface to update read status
					if (StringUtils.isEmpty(msgtype)) {
						try {
							// Setting isAcked after a successful ack keeps later binds of the same
							// row from sending the receipt again. A failed ack leaves isAcked
							// false, so the next bind tries again.
							EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
							message.isAcked = true;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

		// user chatlogo response
		holder.iv_userhead.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The profile screen gets the member key id in "keyid". Own messages use the
				// stored "userId" preference. Received ones use the "userId" attribute written by
				// refreshList, which is null when that has not arrived yet.
				Intent intent = new Intent(mContext,UserProfileActivity.class);
				if (message.direct == EMMessage.Direct.SEND) {
					intent.putExtra("keyid", ShareInfo.newInstance(mContext).getString("userId"));
					mContext.startActivity(intent);
				}else{
					String userId = null;
					try {
						 userId = message.getStringAttribute("userId");
					} catch (EaseMobException e) {
						e.printStackTrace();
					}
					intent.putExtra("keyid", userId);
					mContext.startActivity(intent);
				}
			}
		});
		// A long press on any head asks to confirm, then blacklists the message sender via
		// addUserToBlacklist. Returning true keeps the click listener from also firing.
		holder.iv_userhead.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				String st = mContext.getResources().getString(R.string.Into_the_blacklist);
				HintDialog hintDialog = new HintDialog(mContext, st, true);
				hintDialog.tipShow(new BaseDialog.TipCallBack() {

					@Override
					public void tipCallBack(Object result) {
						addUserToBlacklist(message.getFrom());
					}
				});
				return true;
			}
		});
	}

	/**
	 * Handler() with no looper argument binds to the looper of the thread that builds the adapter.
	 * All list reloads and scrolls therefore run on that thread, which the adapter's
	 * notifyDataSetChanged calls need.
	 */
	private Handler handler = new Handler() {
		// Rebuilds the whole list from the conversation on every refresh rather than appending, so
		// deleted or reordered messages are handled too.
		private void refreshList() {
			// reload all messages of the conversation
			list.clear();
			if (conversation != null)
				list.addAll(conversation.getAllMessages());
			// initial userinfo before showing it
			for (final EMMessage message : list) {
				// Each message's user info is fetched by user name, and the callback writes
				// "userPhoto" and "userId" attributes onto the message. Rows bound before the
				// callback runs show those values only on a later bind.
				InstantMessageApplication.getInstance().getcontact(message.getUserName(), new InstantMessageApplication.GetUserInfoCallBack() {

					@Override
					public void contactSuccess(HuanxinResponse object) {
						if (object != null && object.getMemberInfo() != null) {
							// set user logo
							if (!StringUtils.isEmpty(object.getMemberInfo().getPhotoPath())) {
								// An empty photo path is still stored as "", so the attribute
								// exists and later reads of it do not throw.
								message.setAttribute("userPhoto", object.getMemberInfo().getPhotoPath());
							} else {
								message.setAttribute("userPhoto", "");
							}
							// set member keyid
							message.setAttribute("userId", object.getMemberInfo().getKeyId());
						}

					}

				});
			}
			// The list is redrawn once after all lookups have been started, not once per message.
			notifyDataSetChanged();
		}

		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case HANDLER_MESSAGE_REFRESH_LIST:
				refreshList();
				break;
			case HANDLER_MESSAGE_SELECT_LAST:
				// Scrolling only works when the adapter was built with a ChatActivity, whose
				// ListView it uses. With any other context the select and seek requests are
				// ignored.
				if (mContext instanceof ChatActivity) {
					ListView listView = ((ChatActivity) mContext).getListView();
					if (getCount() > 0) {
						// With an empty list nothing is selected, since index -1 would be invalid.
						listView.setSelection(getCount() - 1);
					}
				}
				break;
			case HANDLER_MESSAGE_SEEK_TO:
				// arg1 holds the position stored by refreshSeekTo.
				int position = message.arg1;
				if (mContext instanceof ChatActivity) {
					ListView listView = ((ChatActivity) mContext).getListView();
					listView.setSelection(position);
				}
				break;
			}
		}
	};

	/**
	 * message text
	 * 
	 * @param message
	 * @param holder
	 * @param position
	 */
	private void handleTextMessage(EMMessage message, ViewHolder holder, final int position) {
		TextMessageBody txtBody = (TextMessageBody) message.getBody();
		// replaceSomeString2 runs on the raw text before SmileUtils turns emoji codes into image
		// spans, and the result is set as SPANNABLE so those spans are kept.
		Spannable span = SmileUtils.getSmiledText(mContext, StringUtils.replaceSomeString2(txtBody.getMessage()));
		TextView tv;
		if (EMMessage.Direct.RECEIVE == message.direct) {
			tv = holder.tv_rec_chatcontent;
		} else {
			tv = holder.tv_send_chatcontent;
		}
		// show a msg
		tv.setText(span, TextView.BufferType.SPANNABLE);

		// long response
		tv.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// A long press opens ContextMenu with REQUEST_CODE_CONTEXT_MENU, and position lets the result
				// find the message again. "who" is set to "other" when the sender equals the
				// current user's id.
				if (InstantMessageApplication.getInstance().getHuanxinID().equals(message.getFrom())) {

					((Activity) mContext).startActivityForResult(
							(new Intent(mContext, ContextMenu.class)).putExtra("who", "other").putExtra("position", position)
									.putExtra("type", EMMessage.Type.TXT.ordinal()), ChatActivity.REQUEST_CODE_CONTEXT_MENU);
				} else {
					((Activity) mContext).startActivityForResult(
							(new Intent(mContext, ContextMenu.class)).putExtra("position", position).putExtra("type",
									EMMessage.Type.TXT.ordinal()), ChatActivity.REQUEST_CODE_CONTEXT_MENU);
				}
				return true;
			}
		});

		if (message.direct == EMMessage.Direct.SEND) {
			// Each status shows the pending spinner or the failure icon. Any other status, such as
			// CREATE for a new or resent message, starts a send from inside the bind.
			switch (message.status) {
			case SUCCESS: // sending done
				holder.pb_sending.setVisibility(View.GONE);
				holder.msg_status.setVisibility(View.GONE);
				break;
			case FAIL: // send fail
				holder.pb_sending.setVisibility(View.GONE);
				holder.msg_status.setVisibility(View.VISIBLE);
				break;
			case INPROGRESS: // sending
				holder.pb_sending.setVisibility(View.VISIBLE);
				holder.msg_status.setVisibility(View.GONE);
				break;
			default:
				// 发送消息
				sendMsgInBackground(message, holder, null);
				break;
			}
		}
	}

	private void handleCallMessage(EMMessage message, ViewHolder currentHolder) {
		TextMessageBody txtBody = (TextMessageBody) message.getBody();
		boolean isVoiceCall = message.getBooleanAttribute("is_voice_call", false);
		// Call records are TXT bodies. The voice or video flag and the direction pick which of the
		// four holder fields gets the text, matching the fields looked up in convertToView.
		if (EMMessage.Direct.RECEIVE == message.direct) {
			(isVoiceCall ? currentHolder.tv_rec_voice_chatcontent : currentHolder.tv_rec_chatcontentvideo).setText(txtBody.getMessage());
		} else {
			(isVoiceCall ? currentHolder.tv_send_voice_chatcontent : currentHolder.tv_send_chatcontentvideo).setText(txtBody.getMessage());
		}
	}

	/**
	 * handle image message
	 * 
	 * @param message
	 * @param holder
	 * @param position
	 */
	private void MyhandleImageMessage(final EMMessage message, ViewHolder holder, final int position) {
		// Pictures are TXT messages described by attributes. Any attribute whose lookup throws
		// stays "".
		String fileName = "";
		String fileUrl = "";
		String localUrl = "";
		ImageView iv;
		// right means you send the message,receive means you receive the message
		if (EMMessage.Direct.RECEIVE == message.direct) {
			iv = holder.iv_rec_Picture;
		} else {
			iv = holder.iv_send_Picture;
		}
		try {
			fileName = message.getStringAttribute("fileName");
		} catch (EaseMobException e1) {
			e1.printStackTrace();
		}
		try {
			fileUrl = message.getStringAttribute("fileUrl");
		} catch (EaseMobException e1) {
			e1.printStackTrace();
		}
		try {
			localUrl = message.getStringAttribute("localUrl");
		} catch (EaseMobException e1) {
			e1.printStackTrace();
		}

		iv.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				if (InstantMessageApplication.getInstance().getHuanxinID().equals(message.getFrom())) {

					((Activity) mContext).startActivityForResult(
							(new Intent(mContext, ContextMenu.class)).putExtra("position", position).putExtra("who", "other")
									.putExtra("type", EMMessage.Type.IMAGE.ordinal()), ChatActivity.REQUEST_CODE_CONTEXT_MENU);
				} else {
					((Activity) mContext).startActivityForResult(
							(new Intent(mContext, ContextMenu.class)).putExtra("position", position).putExtra("type",
									EMMessage.Type.IMAGE.ordinal()), ChatActivity.REQUEST_CODE_CONTEXT_MENU);
				}
				return true;
			}
		});
		// The anonymous listeners can only capture final locals, so the three attribute values are
		// copied into final variables here.
		final String finalFileUrl = fileUrl;
		final String finallocalUrl = localUrl;
		final String finalfileName = fileName;
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A click opens the copy at localUrl when that file exists. Otherwise
				// HttpDownloader downloads it from fileUrl under fileName.
				File file = new File(finallocalUrl);
				if (file.exists()) {
					FileUtils.openFile(file, (Activity) mContext);
				} else {
					new HttpDownloader(mContext, finalFileUrl, finalfileName);
				}
			}
		});

		// The preview is always loaded from the remote fileUrl through ImageLoader, even when a
		// local copy exists.
		ImageLoader.getInstance().displayImage(fileUrl, iv, InstantMessageApplication.imgDisplayImgOption);

		// send message
		if (EMMessage.Direct.SEND == message.direct) {
			// Same status handling as text, with the percentage label shown only while sending.
			// The default branch passes that label to sendMsgInBackground so it is hidden when the
			// send ends.
			switch (message.status) {
			case SUCCESS: // sending done
				holder.pb_sending.setVisibility(View.GONE);
				holder.msg_status.setVisibility(View.GONE);
				holder.tv_send_loading_percentage.setVisibility(View.GONE);
				break;
			case FAIL: // send fail
				holder.pb_sending.setVisibility(View.GONE);
				holder.msg_status.setVisibility(View.VISIBLE);
				holder.tv_send_loading_percentage.setVisibility(View.GONE);
				break;
			case INPROGRESS: // sending
				holder.pb_sending.setVisibility(View.VISIBLE);
				holder.msg_status.setVisibility(View.GONE);
				holder.tv_send_loading_percentage.setVisibility(View.VISIBLE);
				break;
			default: // send message
				sendMsgInBackground(message, holder, holder.tv_send_loading_percentage);
				break;
			}
		}
	}

	/**
	 * handle file message: the file is described by message attributes and
	 * opened locally or downloaded on click
	 * 
	 * @param message
	 * @param holder
	 */
	private void MyhandleFileMessage(final EMMessage message, final ViewHolder holder) {
		// File messages, like pictures, keep name, size, remote URL and local path in string
		// attributes. Missing ones display as "".
		String fileName = "";
		String fileUrl = "";
		String fileSize = "";
		String localUrl = "";
		try {
			fileSize = message.getStringAttribute("fileSize");
		} catch (EaseMobException e1) {
			e1.printStackTrace();
		}
		try {
			fileName = message.getStringAttribute("fileName");
		} catch (EaseMobException e1) {
			e1.printStackTrace();
		}
		try {
			fileUrl = message.getStringAttribute("fileUrl");
		} catch (EaseMobException e1) {
			e1.printStackTrace();
		}
		try {
			localUrl = message.getStringAttribute("localUrl");
		} catch (EaseMobException e1) {
			e1.printStackTrace();
		}
		// show file on layout
		LinearLayout ll_container;
		if (EMMessage.Direct.RECEIVE == message.direct) {
			holder.tv_rec_file_name.setText(fileName);
			holder.tv_rec_file_size.setText(fileSize);
			ll_container = holder.ll_rec_file_container;
		} else {
			holder.tv_send_file_name.setText(fileName);
			holder.tv_send_file_size.setText(fileSize);
			ll_container = holder.ll_send_file_container;
		}
		// fileclick
		final String finalFileUrl = fileUrl;
		final String finalfileName = fileName;
		final String finallocalUrl = localUrl;
		// The whole file bubble is the click target, for both directions.
		ll_container.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				File file = new File(finallocalUrl);
				if (file.exists()) {
					FileUtils.openFile(file, (Activity) mContext);
				} else {
					// download file
					new HttpDownloader(mContext, finalFileUrl, finalfileName);

				}
				// Opening a received file in a one-to-one chat is what sends its read receipt.
				// Group and chat room messages are never acked here.
				if (message.direct == EMMessage.Direct.RECEIVE && !message.isAcked && message.getChatType() != EMMessage.ChatType.GroupChat
						&& message.getChatType() != EMMessage.ChatType.ChatRoom) {
					try {
						EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
						message.isAcked = true;
					} catch (EaseMobException e) {
						e.printStackTrace();
					}
				}
			}
		});
		// hide file state
		if (EMMessage.Direct.RECEIVE == message.direct) {
			holder.tv_rec_file_state.setVisibility(View.GONE);
		} else {
			holder.tv_send_file_state.setVisibility(View.GONE);
		}
		// download state texts
		String downloadedText = mContext.getResources().getString(R.string.Have_downloaded);
		String notDownloadedText = mContext.getResources().getString(R.string.Did_not_download);
		if (message.direct == EMMessage.Direct.RECEIVE) {
			File file = new File(finalFileUrl);
			if (file != null && file.exists()) {
				holder.tv_rec_file_state.setText(downloadedText);
			} else {
				holder.tv_rec_file_state.setText(notDownloadedText);
			}

		} else {
			// Sent files use the same status handling as text messages.
			switch (message.status) {
			case SUCCESS: // sending done
				holder.pb_sending.setVisibility(View.GONE);
				holder.msg_status.setVisibility(View.GONE);
				break;
			case FAIL: // send fail
				holder.pb_sending.setVisibility(View.GONE);
				holder.msg_status.setVisibility(View.VISIBLE);
				break;
			case INPROGRESS: // sending
				holder.pb_sending.setVisibility(View.VISIBLE);
				holder.msg_status.setVisibility(View.GONE);
				break;
			default:
				// send message
				sendMsgInBackground(message, holder, null);
				break;
			}
		}
	}

	/**
	 * handle video message
	 * 
	 * @param message
	 * @param holder
	 * @param position
	 */
	private void handleVideoMessage(final EMMessage message, ViewHolder holder, final int position) {
		// The thumbnail path from the video body is the cache key and local source for
		// showVideoThumbView.
		VideoMessageBody videoBody = (VideoMessageBody) message.getBody();
		// get video thumbnail
		String localThumb = videoBody.getLocalThumb();

		ImageView iv;

		TextView timeLength;

		ImageView playBtn;

		TextView tvSize;
		if (EMMessage.Direct.RECEIVE == message.direct) {
			iv = holder.chatting_rec_content_iv;

			timeLength = holder.chatting_rec_length_iv;

			playBtn = holder.chatting_rec_status_btn;

			tvSize = holder.chatting_rec_size_iv;

		} else {
			timeLength = holder.chatting_send_length_iv;

			iv = holder.chatting_send_content_iv;

			playBtn = holder.chatting_send_status_btn;

			tvSize = holder.chatting_send_size_iv;
		}
		// tv_send_videopercentage is looked up once for the row, whatever its direction. When the
		// layout has no such view it is null, hence the null checks below.
		final TextView tvPercent = holder.tv_send_videopercentage;
		// response
		iv.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				if (InstantMessageApplication.getInstance().getHuanxinID().equals(message.getFrom())) {
					((Activity) mContext).startActivityForResult((new Intent(mContext, ContextMenu.class)).putExtra("position", position)
							.putExtra("who", "other").putExtra("type", EMMessage.Type.VIDEO.ordinal()), ChatActivity.REQUEST_CODE_CONTEXT_MENU);
				} else {
					((Activity) mContext).startActivityForResult((new Intent(mContext, ContextMenu.class)).putExtra("position", position)
							.putExtra("type", EMMessage.Type.VIDEO.ordinal()), ChatActivity.REQUEST_CODE_CONTEXT_MENU);
				}
				return true;
			}
		});
		// The thumbnail is drawn here and again in the received branch below, which first resets
		// it to the placeholder.
		if (localThumb != null) {

			showVideoThumbView(localThumb, iv, videoBody.getThumbnailUrl(), message);
		}
		// show video length
		if (videoBody.getLength() > 0) {
			String time = DateUtils.toTimeBySecond(videoBody.getLength());
			timeLength.setText(time);
		}
		// The play button icon is reset on every bind, so a recycled row does not keep another
		// video's state.
		playBtn.setImageResource(R.drawable.video_download_btn_nor);
		// show video size
		if (message.direct == EMMessage.Direct.RECEIVE) {
			if (videoBody.getVideoFileLength() > 0) {
				String size = TextFormater.getDataSize(videoBody.getVideoFileLength());
				tvSize.setText(size);
			}
		} else {
			// For sent videos the size is read from the local file, when its path is set and the
			// file exists.
			if (videoBody.getLocalUrl() != null && new File(videoBody.getLocalUrl()).exists()) {
				String size = TextFormater.getDataSize(new File(videoBody.getLocalUrl()).length());
				tvSize.setText(size);
			}
		}

		// video on the way
		if (message.direct == EMMessage.Direct.RECEIVE) {
			// received video
			if (message.status == EMMessage.Status.INPROGRESS) {
				// A downloading video shows the placeholder and registers a download callback that
				// drives the progress views.
				iv.setImageResource(R.drawable.signin_local_gallry);
				showDownloadVideoProgress(message, holder, tvPercent);
			} else {
				iv.setImageResource(R.drawable.signin_local_gallry);
				if (localThumb != null) {
					showVideoThumbView(localThumb, iv, videoBody.getThumbnailUrl(), message);
				}
			}
		} else {
			// send video
			holder.pb_sending.setTag(position);
			// pb_sending's tag now holds this row's position. The polling timer compares it later
			// to tell whether the row has been recycled for another message.
			switch (message.status) {
			// send already
			case SUCCESS:
				holder.pb_sending.setVisibility(View.GONE);
				holder.msg_status.setVisibility(View.GONE);
				if (tvPercent != null)
					tvPercent.setVisibility(View.GONE);
				break;
			// send fail
			case FAIL:
				holder.pb_sending.setVisibility(View.GONE);
				holder.msg_status.setVisibility(View.VISIBLE);
				if (tvPercent != null)
					tvPercent.setVisibility(View.GONE);
				break;
			// sending
			case INPROGRESS:
				// A timer already exists for this message, so binding again must not start
				// another. Its runs keep updating the row while the tag still matches.
				if (timers.containsKey(message.getMsgId()))
					return;
				// poll the send progress every 500 ms
				final Timer timer = new Timer();
				// The timer is registered under the message id before scheduling, so a bind that
				// happens before its first run already sees it.
				timers.put(message.getMsgId(), timer);
				// Runs at once and then every 500 ms on the Timer's own thread. Each run posts its
				// UI work to the Activity's UI thread.
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						((Activity) mContext).runOnUiThread(new Runnable() {
							public void run() {
								// When the send has finished, the timer is removed and cancelled,
								// but this run still goes on to draw the final state.
								if (message.status == EMMessage.Status.SUCCESS || message.status == EMMessage.Status.FAIL) {
									timers.remove(message.getMsgId());
									timer.cancel();
								}
								// The row now shows another message, so only the timer is stopped.
								if (!Integer.valueOf(position).equals(holder.pb_sending.getTag())) {
									return;
								}
								// Progress comes straight from message.progress. For example, 42
								// is shown as "42%".
								holder.pb_sending.setVisibility(View.VISIBLE);
								if (tvPercent != null) {
									tvPercent.setVisibility(View.VISIBLE);
									tvPercent.setText(message.progress + "%");
								}
								// On success the spinner and percentage are hidden. On failure the
								// resend icon appears and a toast is shown, once, since the timer
								// has just been cancelled.
								if (message.status == EMMessage.Status.SUCCESS) {
									holder.pb_sending.setVisibility(View.GONE);
									if (tvPercent != null) {
										tvPercent.setVisibility(View.GONE);
									}
								} else if (message.status == EMMessage.Status.FAIL) {
									holder.pb_sending.setVisibility(View.GONE);
									if (tvPercent != null) {
										tvPercent.setVisibility(View.GONE);
									}
									holder.msg_status.setVisibility(View.VISIBLE);
									Toast.makeText(
											mContext,
											mContext.getString(R.string.send_fail) + mContext.getString(R.string.connect_failuer_toast),
											Toast.LENGTH_SHORT).show();
								}

							}
						});

					}
				}, 0, 500);
				break;
			default:
				// CREATE and any other status start a send, with the percentage label hidden when
				// it finishes.
				sendMsgInBackground(message, holder, tvPercent);

			}
		}
	}

	/**
	 * 处理语音消息
	 * 
	 * @param message
	 * @param holder
	 * @param position
	 */
	private void handleVoiceMessage(EMMessage message, ViewHolder holder, int position) {
		VoiceMessageBody voiceBody = (VoiceMessageBody) message.getBody();
		// The length is shown in seconds with a double-quote mark, for example 12 becomes 12". A
		// length of 0 or less hides the label.
		int len = voiceBody.getLength();
		if (message.direct == EMMessage.Direct.RECEIVE) {
			if (len > 0) {
				holder.tv_rec_length.setText(voiceBody.getLength() + "\"");
				holder.tv_rec_length.setVisibility(View.VISIBLE);
			} else {
				holder.tv_rec_length.setVisibility(View.INVISIBLE);
			}
			// Playback is handled by VoicePlayClickListener. Only received rows pass the unread
			// dot so it can be cleared.
			holder.iv_rec_voice.setOnClickListener(new VoicePlayClickListener(message, holder.iv_rec_voice, holder.iv_rec_unread_voice,
					this, (Activity) mContext));
			holder.iv_rec_voice.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					((Activity) mContext).startActivityForResult(
							(new Intent(mContext, ContextMenu.class)).putExtra("position", position).putExtra("who", "other")
									.putExtra("type", EMMessage.Type.VOICE.ordinal()), ChatActivity.REQUEST_CODE_CONTEXT_MENU);
					return true;
				}
			});
		} else {
			if (len > 0) {
				holder.tv_send_length.setText(voiceBody.getLength() + "\"");
				holder.tv_send_length.setVisibility(View.VISIBLE);
			} else {
				holder.tv_send_length.setVisibility(View.INVISIBLE);
			}
			holder.iv_send_voice.setOnClickListener(new VoicePlayClickListener(message, holder.iv_send_voice, null, this, (Activity) mContext));
			holder.iv_send_voice.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					((Activity) mContext).startActivityForResult((new Intent(mContext, ContextMenu.class)).putExtra("position", position)
							.putExtra("type", EMMessage.Type.VOICE.ordinal()), ChatActivity.REQUEST_CODE_CONTEXT_MENU);
					return true;
				}
			});
		}
		try {
			// getBooleanAttribute without a default throws when "playStatus" was never set. The
			// catch below then shows the static icon.
			boolean playStatus = message.getBooleanAttribute("playStatus");
			if (playStatus && VoicePlayClickListener.isPlaying) {
				if (message.direct == EMMessage.Direct.RECEIVE) {
					holder.iv_rec_voice.setImageResource(R.drawable.voice_from_icon);
					// The icon is only animated while this message's playStatus is true and the
					// listener's static isPlaying flag is set. The cast needs voice_from_icon and
					// voice_to_icon to be animation drawables.
					final AnimationDrawable voiceAnimation = (AnimationDrawable) holder.iv_rec_voice.getDrawable();
					voiceAnimation.start();
				} else {
					holder.iv_send_voice.setImageResource(R.drawable.voice_to_icon);
					final AnimationDrawable voiceAnimation = (AnimationDrawable) holder.iv_send_voice.getDrawable();
					voiceAnimation.start();
				}
			} else {
				if (message.direct == EMMessage.Direct.RECEIVE) {
					holder.iv_rec_voice.setImageResource(R.drawable.chatfrom_voice_playing);
				} else {
					holder.iv_send_voice.setImageResource(R.drawable.chatto_voice_playing);
				}
			}
		} catch (EaseMobException e) {
			e.printStackTrace();
			if (message.direct == EMMessage.Direct.RECEIVE) {
				holder.iv_rec_voice.setImageResource(R.drawable.chatfrom_voice_playing);
			} else {
				holder.iv_send_voice.setImageResource(R.drawable.chatto_voice_playing);
			}
		}

		if (message.direct == EMMessage.Direct.RECEIVE) {
			// isListened drives the unread dot, separately from the isAcked read receipt.
			if (message.isListened()) {
				// 已听
				holder.iv_rec_unread_voice.setVisibility(View.INVISIBLE);
			} else {
				// 未听
				holder.iv_rec_unread_voice.setVisibility(View.VISIBLE);
			}

			// While a received voice file downloads, the spinner shows. The callback hides it on
			// success or error, and success also redraws the list.
			if (message.status == EMMessage.Status.INPROGRESS) {
				holder.pb_sending.setVisibility(View.VISIBLE);
				((FileMessageBody) message.getBody()).setDownloadCallback(new EMCallBack() {

					@Override
					public void onSuccess() {
						((Activity) mContext).runOnUiThread(new Runnable() {

							@Override
							public void run() {
								holder.pb_sending.setVisibility(View.INVISIBLE);
								notifyDataSetChanged();
							}
						});
					}

					@Override
					public void onProgress(int progress, String status) {
					}

					@Override
					public void onError(int code, String message) {
						((Activity) mContext).runOnUiThread(new Runnable() {

							@Override
							public void run() {
								holder.pb_sending.setVisibility(View.INVISIBLE);
							}
						});
					}
				});
			} else {
				holder.pb_sending.setVisibility(View.INVISIBLE);
			}
			// Received voice rows end here, so the send status switch below only applies to sent
			// messages.
			return;
		}

		// Same send status handling as text. CREATE and other statuses start a send.
		switch (message.status) {
		case SUCCESS:
			holder.pb_sending.setVisibility(View.GONE);
			holder.msg_status.setVisibility(View.GONE);
			break;
		case FAIL:
			holder.pb_sending.setVisibility(View.GONE);
			holder.msg_status.setVisibility(View.VISIBLE);
			break;
		case INPROGRESS:
			holder.pb_sending.setVisibility(View.VISIBLE);
			holder.msg_status.setVisibility(View.GONE);
			break;
		default:
			sendMsgInBackground(message, holder, null);
		}

	}

	/**
	 * 处理位置消息
	 * 
	 * @param message
	 * @param currentHolder
	 * @param position
	 */
	private void handleLocationMessage(final EMMessage message, ViewHolder currentHolder, int position) {
		// The address is shown as text, and a click opens the map at the body's latitude and
		// longitude.
		LocationMessageBody locBody = (LocationMessageBody) message.getBody();
		TextView locationView;
		if (EMMessage.Direct.RECEIVE == message.direct) {
			locationView = currentHolder.tv_rec_location;
		} else {
			locationView = currentHolder.tv_send_location;
		}
		locationView.setText(locBody.getAddress());
		LatLng loc = new LatLng(locBody.getLatitude(), locBody.getLongitude());
		// Each bind makes a fresh MapClickListener holding this message's coordinates, so a
		// recycled row opens the right place.
		locationView.setOnClickListener(new MapClickListener(loc, locBody.getAddress()));
		locationView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// Here "who" = "other" is added when the sender differs from the current user's
				// id.
				if (InstantMessageApplication.getInstance().getHuanxinID().equals(message.getFrom())) {

					((Activity) mContext).startActivityForResult(
							(new Intent(mContext, ContextMenu.class)).putExtra("position", position).putExtra("type",
									EMMessage.Type.LOCATION.ordinal()), ChatActivity.REQUEST_CODE_CONTEXT_MENU);
				} else {
					((Activity) mContext).startActivityForResult(
							(new Intent(mContext, ContextMenu.class)).putExtra("position", position).putExtra("who", "other").putExtra(
									"type", EMMessage.Type.LOCATION.ordinal()), ChatActivity.REQUEST_CODE_CONTEXT_MENU);
				}
				// Returning true consumes the long press, so the map click listener does not
				// fire when the finger is lifted.
				return true;
			}
		});
		if (message.direct != EMMessage.Direct.RECEIVE) {
			switch (message.status) {
			case SUCCESS:
				currentHolder.pb_sending.setVisibility(View.GONE);
				currentHolder.msg_status.setVisibility(View.GONE);
				break;
			case FAIL:
				currentHolder.pb_sending.setVisibility(View.GONE);
				currentHolder.msg_status.setVisibility(View.VISIBLE);
				break;
			// While sending, only the spinner is shown and the failure icon is left as it was.
			case INPROGRESS:
				currentHolder.pb_sending.setVisibility(View.VISIBLE);
				break;
			default:
				sendMsgInBackground(message, currentHolder, null);
			}
		}
	}

	/**
	 * send message
	 * 
	 * @param message
	 */
	private void sendMsgInBackground(final EMMessage message, ViewHolder currentHolder, final TextView tvPercent) {
		// show progressbar ready to send
		currentHolder.msg_status.setVisibility(View.GONE);
		// The spinner shows at once. The row is redrawn when the SDK reports a result.
		currentHolder.pb_sending.setVisibility(View.VISIBLE);
		// call method in sdk
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

			// Success and error share one handler. updateSendedView switches to the UI thread
			// itself, so it does not matter which thread the SDK calls back on. Progress is
			// ignored here.
			@Override
			public void onSuccess() {
				// UI update on main thread
				updateSendedView(message, tvPercent);
			}

			@Override
			public void onError(int code, String error) {
				// UI update on main thread
				updateSendedView(message, tvPercent);
			}

			@Override
			public void onProgress(int progress, String status) {
			}

		});
	}

	/**
	 * 展示下载进度
	 */
	private void showDownloadVideoProgress(final EMMessage message, final ViewHolder holder, final TextView tv) {
		// The progress views are shown before the callback is registered. The callback hides them
		// and redraws the list when the download ends.
		FileMessageBody msgbody = (FileMessageBody) message.getBody();
		if (holder.pb_sending != null) {
			holder.pb_sending.setVisibility(View.VISIBLE);
		}
		if (tv != null)
			tv.setVisibility(View.VISIBLE);
		// Only image messages get their progress text updated, and hidden on success. For other
		// types, success just redraws the list.
		msgbody.setDownloadCallback(new EMCallBack() {

			@Override
			public void onSuccess() {
				((Activity) mContext).runOnUiThread(new Runnable() {
					public void run() {
						// download finished
						if (message.getType() == EMMessage.Type.IMAGE) {
							holder.pb_sending.setVisibility(View.GONE);
							if (tv != null)
								tv.setVisibility(View.GONE);
						}
						notifyDataSetChanged();
					}
				});
			}

			// On error the spinner and label are hidden for any message type, and a toast is
			// shown.
			@Override
			public void onError(int code, String message) {
				((Activity) mContext).runOnUiThread(new Runnable() {
					public void run() {
						if (holder.pb_sending != null)
							holder.pb_sending.setVisibility(View.GONE);
						if (tv != null)
							tv.setVisibility(View.GONE);
						Toast.makeText(mContext, "下载失败" + mContext.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onProgress(final int progress, String status) {
				if (message.getType() == EMMessage.Type.IMAGE) {
					((Activity) mContext).runOnUiThread(new Runnable() {
						public void run() {
							if (tv != null)
								tv.setText(progress + "%");
						}
					});
				}

			}
		});
	}

	/**
	 * update UI after a send attempt finished
	 * 
	 * @param message
	 * @param tvPercent
	 */
	private void updateSendedView(final EMMessage message, final TextView tvPercent) {
		((Activity) mContext).runOnUiThread(new Runnable() {
			public void run() {
				// gone percent TextView display
				if (EMMessage.Direct.SEND == message.direct && tvPercent != null)
					tvPercent.setVisibility(View.GONE);
				// The failure toast text depends on the SDK error code. -2001 shows the
				// invalid-content text, -2000 the not-in-group text, and any other code the
				// connection-failure text.
				if (message.status == EMMessage.Status.FAIL) {
					if (message.getError() == -2001) {
						Toast.makeText(
								mContext,
								mContext.getString(R.string.send_fail)
										+ mContext.getString(R.string.error_send_invalid_content), Toast.LENGTH_SHORT).show();
					} else if (message.getError() == -2000) {
						Toast.makeText(
								mContext,
								mContext.getString(R.string.send_fail)
										+ mContext.getString(R.string.error_send_not_in_the_group), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(mContext, mContext.getString(R.string.send_fail) + mContext.getString(R.string.connect_failuer_toast),
								Toast.LENGTH_SHORT).show();
					}
				}

				// The list is always redrawn after a send attempt, so each row's status switch
				// shows the new status.
				notifyDataSetChanged();
			}
		});

	}

	/**
	 * load video thumbnail image
	 * 
	 * @param localThumb
	 * @param iv
	 * @param thumbnailUrl
	 * @param message
	 */
	private void showVideoThumbView(String localThumb, ImageView iv, String thumbnailUrl, final EMMessage message) {
		// first check the cache
		Bitmap bitmap = ImageCache.getInstance().get(localThumb);
		// A cache hit shows the bitmap and makes it open the video player with the local path,
		// secret and remote URL. A miss hands the same data to LoadVideoImageTask, which loads the
		// thumbnail in the background.
		if (bitmap != null) {
			// thumbnails exist on cache
			iv.setImageBitmap(bitmap);
			iv.setClickable(true);
			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					VideoMessageBody videoBody = (VideoMessageBody) message.getBody();
					Intent intent = new Intent(mContext, MessageShowVideoActivity.class);
					intent.putExtra("localpath", videoBody.getLocalUrl());
					intent.putExtra("secret", videoBody.getSecret());
					intent.putExtra("remotepath", videoBody.getRemoteUrl());
					// Opening a received one-to-one video sends its read receipt, only once, since
					// isAcked is set afterwards. Group and chat room messages are skipped.
					if (message != null && message.direct == EMMessage.Direct.RECEIVE && !message.isAcked
							&& message.getChatType() != EMMessage.ChatType.GroupChat && message.getChatType() != EMMessage.ChatType.ChatRoom) {
						try {
							EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
							message.isAcked = true;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					mContext.startActivity(intent);
				}
			});
		} else {
			// load thumbnails in background
			new LoadVideoImageTask().execute(localThumb, thumbnailUrl, iv, mContext, message, this);
		}

	}

	/**
	 * Keeps the looked-up views of one row. convertToView fills only the common fields and those
	 * of the row's kind, so fields of other kinds stay null on that row.
	 */
	public static class ViewHolder {
		ImageView iv_userhead;
		TextView tv_rec_chatcontent;
		TextView tv_rec_location;
		ImageView iv_rec_Picture;
		TextView tv_send_chatcontent;
		ImageView iv_send_Picture;
		TextView tv_rec_length;// voice length
		ImageView iv_rec_voice;
		ImageView iv_rec_unread_voice;// voice unread red dot

		private TextView tv_rec_voice_chatcontent, tv_send_voice_chatcontent;

		TextView tv_send_length;// send voice length
		ImageView iv_send_voice;
		TextView tv_send_file_name, tv_send_file_size, tv_send_file_state, tv_rec_file_name, tv_rec_file_size, tv_rec_file_state;
		LinearLayout ll_rec_file_container, ll_send_file_container;

		private TextView tv_send_chatcontentvideo, tv_rec_chatcontentvideo;

		private TextView tv_send_loading_percentage;

		private ImageView chatting_rec_content_iv, chatting_send_content_iv;

		private TextView tv_send_videopercentage;

		/** video size and length */
		private TextView chatting_rec_size_iv, chatting_send_size_iv, chatting_rec_length_iv, chatting_send_length_iv;
		/** video play button */
		private ImageView chatting_rec_status_btn, chatting_send_status_btn;

		private TextView timestamp;
		ImageView msg_status;
		TextView tv_user_nick;
		TextView tv_ack;
		TextView tv_delivered;
		TextView tv_send_location;
		private ProgressBar pb_sending;

	}

	/**
	 * map click response
	 * 
	 */
	private class MapClickListener implements View.OnClickListener {

		/**
		 * Keeps the coordinates and address of one location message for the map screen.
		 */
		LatLng location;
		String address;

		public MapClickListener(LatLng loc, String address) {
			location = loc;
			this.address = address;

		}

		@Override
		public void onClick(View v) {
			// The map screen gets latitude, longitude and address as extras.
			Intent intent = new Intent(mContext, BaiduMapActivity.class);
			intent.putExtra("latitude", location.latitude);
			intent.putExtra("longitude", location.longitude);
			intent.putExtra("address", address);
			mContext.startActivity(intent);
		}

	}

	/**
	 * The three what codes must differ, because refresh() only checks whether a REFRESH_LIST
	 * message is already queued.
	 */
	private static final int HANDLER_MESSAGE_REFRESH_LIST = 0;

	private static final int HANDLER_MESSAGE_SELECT_LAST = 1;

	private static final int HANDLER_MESSAGE_SEEK_TO = 2;

	/**
	 * Blacklists the given chat user while a progress dialog is shown.
	 */
	private void addUserToBlacklist(final String username) {
		final ProgressDialog pd = new ProgressDialog(mContext);
		pd.setMessage(mContext.getString(R.string.Is_moved_into_blacklist));
		// Touching outside does not close the dialog, so it stays up until the call finishes
		// either way.
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		// The SDK call runs on a new thread, keeping the UI thread free. Success and failure both
		// dismiss the dialog on the UI thread, and failure also shows a toast.
		new Thread(new Runnable() {
			public void run() {
				try {
					// The second argument is passed as false to the SDK's addUserToBlackList.
					EMContactManager.getInstance().addUserToBlackList(username, false);
					((Activity) mContext).runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
						}
					});
				} catch (EaseMobException e) {
					e.printStackTrace();
					((Activity) mContext).runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							Toast.makeText(mContext, "移入黑名单失败" + mContext.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}

}

package com.cytalin.easemob.chatuidemo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.ui.addressbook.response.HuanxinResponse;
import com.cytalin.easemob.chatuidemo.utils.DateUtils;
import com.cytalin.easemob.chatuidemo.utils.NewEMConversation;
import com.cytalin.easemob.chatuidemo.utils.SmileUtils;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会话列表的 adapter：每行显示对方（或群）名称、最后一条消息、时间和未读数；置顶的会话(bg 为 "true")底色不同。
 * 搜索时按名称过滤。
 */
public class ChatAllHistoryAdapter extends ArrayAdapter<NewEMConversation> {
	private LayoutInflater inflater;
	private List<NewEMConversation> conversationList;
	private List<NewEMConversation> copyConversationList;
	private ConversationFilter conversationFilter;
	private boolean notiyfyByFilter;
	/** 已查到的联系人姓名和头像，以环信id为键 */
	private static final Map<String, String[]> contacts = new HashMap<String, String[]>();

	public ChatAllHistoryAdapter(Context context, int textViewResourceId, List<NewEMConversation> objects) {
		super(context, textViewResourceId, objects);
		this.conversationList = objects;
		copyConversationList = new ArrayList<NewEMConversation>();
		copyConversationList.addAll(objects);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_chat_history, parent, false);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		if (holder == null) {
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.unreadLabel = (TextView) convertView.findViewById(R.id.unread_msg_number);
			holder.message = (TextView) convertView.findViewById(R.id.message);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.list_item_layout = convertView.findViewById(R.id.list_item_layout);
			convertView.setTag(holder);
		}
		NewEMConversation item = getItem(position);
		holder.list_item_layout.setBackgroundColor("true".equals(item.getBg()) ? Color.parseColor("#F0F0F0") : Color.WHITE);
		EMConversation conversation = item.getEmconversation();
		String username = conversation.getUserName();
		if (conversation.isGroup()) {
			EMGroup group = EMGroupManager.getInstance().getGroup(username);
			holder.name.setText(group != null && group.getGroupName() != null ? group.getGroupName() : username);
			holder.avatar.setImageResource(R.drawable.signin_local_gallry);
		} else if ("renwuxiaoxi".equals(username) || "tixingxiaoxi".equals(username)) {
			holder.name.setText("renwuxiaoxi".equals(username) ? R.string.task_message : R.string.remind_message);
			holder.avatar.setImageResource(R.drawable.signin_local_gallry);
		} else {
			showContact(username, holder);
		}
		int unread = conversation.getUnreadMsgCount();
		if (unread > 0) {
			holder.unreadLabel.setText(unread > 99 ? "99+" : String.valueOf(unread));
			holder.unreadLabel.setVisibility(View.VISIBLE);
		} else {
			holder.unreadLabel.setVisibility(View.INVISIBLE);
		}
		EMMessage lastMessage = conversation.getLastMessage();
		if (lastMessage != null) {
			holder.message.setText(SmileUtils.getSmiledText(getContext(), getMessageDigest(lastMessage)), TextView.BufferType.SPANNABLE);
			holder.time.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
		} else {
			holder.message.setText("");
			holder.time.setText("");
		}
		return convertView;
	}

	/** 单聊显示对方的真实姓名和头像，查到之前先显示环信id */
	private void showContact(final String username, final ViewHolder holder) {
		String[] known = contacts.get(username);
		if (known != null) {
			holder.name.setText(known[0]);
			ImageLoader.getInstance().displayImage(known[1], holder.avatar, InstantMessageApplication.userLogoDisplayImgOption);
			return;
		}
		holder.name.setText(username);
		holder.avatar.setImageResource(R.drawable.signin_local_gallry);
		InstantMessageApplication.getInstance().getcontact(username, new InstantMessageApplication.GetUserInfoCallBack() {
			@Override
			public void contactSuccess(HuanxinResponse response) {
				if (response != null && response.getMemberInfo() != null) {
					contacts.put(username, new String[]{response.getMemberInfo().getRealName(), response.getMemberInfo().getPhotoPath()});
					notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * 最后一条消息的摘要：文字原样显示，其他类型显示类型名
	 */
	private String getMessageDigest(EMMessage message) {
		switch (message.getType()) {
			case LOCATION:
				return getContext().getString(R.string.location_recv);
			case VOICE:
				return getContext().getString(R.string.voice);
			case VIDEO:
				return getContext().getString(R.string.video);
			case IMAGE:
				return getContext().getString(R.string.picture);
			default:
				String messageType = message.getStringAttribute("messageType", "");
				if ("2".equals(messageType)) {
					return getContext().getString(R.string.picture);
				} else if ("3".equals(messageType)) {
					return getContext().getString(R.string.file);
				}
				return message.getBody() instanceof TextMessageBody ? ((TextMessageBody) message.getBody()).getMessage() : "";
		}
	}

	private static class ViewHolder {
		TextView name;
		TextView unreadLabel;
		TextView message;
		TextView time;
		ImageView avatar;
		View list_item_layout;
	}

	@Override
	public Filter getFilter() {
		if (conversationFilter == null) {
			conversationFilter = new ConversationFilter();
		}
		return conversationFilter;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// 列表数据由外部改变时，更新过滤用的副本
		if (!notiyfyByFilter) {
			copyConversationList.clear();
			copyConversationList.addAll(conversationList);
		}
		notiyfyByFilter = false;
	}

	private class ConversationFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();
			List<NewEMConversation> values = new ArrayList<NewEMConversation>(copyConversationList);
			if (prefix == null || prefix.length() == 0) {
				results.values = values;
				results.count = values.size();
				return results;
			}
			String prefixString = prefix.toString();
			List<NewEMConversation> newValues = new ArrayList<NewEMConversation>();
			for (NewEMConversation value : values) {
				String username = value.getEmconversation().getUserName();
				String name = username;
				EMGroup group = EMGroupManager.getInstance().getGroup(username);
				if (group != null) {
					name = group.getGroupName();
				} else if (contacts.get(username) != null) {
					name = contacts.get(username)[0];
				}
				if (name != null && name.contains(prefixString) || username.contains(prefixString)) {
					newValues.add(value);
				}
			}
			results.values = newValues;
			results.count = newValues.size();
			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			conversationList.clear();
			conversationList.addAll((List<NewEMConversation>) results.values);
			notiyfyByFilter = true;
			notifyDataSetChanged();
		}
	}
}

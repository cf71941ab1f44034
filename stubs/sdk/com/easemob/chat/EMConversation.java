// Stand-in for the Easemob SDK's EMConversation: the messages exchanged with one user or group, kept
// in memory by the chat replacement, with the count of unread received messages.
package com.easemob.chat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EMConversation implements Serializable {
    public enum EMConversationType {
        Chat, GroupChat, ChatRoom
    }

    private final String username;
    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    EMConversation(String username, EMConversationType type) {
        this.username = username;
        this.type = type;
    }

    public String getUserName() {
        return username;
    }

    public EMConversationType getType() {
        return type;
    }

    public boolean isGroup() {
        return type != EMConversationType.Chat;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages);
    }

    public synchronized int getMsgCount() {
        return messages.size();
    }

    public synchronized EMMessage getMessage(int position) {
        return messages.get(position);
    }

    public synchronized EMMessage getMessage(String msgId) {
        for (EMMessage m : messages) {
            if (m.getMsgId().equals(msgId)) {
                return m;
            }
        }
        return null;
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** Adds a message once; a message already held (same id) is not added again. */
    public synchronized void addMessage(EMMessage message) {
        if (getMessage(message.getMsgId()) == null) {
            messages.add(message);
        }
    }

    public synchronized void removeMessage(String msgId) {
        EMMessage m = getMessage(msgId);
        if (m != null) {
            messages.remove(m);
        }
    }

    public synchronized int getUnreadMsgCount() {
        int n = 0;
        for (EMMessage m : messages) {
            if (m.unread) {
                n++;
            }
        }
        return n;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage m : messages) {
            m.unread = false;
        }
    }

    public synchronized void clear() {
        messages.clear();
    }
}

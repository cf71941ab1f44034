// Stand-in for the Easemob SDK's EMMessage: one message of the chat replacement with its type, body,
// direction, send status, read/delivery flags and string/boolean attributes.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Map;
import java.util.UUID;

public class EMMessage implements Serializable {
    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        SUCCESS, FAIL, INPROGRESS, CREATE
    }

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    public Direct direct;
    public Status status = Status.CREATE;
    public boolean isAcked;
    public boolean isDelivered;
    public int progress;

    Type type;
    MessageBody body;
    String msgId = UUID.randomUUID().toString();
    String from;
    String to;
    long msgTime = System.currentTimeMillis();
    ChatType chatType = ChatType.Chat;
    int error;
    boolean listened;
    boolean unread;
    final Map<String, Object> attributes = new Hashtable<String, Object>();

    EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage m = new EMMessage(type, Direct.SEND);
        m.from = EMChatManager.getInstance().getCurrentUser();
        return m;
    }

    public static EMMessage createReceiveMessage(Type type) {
        EMMessage m = new EMMessage(type, Direct.RECEIVE);
        m.to = EMChatManager.getInstance().getCurrentUser();
        m.status = Status.SUCCESS;
        m.unread = true;
        return m;
    }

    public Type getType() {
        return type;
    }

    public MessageBody getBody() {
        return body;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public void setReceipt(String to) {
        this.to = to;
    }

    public String getTo() {
        return to;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /** The other side of the conversation: the receiver of a sent message, the sender of a received one. */
    public String getUserName() {
        return direct == Direct.RECEIVE ? from : to;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public int getError() {
        return error;
    }

    public boolean isListened() {
        return listened;
    }

    public void setListened(boolean listened) {
        this.listened = listened;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setAttribute(String name, String value) {
        if (value != null) {
            attributes.put(name, value);
        }
    }

    public void setAttribute(String name, boolean value) {
        attributes.put(name, value);
    }

    public String getStringAttribute(String name) throws EaseMobException {
        Object v = attributes.get(name);
        if (v == null) {
            throw new EaseMobException("attribute " + name + " not found");
        }
        return String.valueOf(v);
    }

    public String getStringAttribute(String name, String def) {
        Object v = attributes.get(name);
        return v == null ? def : String.valueOf(v);
    }

    public boolean getBooleanAttribute(String name) throws EaseMobException {
        Object v = attributes.get(name);
        if (v == null) {
            throw new EaseMobException("attribute " + name + " not found");
        }
        return v instanceof Boolean ? (Boolean) v : Boolean.parseBoolean(String.valueOf(v));
    }

    public boolean getBooleanAttribute(String name, boolean def) {
        try {
            return getBooleanAttribute(name);
        } catch (EaseMobException e) {
            return def;
        }
    }
}

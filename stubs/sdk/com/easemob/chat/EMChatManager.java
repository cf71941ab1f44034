// Stand-in for the Easemob SDK's EMChatManager: a small working chat replacement. Log-in is checked
// by the stand-in server against the app's users; conversations are kept in memory per user; a sent
// message is kept in its conversation with its status and carried by the server to its receiver (a
// user or every other member of a group); while a user is logged in, what arrives for them is fetched
// about once a second, added to its conversation as unread, and the registered listeners and a
// broadcast (getNewMessageBroadcastAction) are told of it on the main thread; a read receipt
// (ackMessageRead) goes back to the sender the same way and marks the sent message acked.
package com.easemob.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * In this stub, every user's conversations live only in memory, so all chat history is lost when
 * the process ends, unlike the Easemob SDK, which saves messages in a local database on the
 * device.
 */
public class EMChatManager {
    private static final EMChatManager INSTANCE = new EMChatManager();
    private static final Gson GSON = new Gson();
    /** Each user's conversations, kept while the process lives (the device's local store). */
    private final Map<String, Hashtable<String, EMConversation>> stores = new HashMap<String, Hashtable<String, EMConversation>>();
    private final Map<String, EMConversation> kept = new Hashtable<String, EMConversation>();
    private final List<EMEventListener> listeners = new ArrayList<EMEventListener>();
    private volatile String currentUser;
    private volatile String currentNick;
    private volatile Thread poller;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void login(final String username, final String password, final EMCallBack callback) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    Map<String, String> p = new LinkedHashMap<String, String>();
                    p.put("username", username);
                    p.put("password", password);
                    EMLink.post("/easemob/login", p);
                    loggedIn(username);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } catch (EaseMobException e) {
                    if (callback != null) {
                        callback.onError(e.getErrorCode(), e.getMessage());
                    }
                }
            }
        }).start();
    }

    private synchronized void loggedIn(String username) {
        if (!username.equals(currentUser)) {
            EMGroupManager.getInstance().clear();
        }
        currentUser = username;
        final Thread t = new Thread(new Runnable() {
            public void run() {
                while (poller == Thread.currentThread()) {
                    fetch();
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "easemob-stand-in");
        t.setDaemon(true);
        poller = t;
        t.start();
    }

    public synchronized void logout() {
        Thread t = poller;
        poller = null;
        if (t != null) {
            t.interrupt();
        }
        currentUser = null;
        EMGroupManager.getInstance().clear();
    }

    /**
     * In this stub, this only tells whether a user has logged in and not yet logged out, whereas
     * the Easemob SDK reports whether it is connected to the chat server.
     */
    public boolean isConnected() {
        return currentUser != null;
    }

    public void updateCurrentUserNick(String nick) {
        currentNick = nick;
    }

    /** Fetches at once what has arrived for the logged-in user. */
    public void loadAllConversations() {
        // The Easemob SDK loads the saved conversations from its local database here, while this
        // stub polls the server for new messages.
        fetch();
    }

    private synchronized Hashtable<String, EMConversation> store() {
        String key = currentUser == null ? "" : currentUser;
        Hashtable<String, EMConversation> s = stores.get(key);
        if (s == null) {
            s = new Hashtable<String, EMConversation>();
            stores.put(key, s);
        }
        return s;
    }

    public Hashtable<String, EMConversation> getAllConversations() {
        return store();
    }

    public EMConversation getConversation(String username) {
        return getConversation(username, EMGroupManager.getInstance().getGroup(username) != null);
    }

    private EMConversation getConversation(String username, boolean group) {
        Hashtable<String, EMConversation> s = store();
        synchronized (s) {
            EMConversation c = s.get(username);
            if (c == null) {
                c = kept.remove(currentUser + "\n" + username);
            }
            if (c != null) {
                s.put(username, c);
            } else {
                c = new EMConversation(username, group ? EMConversation.EMConversationType.GroupChat
                        : EMConversation.EMConversationType.Chat);
                s.put(username, c);
            }
            return c;
        }
    }

    public boolean deleteConversation(String username, boolean isGroup, boolean deleteMessages) {
        Hashtable<String, EMConversation> s = store();
        EMConversation c = s.remove(username);
        if (c != null && !deleteMessages) {
            // The history is kept: the conversation leaves the list and comes back with its messages
            // when it is opened again.
            c.markAllMessagesAsRead();
            kept.put(currentUser + "\n" + username, c);
        }
        return c != null;
    }

    public EMMessage getMessage(String msgId) {
        for (EMConversation c : new ArrayList<EMConversation>(store().values())) {
            EMMessage m = c.getMessage(msgId);
            if (m != null) {
                return m;
            }
        }
        return null;
    }

    public int getUnreadMsgsCount() {
        int n = 0;
        for (EMConversation c : new ArrayList<EMConversation>(store().values())) {
            n += c.getUnreadMsgCount();
        }
        return n;
    }

    public void ackMessageRead(String username, String msgId) throws EaseMobException {
        if (currentUser == null) {
            throw new EaseMobException(-1, "not logged in");
        }
        EMMessage m = getMessage(msgId);
        if (m != null) {
            m.isAcked = true;
        }
        // The sender hears of the read receipt through the server.
        final Map<String, String> p = new LinkedHashMap<String, String>();
        p.put("msgId", msgId);
        p.put("from", currentUser);
        p.put("to", username);
        p.put("chatType", "Chat");
        p.put("type", "ACK");
        new Thread(new Runnable() {
            public void run() {
                try {
                    EMLink.post("/easemob/send", p);
                } catch (EaseMobException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Sends a message: it is kept in its conversation (added if not yet there) as INPROGRESS, then
     * SUCCESS once the server took it or FAIL with the server's error code; the callback is called
     * on a background thread.
     */
    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        if (message.from == null) {
            message.from = currentUser;
        }
        getConversation(message.to, message.chatType != EMMessage.ChatType.Chat).addMessage(message);
        message.status = EMMessage.Status.INPROGRESS;
        new Thread(new Runnable() {
            public void run() {
                try {
                    if (currentUser == null) {
                        throw new EaseMobException(-1, "not logged in");
                    }
                    EMLink.post("/easemob/send", toForm(message));
                    message.error = 0;
                    message.progress = 100;
                    message.isDelivered = true;
                    message.status = EMMessage.Status.SUCCESS;
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } catch (EaseMobException e) {
                    message.error = e.getErrorCode();
                    message.status = EMMessage.Status.FAIL;
                    if (callback != null) {
                        callback.onError(e.getErrorCode(), e.getMessage());
                    }
                }
            }
        }).start();
    }

    public void registerEventListener(EMEventListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void unregisterEventListener(EMEventListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public String getNewMessageBroadcastAction() {
        Context c = EMChat.getInstance().appContext;
        return "easemob.newmsg." + (c == null ? "" : c.getPackageName());
    }

    private Map<String, String> toForm(EMMessage m) {
        Map<String, String> p = new LinkedHashMap<String, String>();
        p.put("msgId", m.msgId);
        p.put("from", m.from);
        p.put("to", m.to);
        p.put("chatType", m.chatType.name());
        p.put("type", m.type.name());
        p.put("time", String.valueOf(m.msgTime));
        p.put("nick", currentNick);
        p.put("attrs", GSON.toJson(m.attributes));
        MessageBody b = m.body;
        if (b instanceof TextMessageBody) {
            p.put("text", ((TextMessageBody) b).getMessage());
        } else if (b instanceof LocationMessageBody) {
            LocationMessageBody l = (LocationMessageBody) b;
            p.put("address", l.getAddress());
            p.put("latitude", String.valueOf(l.getLatitude()));
            p.put("longitude", String.valueOf(l.getLongitude()));
        } else if (b instanceof FileMessageBody) {
            FileMessageBody f = (FileMessageBody) b;
            p.put("fileName", f.fileName);
            p.put("remoteUrl", f.remoteUrl != null ? f.remoteUrl : f.localUrl);
            if (b instanceof VoiceMessageBody) {
                p.put("length", String.valueOf(((VoiceMessageBody) b).length));
            } else if (b instanceof VideoMessageBody) {
                VideoMessageBody v = (VideoMessageBody) b;
                p.put("length", String.valueOf(v.length));
                p.put("fileLength", String.valueOf(v.fileLength));
                p.put("thumbnailUrl", v.thumbnailUrl != null ? v.thumbnailUrl : v.localThumb);
            }
        }
        return p;
    }

    @SuppressWarnings("unchecked")
    private void fetch() {
        String user = currentUser;
        if (user == null) {
            return;
        }
        List<Object> list;
        try {
            Map<String, String> p = new LinkedHashMap<String, String>();
            p.put("user", user);
            list = (List<Object>) EMLink.post("/easemob/poll", p).get("messages");
        } catch (EaseMobException e) {
            return;
        }
        if (list == null || list.isEmpty() || !user.equals(currentUser)) {
            return;
        }
        final List<EMMessage> arrived = new ArrayList<EMMessage>();
        final List<EMMessage> arrivedAcks = new ArrayList<EMMessage>();
        for (Object o : list) {
            Map<String, Object> r = (Map<String, Object>) o;
            if ("ACK".equals(r.get("type"))) {
                // A read receipt for a message this user sent.
                EMMessage sent = getMessage(str(r, "msgId"));
                if (sent != null) {
                    sent.isAcked = true;
                    arrivedAcks.add(sent);
                }
                continue;
            }
            EMMessage m = fromRecord(r);
            if (m == null || EMContactManager.getInstance().getBlackListUsernames().contains(m.from)) {
                continue;
            }
            boolean group = m.chatType != EMMessage.ChatType.Chat;
            if (group && EMGroupManager.getInstance().getGroup(m.to) == null) {
                EMGroupManager.getInstance().loadAllGroups();
            }
            getConversation(group ? m.to : m.from, group).addMessage(m);
            arrived.add(m);
        }
        if (!arrived.isEmpty() || !arrivedAcks.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    tell(arrived);
                    tellAcks(arrivedAcks);
                }
            });
        }
    }

    private void tell(List<EMMessage> arrived) {
        List<EMEventListener> ls;
        synchronized (listeners) {
            ls = new ArrayList<EMEventListener>(listeners);
        }
        Context c = EMChat.getInstance().appContext;
        for (EMMessage m : arrived) {
            for (EMEventListener l : ls) {
                l.onEvent(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, m));
            }
            if (c != null) {
                Intent i = new Intent(getNewMessageBroadcastAction());
                i.putExtra("msgid", m.msgId);
                i.putExtra("from", m.from);
                i.putExtra("type", m.type.ordinal());
                c.sendBroadcast(i);
            }
        }
    }

    private void tellAcks(List<EMMessage> acked) {
        List<EMEventListener> ls;
        synchronized (listeners) {
            ls = new ArrayList<EMEventListener>(listeners);
        }
        for (EMMessage m : acked) {
            for (EMEventListener l : ls) {
                l.onEvent(new EMNotifierEvent(EMNotifierEvent.Event.EventReadAck, m));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private EMMessage fromRecord(Map<String, Object> r) {
        EMMessage.Type type;
        try {
            type = EMMessage.Type.valueOf(str(r, "type"));
        } catch (Exception e) {
            type = EMMessage.Type.TXT;
        }
        EMMessage m = EMMessage.createReceiveMessage(type);
        m.msgId = str(r, "msgId");
        m.from = str(r, "from");
        m.to = str(r, "to");
        try {
            m.chatType = EMMessage.ChatType.valueOf(str(r, "chatType"));
            m.msgTime = Long.parseLong(str(r, "time"));
        } catch (Exception e) {
            m.msgTime = System.currentTimeMillis();
        }
        String attrs = str(r, "attrs");
        if (attrs != null && attrs.startsWith("{")) {
            Map<String, Object> a = GSON.fromJson(attrs, Map.class);
            for (Map.Entry<String, Object> e : a.entrySet()) {
                if (e.getValue() instanceof Boolean) {
                    m.attributes.put(e.getKey(), e.getValue());
                } else if (e.getValue() != null) {
                    m.attributes.put(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        switch (type) {
            case LOCATION:
                m.body = new LocationMessageBody(str(r, "address"), num(r, "latitude"), num(r, "longitude"));
                break;
            case VOICE:
                VoiceMessageBody v = new VoiceMessageBody(new java.io.File(String.valueOf(str(r, "fileName"))), (int) num(r, "length"));
                v.localUrl = str(r, "remoteUrl");
                v.remoteUrl = str(r, "remoteUrl");
                m.body = v;
                break;
            case VIDEO:
                VideoMessageBody vd = new VideoMessageBody(new java.io.File(String.valueOf(str(r, "fileName"))), str(r, "thumbnailUrl"),
                        (int) num(r, "length"), (long) num(r, "fileLength"));
                vd.localUrl = null;
                vd.remoteUrl = str(r, "remoteUrl");
                vd.thumbnailUrl = str(r, "thumbnailUrl");
                m.body = vd;
                break;
            default:
                m.body = new TextMessageBody(str(r, "text") == null ? "" : str(r, "text"));
        }
        return m;
    }

    private static String str(Map<String, Object> r, String k) {
        Object v = r.get(k);
        return v == null ? null : String.valueOf(v);
    }

    private static double num(Map<String, Object> r, String k) {
        try {
            return Double.parseDouble(str(r, k));
        } catch (Exception e) {
            return 0;
        }
    }
}

package com.cytalin.easemob;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.MessageBody;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import stubserver.AccountRoutes;
import stubserver.Store;
import stubserver.StubServer;

/** What the chat tests share: users signed up on the stand-in server, a log-in as the app leaves it, waiting. */
public final class ChatTestSupport {
    public static final String HOST = "http://accounts.example:8811";

    private ChatTestSupport() {
    }

    public static Map<String, Object> user(String mobile, String name) throws Exception {
        StubServer.start();
        return AccountRoutes.signUp(mobile, "secret", name);
    }

    /** Logs a user in as the log-in screen does: the stored user, then the chat replacement with the huanxin password. */
    public static void logIn(Map<String, Object> m) throws Exception {
        EMChatManager.getInstance().logout();
        ShareInfo s = ShareInfo.newInstance(RuntimeEnvironment.getApplication());
        s.put("islogin", true);
        s.put(ShareInfo.USERID, String.valueOf(m.get("id")));
        s.put(ShareInfo.TOKEN, "t" + m.get("id"));
        s.put(ShareInfo.HUANXINID, String.valueOf(m.get("huanxinId")));
        s.put(ShareInfo.REALNNAME, String.valueOf(m.get("realName")));
        s.put(ShareInfo.XXZX_IP, HOST);
        final AtomicBoolean ok = new AtomicBoolean();
        EMChatManager.getInstance().login(String.valueOf(m.get("huanxinId")), String.valueOf(m.get("huanxinPassword")), new EMCallBack() {
            public void onSuccess() {
                EMGroupManager.getInstance().loadAllGroups();
                ok.set(true);
            }

            public void onError(int code, String message) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        await(ok::get);
    }

    /** A message that another user's device sent through the server to {@code to}. */
    public static void sentByOtherDevice(Map<String, Object> from, Map<String, Object> to, String text) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("msgId", "m" + Store.newId());
        r.put("from", from.get("huanxinId"));
        r.put("to", to.get("huanxinId"));
        r.put("chatType", "Chat");
        r.put("type", "TXT");
        r.put("text", text);
        r.put("time", String.valueOf(System.currentTimeMillis()));
        r.put("receiver", to.get("huanxinId"));
        r.put("delivered", false);
        Store.insert("easemob_message", r);
    }

    /** {@code from} sends a message of the body through the chat replacement; {@code to} then logs in and opens the chat with {@code from}. */
    public static ChatActivity receivedBy(Map<String, Object> from, Map<String, Object> to, EMMessage.Type type, MessageBody body) throws Exception {
        logIn(from);
        EMMessage sent = EMMessage.createSendMessage(type);
        sent.addBody(body);
        sent.setReceipt(String.valueOf(to.get("huanxinId")));
        EMChatManager.getInstance().sendMessage(sent, null);
        await(() -> sent.status == EMMessage.Status.SUCCESS);
        logIn(to);
        return Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("huanxinId", String.valueOf(from.get("huanxinId")))).setup().get();
    }

    /** Posts a form to the stand-in server as the app's own request would. */
    public static void post(String path, Map<String, String> form) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(HOST + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(sb.toString().getBytes("UTF-8"));
        assertTrue(c.getResponseCode() == 200);
    }

    /** A group made by the chat replacement and registered with the app server, as the group-chat screen does. */
    public static String group(String name, Map<String, Object> owner, Map<String, Object> member) throws Exception {
        String gid = EMGroupManager.getInstance().createPublicGroup(name, "", new String[]{String.valueOf(member.get("huanxinId"))}, false, 200).getGroupId();
        Map<String, String> create = new LinkedHashMap<>();
        create.put("huanxinId", gid);
        create.put("groupName", name);
        create.put("userId", String.valueOf(owner.get("id")));
        create.put("memberId", String.valueOf(member.get("id")));
        post("/api/group/groupCreate.json", create);
        return gid;
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.await(done);
    }
}

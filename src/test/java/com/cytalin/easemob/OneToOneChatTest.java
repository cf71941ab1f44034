/*
 * Checks one-to-one chat from both sides by switching the signed-in user with
 * ChatTestSupport.logIn. Each switch opens a new ChatActivity, keyed by the other user's huanxinId
 * extra. The first test sends from the UI, injects a reply with sentByOtherDevice, reopens the
 * chat as the receiver, then reopens it as the sender to see the ack mark. The second test sends a
 * text with the is_video_call attribute straight through EMChatManager and checks that the
 * receiver's row shows it in the video-call text view. Because sending and list refreshes are
 * asynchronous, each step polls with await before it asserts.
 */
package com.cytalin.easemob;

import static com.cytalin.easemob.ChatTestSupport.await;
import static com.cytalin.easemob.ChatTestSupport.logIn;
import static com.cytalin.easemob.ChatTestSupport.sentByOtherDevice;
import static com.cytalin.easemob.ChatTestSupport.user;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** One-to-one chat: a typed text is sent and shows with its status, a reply arrives on screen, the other user reads it, and the sender sees it read. */
@RunWith(RobolectricTestRunner.class)
public class OneToOneChatTest {

    /**
     * ListView only keeps child views for visible rows, so the adapter position is offset by
     * getFirstVisiblePosition to find the child. For example, position 1 with first visible 0
     * gives child 1. A null is returned while the row is not laid out, so await can keep polling.
     */
    private static TextView row(ListView list, int position, int textId) {
        View v = list.getChildAt(position - list.getFirstVisiblePosition());
        return v == null ? null : (TextView) v.findViewById(textId);
    }

    @Test
    public void typedTextIsSentAndShownThenReplyArrivesAndOtherUserHasIt() throws Exception {
        Map<String, Object> zhang = user("13911110001", "张三");
        Map<String, Object> li = user("13911110002", "李四");
        logIn(zhang);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("huanxinId", String.valueOf(li.get("huanxinId")))).setup().get();
        EditText input = (EditText) chat.findViewById(R.id.et_sendmessage);
        ListView list = chat.getListView();

        // A blank send comes first. The later count of exactly one message shows that
        // whitespace-only input adds nothing.
        input.setText("   ");
        chat.findViewById(R.id.btn_send).performClick();
        input.setText("明天十点出车");
        chat.findViewById(R.id.btn_send).performClick();
        await(() -> list.getCount() == 1 && ((EMMessage) list.getItemAtPosition(0)).status == EMMessage.Status.SUCCESS);
        // The adapter can hold the message before the ListView has made its child, so the row is
        // awaited separately.
        await(() -> row(list, 0, R.id.tv_send_chatcontent) != null);
        assertEquals("明天十点出车", row(list, 0, R.id.tv_send_chatcontent).getText().toString());
        // After a successful send the input box is emptied.
        assertEquals("", input.getText().toString());
        // Once sending ends, the progress spinner is hidden, and the status mark beside it must
        // stay hidden too.
        await(() -> list.getChildAt(0).findViewById(R.id.pb_sending).getVisibility() == View.GONE);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.msg_status).getVisibility());

        sentByOtherDevice(li, zhang, "收到");
        await(() -> list.getCount() == 2 && row(list, 1, R.id.tv_rec_chatcontent) != null);
        assertEquals("收到", row(list, 1, R.id.tv_rec_chatcontent).getText().toString());
        // With this chat open, the incoming reply counts as read, so the conversation's unread
        // count stays at zero.
        assertEquals(0, EMChatManager.getInstance().getConversation(String.valueOf(li.get("huanxinId"))).getUnreadMsgCount());

        // The test switches the signed-in user to the receiver and opens the chat with the sender,
        // whose message must show in the receive layout.
        logIn(li);
        ChatActivity liChat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("huanxinId", String.valueOf(zhang.get("huanxinId")))).setup().get();
        ListView liList = liChat.getListView();
        await(() -> row(liList, 0, R.id.tv_rec_chatcontent) != null);
        assertEquals("明天十点出车", row(liList, 0, R.id.tv_rec_chatcontent).getText().toString());

        // The sender reopens the chat after the receiver has opened it. The awaited ack view on
        // the first row shows that the sent message was read.
        logIn(zhang);
        ChatActivity again = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("huanxinId", String.valueOf(li.get("huanxinId")))).setup().get();
        await(() -> again.getListView().getChildCount() == 2
                && again.getListView().getChildAt(0).findViewById(R.id.tv_ack).getVisibility() == View.VISIBLE);
    }

    @Test
    public void receivedVideoCallRecordShowsItsText() throws Exception {
        Map<String, Object> wei = user("13900017001", "魏五");
        Map<String, Object> tao = user("13900017002", "陶六");
        logIn(wei);
        // The message is built and sent through EMChatManager rather than the UI. The
        // is_video_call attribute makes the receiver's row use the video-call text view.
        EMMessage call = EMMessage.createSendMessage(EMMessage.Type.TXT);
        call.addBody(new TextMessageBody("视频通话 00:42"));
        call.setAttribute("is_video_call", true);
        call.setReceipt(String.valueOf(tao.get("huanxinId")));
        EMChatManager.getInstance().sendMessage(call, null);
        // The test waits for delivery before switching user, so the receiver's conversation
        // already holds the message.
        await(() -> call.status == EMMessage.Status.SUCCESS);
        logIn(tao);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("huanxinId", String.valueOf(wei.get("huanxinId")))).setup().get();
        await(() -> row(chat.getListView(), 0, R.id.tv_rec_chatcontentvideo) != null);
        assertEquals("视频通话 00:42", row(chat.getListView(), 0, R.id.tv_rec_chatcontentvideo).getText().toString());
    }
}

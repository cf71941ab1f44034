package com.cytalin.easemob;

import static com.cytalin.easemob.ChatTestSupport.await;
import static com.cytalin.easemob.ChatTestSupport.logIn;
import static com.cytalin.easemob.ChatTestSupport.sentByOtherDevice;
import static com.cytalin.easemob.ChatTestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** One-to-one chat: a typed text is sent, shows with its status, a reply arrives on screen, and the text reaches the other user. */
@RunWith(RobolectricTestRunner.class)
public class OneToOneChatTest {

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

        input.setText("   ");
        chat.findViewById(R.id.btn_send).performClick();
        input.setText("明天十点出车");
        chat.findViewById(R.id.btn_send).performClick();
        await(() -> list.getCount() == 1 && ((EMMessage) list.getItemAtPosition(0)).status == EMMessage.Status.SUCCESS);
        await(() -> row(list, 0, R.id.tv_send_chatcontent) != null);
        assertEquals("明天十点出车", row(list, 0, R.id.tv_send_chatcontent).getText().toString());
        assertEquals("", input.getText().toString());
        await(() -> list.getChildAt(0).findViewById(R.id.pb_sending).getVisibility() == View.GONE);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.msg_status).getVisibility());

        sentByOtherDevice(li, zhang, "收到");
        await(() -> list.getCount() == 2 && row(list, 1, R.id.tv_rec_chatcontent) != null);
        assertEquals("收到", row(list, 1, R.id.tv_rec_chatcontent).getText().toString());
        assertEquals(0, EMChatManager.getInstance().getConversation(String.valueOf(li.get("huanxinId"))).getUnreadMsgCount());

        logIn(li);
        EMChatManager.getInstance().loadAllConversations();
        EMConversation got = EMChatManager.getInstance().getConversation(String.valueOf(zhang.get("huanxinId")));
        assertEquals(1, got.getUnreadMsgCount());
        assertTrue(got.getLastMessage().direct == EMMessage.Direct.RECEIVE);
        assertEquals("明天十点出车", ((TextMessageBody) got.getLastMessage().getBody()).getMessage());
    }
}

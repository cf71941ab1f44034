/*
 * Sends a text to one user, then forwards it through the long-press menu to another. The longPress
 * test hands results back by hand: ContextMenu is built from the intent the chat started for a
 * result, and its result code and intent are delivered back with receiveResult. The contact picker
 * and the second chat are then built from the intents that followed. sendIn serves both for
 * sending and for opening the chat that should already hold the forwarded copy.
 */
package com.cytalin.easemob;

import static com.cytalin.easemob.ChatTestSupport.await;
import static com.cytalin.easemob.ChatTestSupport.logIn;
import static com.cytalin.easemob.ChatTestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.easemob.chatuidemo.activity.ChatActivity;
import com.cytalin.easemob.chatuidemo.activity.ContextMenu;
import com.cytalin.easemob.chatuidemo.activity.ForwardMessageActivity;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.Store;

/** A sent message is forwarded from its long-press menu to a contact picked from the list. */
@RunWith(RobolectricTestRunner.class)
public class ForwardMessageTest {

    /**
     * With text it types and taps send. With null it only opens the chat, so the message must
     * already be present.
     */
    private static ChatActivity sendIn(Intent open, String text) throws Exception {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        if (text != null) {
            ((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
            chat.findViewById(R.id.btn_send).performClick();
        }
        ListView list = chat.getListView();
        // Waits for exactly one message in the adapter, with status SUCCESS, and one row view laid
        // out. Later code reads child 0 and would find nothing before layout.
        await(() -> list.getCount() == 1 && ((EMMessage) list.getItemAtPosition(0)).status == EMMessage.Status.SUCCESS && list.getChildCount() == 1);
        return chat;
    }

    @Test
    public void longPressForwardsToPickedContact() throws Exception {
        Map<String, Object> me = user("13988880001", "韩一");
        Map<String, Object> yang = user("13988880002", "杨二");
        Map<String, Object> zhu = user("13988880003", "朱三");
        // A friend row from me to zhu is inserted directly, so the forward picker lists zhu as its
        // only contact, while yang is just the first chat's partner.
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("memberId", String.valueOf(me.get("id")));
        f.put("friendId", String.valueOf(zhu.get("id")));
        Store.insert("friend", f);
        logIn(me);
        ChatActivity chat = sendIn(new Intent().putExtra("huanxinId", String.valueOf(yang.get("huanxinId"))), "运单号 A1024");

        chat.getListView().getChildAt(0).findViewById(R.id.tv_send_chatcontent).performLongClick();
        // The long press starts ContextMenu for a result. The chat only reacts once that result is
        // fed back to it below.
        ShadowActivity.IntentForResult menu = shadowOf(chat).getNextStartedActivityForResult();
        ContextMenu menuScreen = Robolectric.buildActivity(ContextMenu.class, menu.intent).setup().get();
        menuScreen.findViewById(R.id.tv_forward).performClick();
        shadowOf(chat).receiveResult(menu.intent, shadowOf(menuScreen).getResultCode(), shadowOf(menuScreen).getResultIntent());

        Intent pick = shadowOf(chat).getNextStartedActivity();
        ForwardMessageActivity forward = Robolectric.buildActivity(ForwardMessageActivity.class, pick).setup().get();
        ListView contacts = (ListView) forward.findViewById(R.id.list);
        await(() -> contacts.getChildCount() == 1);
        assertEquals("朱三", ((TextView) contacts.getChildAt(0).findViewById(R.id.name)).getText().toString());
        contacts.performItemClick(contacts.getChildAt(0), 0, 0);
        // The picker asks for confirmation in a dialog; tapping determine sends the forward and
        // opens the chat with zhu.
        ShadowDialog.getLatestDialog().findViewById(R.id.determine).performClick();

        Intent toZhu = shadowOf(forward).getNextStartedActivity();
        assertEquals(String.valueOf(zhu.get("huanxinId")), toZhu.getStringExtra("huanxinId"));
        // The null text only opens zhu's chat. The single SUCCESS message there must carry the
        // original text, shown in a visible sent-content view.
        ChatActivity second = sendIn(toZhu, null);
        EMMessage copy = (EMMessage) second.getListView().getItemAtPosition(0);
        assertEquals("运单号 A1024", ((TextMessageBody) copy.getBody()).getMessage());
        assertEquals(View.VISIBLE, second.getListView().getChildAt(0).findViewById(R.id.tv_send_chatcontent).getVisibility());
    }
}

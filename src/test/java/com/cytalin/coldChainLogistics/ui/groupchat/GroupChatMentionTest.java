/*
 * Covers two sends in one group chat. Typing @ opens the member picker for a result, and the
 * chosen member's result is handed back to the chat as the system would. This fills the input with
 * the mention, and the sent message carries that member's id in its em_at_list attribute. The stub
 * store's member list for the group is then overwritten to hold only the other member, so the
 * signed-in user is no longer in it. The next send must then fail, with a toast of the fail text
 * plus the not-in-group reason and a visible status mark on its row.
 */
package com.cytalin.coldChainLogistics.ui.groupchat;

import static com.cytalin.easemob.ChatTestSupport.await;
import static com.cytalin.easemob.ChatTestSupport.group;
import static com.cytalin.easemob.ChatTestSupport.logIn;
import static com.cytalin.easemob.ChatTestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.ui.groupchat.group.entity.GroupMemberList;
import com.cytalin.easemob.chatuidemo.activity.AtActivity;
import com.cytalin.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chat.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

import stubserver.Store;

/** In a group chat "@" picks a member to remind; once removed from the group, a message fails with its reason. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatMentionTest {

    @Test
    public void mentionPicksMemberThenSendingAfterRemovalFails() throws Exception {
        Map<String, Object> me = user("13977770001", "蒋五");
        Map<String, Object> shen = user("13977770002", "沈六");
        logIn(me);
        String groupId = group("仓储群", me, shen);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("groupId", groupId).putExtra("chatType", 2)).setup().get();
        EditText input = (EditText) chat.findViewById(R.id.et_sendmessage);
        // Appending the character, as typing would, is what must start the picker; nothing is
        // clicked.
        input.getText().append("@");
        ShadowActivity.IntentForResult at = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(AtActivity.class.getName(), at.intent.getComponent().getClassName());
        AtActivity pick = Robolectric.buildActivity(AtActivity.class, at.intent).setup().get();
        ListView members = (ListView) pick.findViewById(R.id.listview);
        await(() -> members.getCount() == 2);
        // Row order is not assumed: row 0 is used if it holds 沈六, otherwise row 1.
        int shenRow = "沈六".equals(((GroupMemberList) members.getItemAtPosition(0)).getRealName()) ? 0 : 1;
        members.performItemClick(null, shenRow, 0);
        // Hands the picker's result intent to the chat as if the picker had just returned.
        shadowOf(chat).receiveResult(at.intent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        // The mention is @, the member's name and one trailing space, so more text can be appended
        // straight after it.
        assertEquals("@沈六 ", input.getText().toString());
        input.getText().append("下午盘点");
        chat.findViewById(R.id.btn_send).performClick();
        ListView list = chat.getListView();
        await(() -> list.getCount() == 1 && ((EMMessage) list.getItemAtPosition(0)).status == EMMessage.Status.SUCCESS);
        // The mention travels as the member's huanxinId, not as the displayed name.
        assertEquals(String.valueOf(shen.get("huanxinId")), ((EMMessage) list.getItemAtPosition(0)).getStringAttribute("em_at_list"));

        // The members field is replaced by 沈六's id alone, which drops the signed-in user from the
        // group.
        Store.get("easemob_group", "groupId", groupId).put("members", String.valueOf(shen.get("huanxinId")));
        input.setText("还在群里吗");
        chat.findViewById(R.id.btn_send).performClick();
        await(() -> list.getCount() == 2 && ((EMMessage) list.getItemAtPosition(1)).status == EMMessage.Status.FAIL);
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(chat.getString(R.string.send_fail)));
        // The toast is the generic send-failure text with the not-in-the-group reason appended to
        // it.
        assertEquals(chat.getString(R.string.send_fail) + chat.getString(R.string.error_send_not_in_the_group), ShadowToast.getTextOfLatestToast());
        // The failed row's status view must become visible.
        await(() -> list.getChildAt(1) != null && list.getChildAt(1).findViewById(R.id.msg_status).getVisibility() == View.VISIBLE);
    }
}

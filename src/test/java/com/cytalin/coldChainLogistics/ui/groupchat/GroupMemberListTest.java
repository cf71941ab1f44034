/*
 * Opens the member list from a group chat and checks what it shows for a two-member group: both
 * names appear and every row hides its add control. The member screen is built from the intent the
 * chat started, so whatever the chat puts there for this caller is what the screen receives. The
 * test relies on that intent to make the list leave out the add control. Rows are read from the
 * list's attached children.
 */
package com.cytalin.coldChainLogistics.ui.groupchat;

import static com.cytalin.easemob.ChatTestSupport.await;
import static com.cytalin.easemob.ChatTestSupport.group;
import static com.cytalin.easemob.ChatTestSupport.logIn;
import static com.cytalin.easemob.ChatTestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.ui.groupchat.group.activity.GroupmemberListActivity;
import com.cytalin.easemob.chatuidemo.activity.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** 群成员 in a group chat lists the group's members, with no 添加 (that is for team and board callers). */
@RunWith(RobolectricTestRunner.class)
public class GroupMemberListTest {

    @Test
    public void membersFromGroupChatShowWithoutAdd() throws Exception {
        Map<String, Object> me = user("13945450001", "韩九");
        Map<String, Object> other = user("13945450002", "杨十");
        logIn(me);
        String groupId = group("配送群", me, other);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("groupId", groupId).putExtra("chatType", 2)).setup().get();
        chat.findViewById(R.id.tv_group_members).performClick();
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals(GroupmemberListActivity.class.getName(), open.getComponent().getClassName());
        GroupmemberListActivity members = Robolectric.buildActivity(GroupmemberListActivity.class, open).setup().get();
        ListView list = (ListView) members.findViewById(R.id.listview);
        // Exactly two attached rows is taken as the list having loaded, one row per member.
        await(() -> list.getChildCount() == 2);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText()).append(' ');
            // Each row's add view must be GONE, not merely invisible.
            assertEquals(View.GONE, list.getChildAt(i).findViewById(R.id.add).getVisibility());
        }
        // The names are joined with spaces and searched, so row order does not matter.
        assertTrue(names.toString().contains("韩九") && names.toString().contains("杨十"));
    }
}

/*
 * Tests the group membership screens against the chat SDK and the stub store together. One test
 * creates a group from ticked contacts and checks both the SDK group and the delete screen's list.
 * It then adds a member through the add picker and removes it through the delete screen, each time
 * waiting for the SDK group and the store's chat_group memberIds to agree. The other tests cover
 * the add picker (a tick kept across the address book, a failed friend list, a contact's photo)
 * and the delete screen (ticks under scrolling, confirming with no member list). Friendships are
 * rows inserted straight into the store, and each screen is built from the intent its caller
 * started.
 */
package com.cytalin.coldChainLogistics.ui.groupchat;

import static com.cytalin.easemob.ChatTestSupport.await;
import static com.cytalin.easemob.ChatTestSupport.group;
import static com.cytalin.easemob.ChatTestSupport.logIn;
import static com.cytalin.easemob.ChatTestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.ui.addressbook.Contacts_Activity;
import com.cytalin.coldChainLogistics.ui.groupchat.group.activity.GroupDeleteActivity;
import com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport;
import com.cytalin.easemob.chatuidemo.activity.ChatActivity;
import com.cytalin.easemob.chatuidemo.activity.GroupPickContactsActivity;
import com.easemob.chat.EMGroupManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.Store;

/** A group is created from picked contacts; its members show; a member is added, then removed. */
@RunWith(RobolectricTestRunner.class)
public class GroupCreateJoinQuitTest {

    /**
     * Looks only at the list's attached child views, so a member scrolled out of view or not yet
     * loaded gives null. The first row whose name view matches exactly is returned, and rows
     * without a name view are skipped.
     */
    private static View rowNamed(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i).findViewById(R.id.name);
            if (t != null && name.equals(t.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Inserts a one-way friend row from me to other, using their id values as strings; the tests
     * rely on this row to make other appear in me's pickers.
     */
    private static void befriend(Map<String, Object> me, Map<String, Object> other) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("memberId", String.valueOf(me.get("id")));
        f.put("friendId", String.valueOf(other.get("id")));
        Store.insert("friend", f);
    }

    /**
     * Builds a new delete screen each time it is called and waits for the named member's row, so
     * the list returned reflects the group as it is now. The next started activity must be the
     * delete screen, so any earlier started intent must already have been consumed.
     */
    private static ListView deleteScreenList(ChatActivity chat, String name) throws Exception {
        chat.findViewById(R.id.tv_group_delete).performClick();
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals(GroupDeleteActivity.class.getName(), open.getComponent().getClassName());
        GroupDeleteActivity del = Robolectric.buildActivity(GroupDeleteActivity.class, open).setup().get();
        ListView list = (ListView) del.findViewById(R.id.listview);
        await(() -> rowNamed(list, name) != null);
        return list;
    }

    @Test
    public void createShowMembersThenJoinAndQuit() throws Exception {
        Map<String, Object> me = user("13966660001", "郑一");
        Map<String, Object> b = user("13966660002", "冯二");
        Map<String, Object> c = user("13966660003", "陈三");
        Map<String, Object> d = user("13966660004", "褚四");
        befriend(me, b);
        befriend(me, c);
        befriend(me, d);
        logIn(me);

        // Confirming on this contact screen must create the group and open its chat, whose intent
        // carries groupId and chatType.
        GroupChatActivity2 pick = Robolectric.buildActivity(GroupChatActivity2.class).setup().get();
        ListView contacts = (ListView) pick.findViewById(R.id.list);
        // Seeing 陈三 is taken as the sign that the friend list has loaded.
        await(() -> rowNamed(contacts, "陈三") != null);
        rowNamed(contacts, "冯二").findViewById(R.id.checkbox).performClick();
        rowNamed(contacts, "陈三").findViewById(R.id.checkbox).performClick();
        pick.findViewById(R.id.right_text).performClick();
        // Creation finishes asynchronously, so the test waits until an activity has been started
        // before consuming its intent.
        await(() -> shadowOf(pick).peekNextStartedActivity() != null);
        Intent open = shadowOf(pick).getNextStartedActivity();
        String groupId = open.getStringExtra("groupId");
        assertEquals(2, open.getIntExtra("chatType", 0));
        // Three members: the signed-in user plus the two ticked friends.
        assertEquals(3, EMGroupManager.getInstance().getGroup(groupId).getMembers().size());

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        ListView members = deleteScreenList(chat, "陈三");
        // A count of 3 shows the creator is listed along with both friends.
        assertEquals(3, members.getCount());
        assertTrue(rowNamed(members, "郑一") != null && rowNamed(members, "冯二") != null);

        chat.findViewById(R.id.tv_group_add).performClick();
        // The add picker is started for a result, and the chat applies the new members once it
        // receives that result.
        Intent add = shadowOf(chat).getNextStartedActivityForResult().intent;
        GroupPickContactsActivity picker = Robolectric.buildActivity(GroupPickContactsActivity.class, add).setup().get();
        ListView pickList = (ListView) picker.findViewById(R.id.listview);
        await(() -> rowNamed(pickList, "褚四") != null);
        View row = rowNamed(pickList, "褚四");
        pickList.performItemClick(row, pickList.getPositionForView(row), 0);
        picker.findViewById(R.id.btn_save).performClick();
        shadowOf(chat).receiveResult(add, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Both records must take the new member: the SDK group holds huanxinIds, while the store's
        // memberIds holds app ids.
        await(() -> EMGroupManager.getInstance().getGroup(groupId).getMembers().contains(String.valueOf(d.get("huanxinId"))));
        await(() -> String.valueOf(Store.get("chat_group", "huanxinId", groupId).get("memberIds")).contains(String.valueOf(d.get("id"))));
        ListView withD = deleteScreenList(chat, "褚四");
        assertEquals(4, withD.getCount());

        View dRow = rowNamed(withD, "褚四");
        // Ticking 褚四 and confirming must remove that member and close the delete screen.
        withD.performItemClick(dRow, withD.getPositionForView(dRow), 0);
        // The list's context is the delete screen built inside deleteScreenList, reached here
        // without keeping a reference to it.
        Activity del = (Activity) withD.getContext();
        del.findViewById(R.id.right_text).performClick();
        await(del::isFinishing);
        assertTrue(!EMGroupManager.getInstance().getGroup(groupId).getMembers().contains(String.valueOf(d.get("huanxinId"))));
        await(() -> !String.valueOf(Store.get("chat_group", "huanxinId", groupId).get("memberIds")).contains(String.valueOf(d.get("id"))));
        // A fresh delete screen must show the group back at three members.
        ListView after = deleteScreenList(chat, "陈三");
        assertEquals(3, after.getCount());
    }

    /** The add-member picker of a group of {@code me} and {@code member}, opened from the group chat, its friends listed. */
    private static GroupPickContactsActivity addMemberPicker(Map<String, Object> me, Map<String, Object> member) throws Exception {
        // Signing in happens here, after callers have inserted any friendships, so the picker's
        // friend list can include them.
        logIn(me);
        String groupId = group("冷库群", me, member);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("groupId", groupId).putExtra("chatType", 2)).setup().get();
        chat.findViewById(R.id.tv_group_add).performClick();
        return Robolectric.buildActivity(GroupPickContactsActivity.class,
                shadowOf(chat).getNextStartedActivityForResult().intent).setup().get();
    }

    @Test
    public void contactTickedBeforeAddressBookIsSaved() throws Exception {
        Map<String, Object> me = user("13900018410", "卫一");
        Map<String, Object> friend = user("13900018411", "蒋二");
        befriend(me, friend);
        GroupPickContactsActivity picker = addMemberPicker(me, user("13900018412", "沈三"));
        ListView list = (ListView) picker.findViewById(R.id.listview);
        await(() -> rowNamed(list, "蒋二") != null);
        View row = rowNamed(list, "蒋二");
        // 蒋二 is ticked before the address book is opened.
        list.performItemClick(row, list.getPositionForView(row), 0);

        picker.findViewById(R.id.relat).performClick();
        Intent book = shadowOf(picker).getNextStartedActivityForResult().intent;
        Contacts_Activity contacts = Robolectric.buildActivity(Contacts_Activity.class, book).setup().get();
        // The address book is confirmed without choosing anyone and its result is handed back, so
        // the picker must keep the earlier tick across the round trip.
        contacts.findViewById(R.id.right_text).performClick();
        shadowOf(picker).receiveResult(book, Activity.RESULT_OK, shadowOf(contacts).getResultIntent());

        picker.findViewById(R.id.btn_save).performClick();
        Intent result = shadowOf(picker).getResultIntent();
        // The saved result must list the ticked friend both by app id and by huanxinId.
        assertTrue(Arrays.asList(result.getStringArrayExtra("newmembers")).contains(String.valueOf(friend.get("id"))));
        assertTrue(Arrays.asList(result.getStringArrayExtra("newhuanxins")).contains(String.valueOf(friend.get("huanxinId"))));
    }

    @Test
    public void pickerWhoseFriendListFailedStillOpensAddressBookAndSaves() throws Exception {
        Map<String, Object> me = user("13900018413", "韩一");
        logIn(me);
        String groupId = group("冷库群", me, user("13900018414", "杨二"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("groupId", groupId).putExtra("chatType", 2)).setup().get();
        chat.findViewById(R.id.tv_group_add).performClick();
        Intent add = shadowOf(chat).getNextStartedActivityForResult().intent;
        // the phone is offline by now: the friend list request cannot reach the app server
        ShareInfo.newInstance(RuntimeEnvironment.getApplication()).put(ShareInfo.XXZX_IP, "http://127.0.0.1:1");
        GroupPickContactsActivity picker = Robolectric.buildActivity(GroupPickContactsActivity.class, add).setup().get();
        // Waits until StartHomeSupport reports that a reply came, here the failure, before the
        // picker is touched.
        await(StartHomeSupport::answered);

        picker.findViewById(R.id.relat).performClick();
        assertEquals(Contacts_Activity.class.getName(),
                shadowOf(picker).getNextStartedActivityForResult().intent.getComponent().getClassName());
        picker.findViewById(R.id.btn_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Saving with nothing ticked still returns RESULT_OK with an empty huanxin array; a
        // missing array would make this line throw.
        assertEquals(0, shadowOf(picker).getResultIntent().getStringArrayExtra("newhuanxins").length);
    }

    @Test
    public void pickerRowShowsTheContactsOwnPhoto() throws Exception {
        // A 36 by 36 green PNG is written to a temporary file to serve as the friend's photo.
        Bitmap bm = Bitmap.createBitmap(36, 36, Bitmap.Config.ARGB_8888);
        bm.eraseColor(Color.GREEN);
        File photo = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Map<String, Object> me = user("13900018415", "朱一");
        Map<String, Object> friend = user("13900018416", "秦二");
        // The photo is given as a file URL on the friend's map; the test relies on it reaching the
        // picker's friend list.
        friend.put("photoPath", "file://" + photo.getAbsolutePath());
        befriend(me, friend);
        GroupPickContactsActivity picker = addMemberPicker(me, user("13900018417", "许三"));
        ListView list = (ListView) picker.findViewById(R.id.listview);
        await(() -> rowNamed(list, "秦二") != null);
        ImageView avatar = (ImageView) rowNamed(list, "秦二").findViewById(R.id.avatar);
        await(() -> avatar.getDrawable() instanceof BitmapDrawable);
        // A width of 36 matches the written file, which shows the row loaded the contact's own
        // photo.
        assertEquals(36, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void ticksStayWithTheirMembersWhenRowsScroll() throws Exception {
        Map<String, Object> me = user("13900014010", "秦一");
        Map<String, Object> you = user("13900014011", "尤二");
        logIn(me);
        String groupId = group("冷库群", me, you);
        // The group's memberIds in the store are rebuilt from me, you and twelve more users, 14 in
        // all, so the delete list has rows that scrolling brings into and out of view. Their phone
        // numbers run from 13900014012 to 13900014023.
        StringBuilder ids = new StringBuilder(me.get("id") + "," + you.get("id"));
        for (int i = 12; i < 24; i++) {
            ids.append(',').append(user("139000140" + i, "成员" + i).get("id"));
        }
        Store.get("chat_group", "huanxinId", groupId).put("memberIds", ids.toString());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("groupId", groupId).putExtra("chatType", 2)).setup().get();
        ListView list = deleteScreenList(chat, "尤二");
        View row = rowNamed(list, "尤二");
        list.performItemClick(row, list.getPositionForView(row), 0);
        // Every row in view after scrolling half the list height must be unticked, so row views
        // reused for other members must not keep 尤二's tick.
        list.scrollListBy(list.getHeight() / 2);
        for (int i = 0; i < list.getChildCount(); i++) {
            assertFalse(((CheckBox) list.getChildAt(i).findViewById(R.id.checkbox)).isChecked());
        }
        list.scrollListBy(-list.getHeight() / 2);
        // Scrolling back must show 尤二 ticked again, so the tick belongs to the member, not to a
        // row view.
        assertTrue(((CheckBox) rowNamed(list, "尤二").findViewById(R.id.checkbox)).isChecked());
    }

    @Test
    public void confirmWithoutMemberListLeavesScreenOpen() throws Exception {
        Map<String, Object> me = user("13900014030", "何三");
        Map<String, Object> lv = user("13900014031", "吕四");
        logIn(me);
        // The group is made only in the chat SDK rather than through group(), so the delete screen
        // has no member list behind it.
        String groupId = EMGroupManager.getInstance().createPublicGroup("未登记群", "",
                new String[]{String.valueOf(lv.get("huanxinId"))}, false, 200).getGroupId();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("groupId", groupId).putExtra("chatType", 2)).setup().get();
        chat.findViewById(R.id.tv_group_delete).performClick();
        GroupDeleteActivity del = Robolectric.buildActivity(GroupDeleteActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        await(StartHomeSupport::answered);
        del.findViewById(R.id.right_text).performClick();
        // Confirming with no member list loaded must leave the delete screen open.
        assertFalse(del.isFinishing());
    }
}

/*
 * Exercises the contacts-group screen against the Store. It lists the default group, adds a named
 * group through its dialog, and moves the friend into that group from the friend's profile. It
 * then deletes the group, and checks that a blank name is refused and that the default group has
 * no delete button. setUp gives each test a fresh Store and a signed-in member with one friend.
 * groups joins the visible group names so the awaits can compare one string.
 */
package com.cytalin.coldChainLogistics.ui.addressbook;

import static com.cytalin.coldChainLogistics.ui.addressbook.AddressBookTest.befriend;
import static com.cytalin.coldChainLogistics.ui.organ.CreateOrganTest.await;
import static com.cytalin.coldChainLogistics.ui.organ.CreateOrganTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.easemob.chatuidemo.activity.UserProfileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.AccountRoutes;
import stubserver.Store;
import stubserver.StubServer;

/** Contacts groups (sections): create one, move a friend into it from the friend's details, delete it. */
@RunWith(RobolectricTestRunner.class)
public class SectionTest {
    /**
     * me is the signed-in member's record. Its id also serves as the default group's id in the
     * profile intent below.
     */
    private Map<String, Object> me;
    private Map<String, Object> friend;

    @Before
    public void setUp() throws Exception {
        // Resetting first keeps rows left by another test from showing up as extra groups or
        // friends.
        StubServer.reset();
        me = logIn("13800000061", "韩我");
        friend = AccountRoutes.signUp("13800000062", "secret", "杨友");
        befriend(me, friend);
    }

    @Test
    public void createMoveIntoAndDeleteSection() throws Exception {
        SectionalizationActivity sections = Robolectric.buildActivity(SectionalizationActivity.class).setup().get();
        ListView list = sections.findViewById(R.id.drag_list);
        // The list fills after a request returns, so each check waits for the joined names. At
        // first only the default group is expected.
        await(() -> "我的好友".equals(groups(list)));
        sections.findViewById(R.id.linear_add_section).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.edit_section_name)).setText("同事");
        add.findViewById(R.id.determine).performClick();
        await(() -> "我的好友,同事".equals(groups(list)));

        // the friend's details (as the by-group list opens them) lead to moving the friend
        Intent open = new Intent().putExtra("keyid", String.valueOf(friend.get("id")))
                .putExtra("groupId", String.valueOf(me.get("id"))).putExtra("groupName", "我的好友");
        // The extras are the ones the by-group list passes, with the member's own id as the id of
        // the default group.
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, open).setup().get();
        TextView group = profile.findViewById(R.id.tv_colleagues);
        await(() -> "我的好友".equals(group.getText().toString()));
        profile.findViewById(R.id.relat).performClick();
        ContactMoveSectionActivity move = Robolectric.buildActivity(ContactMoveSectionActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        ListView targets = move.findViewById(R.id.listview);
        await(() -> targets.getAdapter().getCount() == 2);
        // Position 1 is the second target, the new group, after the default group at 0. Waiting
        // for two targets first ensures the click has a row to land on.
        targets.performItemClick(null, 1, 1);
        await(move::isFinishing);
        assertEquals("同事", group.getText().toString());
        // The new group's id is found by name in contacts_group and compared with the friend row's
        // groupId, so the move is checked in the stored data as well as on screen.
        String sectionId = String.valueOf(Store.find("contacts_group", g -> "同事".equals(g.get("groupName"))).get(0).get("id"));
        assertEquals(sectionId, Store.find("friend", f -> String.valueOf(me.get("id")).equals(f.get("memberId"))).get(0).get("groupId"));

        // deleting the section asks first, then the friend is back in the default group
        list.getAdapter().getView(1, null, list).findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.determine).performClick();
        await(() -> "我的好友".equals(groups(list)));
        // Once the group is deleted, the friend row's groupId is null.
        assertEquals(null, Store.find("friend", f -> String.valueOf(me.get("id")).equals(f.get("memberId"))).get(0).get("groupId"));
    }

    @Test
    public void defaultSectionCannotBeDeletedAndEmptyNameIsRefused() throws Exception {
        SectionalizationActivity sections = Robolectric.buildActivity(SectionalizationActivity.class).setup().get();
        ListView list = sections.findViewById(R.id.drag_list);
        await(() -> "我的好友".equals(groups(list)));
        // The default group's row keeps its delete button INVISIBLE.
        assertEquals(android.view.View.INVISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.tv_delete).getVisibility());
        sections.findViewById(R.id.linear_add_section).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        // determine is pressed with the name left empty. A toast appears, the dialog stays open
        // and no contacts_group row is written.
        add.findViewById(R.id.determine).performClick();
        assertEquals("请输入分组名称", ShadowToast.getTextOfLatestToast());
        assertEquals(true, add.isShowing());
        assertEquals(0, Store.table("contacts_group").size());
    }

    /**
     * Builds each row from the adapter and joins the item texts in list order, with a comma only
     * between names. An empty adapter gives "", and rows 我的好友 and 同事 give "我的好友,同事".
     */
    static String groups(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView t = list.getAdapter().getView(i, null, list).findViewById(R.id.drag_list_item_text);
            sb.append(sb.length() == 0 ? "" : ",").append(t.getText());
        }
        return sb.toString();
    }
}

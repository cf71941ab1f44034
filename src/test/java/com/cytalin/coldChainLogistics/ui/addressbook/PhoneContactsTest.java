/*
 * Registers PhoneBook under the contacts authority, so screens that read the phone's contacts get
 * two fixed entries. Only one of their numbers belongs to an account. One test goes from the
 * address book's header entry to ActivityAddFriends and expects only that member, with
 * R.id.yaoqing visible. The other filters ContactListActivity by digits and expects the tapped
 * contact returned with RESULT_OK and its number stripped of separators.
 */
package com.cytalin.coldChainLogistics.ui.addressbook;

import static com.cytalin.coldChainLogistics.ui.organ.CreateOrganTest.await;
import static com.cytalin.coldChainLogistics.ui.organ.CreateOrganTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.coldChainLogistics.ui.addressbook.addbooklist.GroupMemberBean;
import com.cytalin.coldChainLogistics.ui.addressbook.addbooklist.activity.ActivityAddFriends;
import com.cytalin.coldChainLogistics.ui.addressbook.addbooklist.activity.ContactListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.AccountRoutes;
import stubserver.StubServer;

/** The phone's own address book: members among its numbers can be asked as friends; a number can be picked. */
@RunWith(RobolectricTestRunner.class)
public class PhoneContactsTest {

    /** The phone's contacts: two people, one of them a member of the platform. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query returns the same two rows, whatever the uri, selection or sort. The
            // columns come from the caller's projection, and addRow needs a matching length, so
            // callers must ask for exactly two columns, name then number.
            MatrixCursor c = new MatrixCursor(projection);
            // One number is written with spaces and the other with dashes. The first must still
            // match an account, and the second comes back in the picked result without its dashes.
            c.addRow(new Object[]{"Zhu Member", "138 0000 0072"});
            c.addRow(new Object[]{"An Other", "139-0000-0099"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        // Installed before any activity is built, so every contacts query in these tests reaches
        // PhoneBook.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        logIn("13800000071", "许我");
        // Only the first phone-book number gets an account; the second has none.
        AccountRoutes.signUp("13800000072", "secret", "朱会员");
    }

    @Test
    public void membersAmongPhoneNumbersCanBeAskedAsFriends() throws Exception {
        AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) book.findViewById(R.id.pulltorefresh_listview)).getRefreshableView();
        View entry = null;
        for (int i = 0; i < list.getHeaderViewsCount() && entry == null; i++) {
            entry = list.getAdapter().getView(i, null, list).findViewById(R.id.addressbook);
        }
        entry.performClick();
        Intent next = shadowOf(book).getNextStartedActivity();
        ActivityAddFriends friends = Robolectric.buildActivity(ActivityAddFriends.class, next).setup().get();
        ListView found = friends.findViewById(R.id.listview);
        // Waits for the matching, which must keep only the one member out of the two numbers.
        await(() -> found.getAdapter().getCount() == 1);
        View row = found.getAdapter().getView(0, null, found);
        assertEquals("朱会员", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.yaoqing).getVisibility());
    }

    @Test
    public void pickedPhoneContactGoesBackToCaller() {
        ContactListActivity pick = Robolectric.buildActivity(ContactListActivity.class).setup().get();
        ListView list = pick.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        ((android.widget.EditText) pick.findViewById(R.id.query)).setText("0099");
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        // The contact comes back as a serialized GroupMemberBean under contact, with the mobile
        // number's dashes removed.
        GroupMemberBean contact = (GroupMemberBean) shadowOf(pick).getResultIntent().getSerializableExtra("contact");
        assertEquals("An Other", contact.getRealName());
        assertEquals("13900000099", contact.getMobile());
    }
}

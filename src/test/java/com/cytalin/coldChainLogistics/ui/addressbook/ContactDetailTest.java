/*
 * Follows one path from the address book to the dialer. With two friends loaded, the second row is
 * tapped and the profile is built from the intent the book started. The number shown there must be
 * the one that friend signed up with. Tapping mind opens a call dialog with the same number, and
 * confirming it starts ACTION_DIAL with a tel: URI.
 */
package com.cytalin.coldChainLogistics.ui.addressbook;

import static com.cytalin.coldChainLogistics.ui.addressbook.AddressBookTest.befriend;
import static com.cytalin.coldChainLogistics.ui.organ.CreateOrganTest.await;
import static com.cytalin.coldChainLogistics.ui.organ.CreateOrganTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.easemob.chatuidemo.activity.UserProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.AccountRoutes;
import stubserver.StubServer;

/** A contact's details open from the address book; the phone number dials through the call dialog. */
@RunWith(RobolectricTestRunner.class)
public class ContactDetailTest {

    @Test
    public void detailsShowAndNumberDials() throws Exception {
        StubServer.reset();
        Map<String, Object> me = logIn("13800000051", "蒋我");
        befriend(me, AccountRoutes.signUp("13800000052", "secret", "沈友"));
        befriend(me, AccountRoutes.signUp("13800000053", "secret", "吕友"));
        AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) book.findViewById(R.id.pulltorefresh_listview)).getRefreshableView();
        await(() -> "吕友,沈友".equals(AddressBookTest.names(list)));
        // Positions count the headers, so header count + 1 is the second contact. In sorted order
        // that is the friend signed up first, whose number the profile must show.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);

        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class,
                shadowOf(book).getNextStartedActivity()).setup().get();
        TextView phone = profile.findViewById(R.id.phone_nub);
        // The profile fills in asynchronously, so await polls for the number.
        await(() -> "13800000052".equals(phone.getText().toString()));

        profile.findViewById(R.id.mind).performClick();
        // The dialog is found as the latest one shown, so no other dialog may open between the tap
        // and this read.
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("13800000052", ((TextView) call.findViewById(R.id.tv_phone)).getText().toString());
        call.findViewById(R.id.tv_call).performClick();
        Intent dial = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000052", dial.getDataString());
    }
}

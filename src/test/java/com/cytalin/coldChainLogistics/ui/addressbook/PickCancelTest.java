/*
 * Checks that a member ticked in the contact picker, then left with either the on-screen back
 * arrow or the Back key, is not added as a participant on the meeting form. Both tests run
 * pickThenLeave with different accounts.
 */
package com.cytalin.coldChainLogistics.ui.addressbook;

import static com.cytalin.coldChainLogistics.ui.assets.ModuleSupport.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.ui.meeting.activity.MeetAddActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubserver.AccountRoutes;

/** A member ticked in the picker and then left with the back arrow or the Back key does not become a meeting's participant. */
@RunWith(RobolectricTestRunner.class)
public class PickCancelTest {

    @Test
    public void aPickLeftWithBackDoesNotReachTheMeeting() throws Exception {
        pickThenLeave("13900000131", "13900000132", false);
    }

    @Test
    public void aPickLeftWithTheBackKeyDoesNotReachTheMeeting() throws Exception {
        pickThenLeave("13900000133", "13900000134", true);
    }

    /**
     * mobile is the signed-in member, and guestMobile is the account offered in the picker.
     * backKey chooses the Back key over the arrow.
     */
    private static void pickThenLeave(String mobile, String guestMobile, boolean backKey) throws Exception {
        member(mobile);
        Map<String, Object> guest = AccountRoutes.signUp(guestMobile, "secret", "李四");
        // The guest joins the company whose id sign-in stored under "corid", so the picker lists
        // the guest.
        ContactPicking.join(ShareInfo.newInstance(RuntimeEnvironment.getApplication()).getString("corid"), String.valueOf(guest.get("id")));
        MeetAddActivity add = open(MeetAddActivity.class);
        ListView rows = (ListView) add.findViewById(R.id.ll);
        // Row 6 must be the participant row, so a change in the form's row order fails here
        // instead of clicking the wrong row.
        assertTrue(text(rows.getAdapter().getView(6, null, rows)).contains("参与人"));
        rows.getAdapter().getView(6, null, rows).findViewById(R.id.title).performClick();
        if (backKey) {
            ContactPicking.tickThenBackKey(add, "李四");
        } else {
            ContactPicking.tickThenBack(add, "李四");
        }
        // A fresh row view is built from the adapter so it shows the form's current participants.
        assertFalse(text(rows.getAdapter().getView(6, null, rows)).contains("李四"));
    }
}

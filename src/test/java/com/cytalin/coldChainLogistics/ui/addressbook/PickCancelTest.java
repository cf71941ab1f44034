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

/** A member ticked in the picker and then left with Back does not become a meeting's participant. */
@RunWith(RobolectricTestRunner.class)
public class PickCancelTest {

    @Test
    public void aPickLeftWithBackDoesNotReachTheMeeting() throws Exception {
        member("13900000131");
        Map<String, Object> guest = AccountRoutes.signUp("13900000132", "secret", "李四");
        ContactPicking.join(ShareInfo.newInstance(RuntimeEnvironment.getApplication()).getString("corid"), String.valueOf(guest.get("id")));
        MeetAddActivity add = open(MeetAddActivity.class);
        ListView rows = (ListView) add.findViewById(R.id.ll);
        assertTrue(text(rows.getAdapter().getView(6, null, rows)).contains("参与人"));
        rows.getAdapter().getView(6, null, rows).findViewById(R.id.title).performClick();
        ContactPicking.tickThenBack(add, "李四");
        assertFalse(text(rows.getAdapter().getView(6, null, rows)).contains("李四"));
    }
}

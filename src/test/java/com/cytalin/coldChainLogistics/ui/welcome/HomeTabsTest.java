package com.cytalin.coldChainLogistics.ui.welcome;

import static com.cytalin.easemob.ChatTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.ui.appnew.activity.NewAppActivity_5_3;
import com.cytalin.easemob.chatuidemo.activity.ChatAllHistoryFragment;
import com.cytalin.easemob.chatuidemo.activity.EaseContactListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    private static String badge(GridView tabs, int index) {
        View tab = tabs.getAdapter().getView(index, null, tabs);
        return tab.findViewById(R.id.frame_unread).getVisibility() == View.VISIBLE
                ? ((TextView) tab.findViewById(R.id.unread_msg_number)).getText().toString() : "";
    }

    @Test
    public void tabsSwitchAndShowTheirContentsWithTheUnreadCount() throws Exception {
        Map<String, Object> me = user("13900000051", "周一");
        Map<String, Object> other = user("13900000052", "吴二");
        logIn(me);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GridView tabs = (GridView) home.findViewById(R.id.dragCrmGridView);
        assertEquals(5, tabs.getCount());
        assertTrue(home.getSupportFragmentManager().getFragments().get(0) instanceof ChatAllHistoryFragment);
        assertEquals("", badge(tabs, 0));

        sentByOtherDevice(other, me, "货到了");
        sentByOtherDevice(other, me, "请签收");
        await(() -> "2".equals(badge(tabs, 0)));
        assertEquals("2", badge(tabs, 0));

        tabs.performItemClick(null, 1, 0);
        StartHomeSupport.await(() -> home.getSupportFragmentManager().getFragments().size() == 2);
        assertTrue(home.getSupportFragmentManager().getFragments().get(1) instanceof EaseContactListFragment);
        assertTrue(home.getSupportFragmentManager().getFragments().get(1).isVisible());
        assertTrue(home.getSupportFragmentManager().getFragments().get(0).isHidden());

        tabs.performItemClick(null, 3, 0);
        assertNotNull(StartHomeSupport.next(home, NewAppActivity_5_3.class));
    }
}

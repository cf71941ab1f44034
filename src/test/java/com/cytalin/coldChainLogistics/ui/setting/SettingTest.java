/*
 * Walks from the home grid through the personal page to the settings screen in Robolectric,
 * changes the contact display mode and logs out. It checks the stored preferences and that the
 * earlier screens finish.
 */
package com.cytalin.coldChainLogistics.ui.setting;

import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.ui.coldchain.activity.MyInfoActivity;
import com.cytalin.coldChainLogistics.ui.login.LoginActivity;
import com.cytalin.coldChainLogistics.ui.welcome.HomeActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Test
    public void contactDisplayModeAndLogOutBackToLogIn() throws Exception {
        signedIn("13900000061");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((GridView) home.findViewById(R.id.dragCrmGridView)).performItemClick(null, 4, 0);
        MyInfoActivity me = next(home, MyInfoActivity.class);
        // the "me" page's setting button calls the app through the bridge
        ((BridgeWebView) me.findViewById(R.id.webView1)).getHandler("setting").handler("{}", null);
        SettingActiviy setting = next(me, SettingActiviy.class);

        click(setting, R.id.tv_contact_show_mode);
        ContactShowModeSettingActivity mode = next(setting, ContactShowModeSettingActivity.class);
        click(mode, R.id.tv_style_group);
        // Choosing the grouped style stores "1" under contact_show_mode and closes the picker.
        assertEquals("1", ShareInfo.newInstance(setting).getString("contact_show_mode"));
        assertTrue(mode.isFinishing());

        click(setting, R.id.btn_logout);
        assertNotNull(next(setting, LoginActivity.class));
        // Logging out opens the login screen, finishes the home and info screens left behind, and
        // clears the login flag.
        assertTrue(home.isFinishing());
        assertTrue(me.isFinishing());
        assertFalse(ShareInfo.newInstance(setting).getBoolean("islogin"));
    }
}

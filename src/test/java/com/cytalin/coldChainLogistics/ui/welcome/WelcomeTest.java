/*
 * Runs the splash screen from a cold launch and checks where it leads. Each test builds
 * WelComeActivity, advances the main looper's clock so the splash's delayed work runs, then takes
 * the next started screen with StartHomeSupport.next. Stored log-in state from signedIn decides
 * the route: the guide when none is saved, and home after a repeated sign-in when one is.
 */
package com.cytalin.coldChainLogistics.ui.welcome;

import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.ui.welcome.guide.GuidePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    @Test
    public void firstLaunchShowsTheGuideThenHome() throws Exception {
        WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        // The five idle seconds let the splash's timed hand-off fire; without them no next
        // activity would have been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        GuidePageActivity guide = next(welcome, GuidePageActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
        pager.setCurrentItem(2);
        guide.findViewById(R.id.bt_login).performClick();
        assertNotNull(next(guide, HomeActivity.class));
        assertTrue(ShareInfo.newInstance(RuntimeEnvironment.getApplication()).getBoolean("no_show_guide"));
    }

    @Test
    public void savedLogInSignsInAgainAtLaunch() throws Exception {
        signedIn("13900000021");
        // Blanking the stored server address shows that the launch sign-in writes it back. The
        // assert expects the value signedIn saved.
        ShareInfo.newInstance(RuntimeEnvironment.getApplication()).put("xxzx_ip", "");
        WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNotNull(next(welcome, HomeActivity.class));
        assertTrue(ShareInfo.newInstance(welcome).getString("xxzx_ip").startsWith("http://api.example"));
    }

    @Test
    public void comingBackToTheSplashWhileItSignsInOpensHomeOnce() throws Exception {
        signedIn("13900015002");
        ActivityController<WelComeActivity> splash = Robolectric.buildActivity(WelComeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A full pause-to-resume cycle one second in, while the sign-in may still be running. The
        // resumed splash must not start home a second time.
        splash.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await(() -> answered());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        int homes = 0;
        // Drains every intent the splash started, counting only HomeActivity. Exactly one must be
        // found after all Volley answers are delivered.
        for (Intent i; (i = shadowOf(splash.get()).getNextStartedActivity()) != null; ) {
            homes += HomeActivity.class.getName().equals(i.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, homes);
    }
}

package com.cytalin.coldChainLogistics;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets a TabActivity start its tabs' activities through its LocalActivityManager, as on a device.
 * Robolectric's own shadows of TabHost, TabSpec, TabActivity and ActivityGroup keep the tabs in a list
 * and never build a tab's content; these empty shadows take their place so the framework code runs.
 * The framework then launches the child in ActivityThread.performLaunchActivity, which asks
 * SdkSandboxActivityAuthority about the intent with the thread's system context, null under Robolectric.
 * src/test/resources/robolectric.properties registers them for every test, so shadowOf(TabHost) and
 * shadowOf(TabSpec) are not used.
 */
public final class RealTabShadows {
    private RealTabShadows() {
    }

    @Implements(TabHost.class)
    public static class Host extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }

    @Implements(TabActivity.class)
    public static class Tabs extends ShadowActivity {
    }

    @Implements(ActivityGroup.class)
    public static class Group extends ShadowActivity {
    }

    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false, minSdk = 34)
    public static class NoSandbox {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }
}

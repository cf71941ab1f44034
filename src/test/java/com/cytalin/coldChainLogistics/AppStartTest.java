/*
 * Checks under Robolectric that the application object is InstantMessageApplication. It also
 * checks that the manifest's launcher intent resolves to WelComeActivity and that this activity
 * can be created, started and resumed.
 */
package com.cytalin.coldChainLogistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.ui.welcome.WelComeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void manifestLauncherBringsUpWelcome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof InstantMessageApplication);
        // Limiting the intent to the app's own package keeps resolution to activities this
        // manifest declares.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        assertEquals(WelComeActivity.class.getName(), info.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        // setup() drives the activity through create, start, postCreate, resume and visible, so a
        // failure in the welcome screen's start-up fails this test.
        Activity a = Robolectric.buildActivity(cls, launch).setup().get();
        assertTrue(a instanceof WelComeActivity);
    }
}

/*
 * Walks the app's start flow under Robolectric and prints each screen's visible text: welcome,
 * guide, home, then a direct login and home again. It asserts only that the expected screen
 * follows each step. StubServer must be running first, and the account is signed up on it before
 * the login screen submits the same credentials. Screens are reached either by advancing the main
 * looper's clock or by clicking. StartHomeSupport's next is given the previous activity and the
 * class expected to follow it.
 */
package com.cytalin.coldChainLogistics;

import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.click;
import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.next;
import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.ui.login.LoginActivity;
import com.cytalin.coldChainLogistics.ui.welcome.HomeActivity;
import com.cytalin.coldChainLogistics.ui.welcome.WelComeActivity;
import com.cytalin.coldChainLogistics.ui.welcome.guide.GuidePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.AccountRoutes;
import stubserver.StubServer;

/**
 * The start command (README): with the stand-in server running, Robolectric launches the manifest's launcher and
 * follows the app's own flow, welcome, guide, home, log-in and home again, printing what each screen shows.
 * Run with {@code mvn -B test -Dtest=StartApp}; the ordinary test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        assertEquals(WelComeActivity.class.getName(), info.activityInfo.name);
        Activity welcome = Robolectric.buildActivity(WelComeActivity.class, launch).setup().get();
        show(welcome);
        // Advances the paused main looper's clock by five seconds, so messages the welcome screen
        // posted with a delay within that time run before the next screen is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        GuidePageActivity guide = next(welcome, GuidePageActivity.class);
        show(guide);
        ((ViewPager) guide.findViewById(R.id.guide_viewpager)).setCurrentItem(2);
        // The login button sits on the guide's third page, which the pager call just above shows.
        click(guide, R.id.bt_login);
        HomeActivity home = next(guide, HomeActivity.class);
        show(home);

        // Credentials can be overridden with -Dstart.mobile and -Dstart.password; otherwise the
        // defaults are used both to sign up and to log in.
        String mobile = System.getProperty("start.mobile", "13800000000");
        String password = System.getProperty("start.password", "start123");
        AccountRoutes.signUp(mobile, password, "Start user");
        // The login screen is built directly rather than reached from home.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_name_login, mobile);
        type(login, R.id.et_pwd_login, password);
        show(login);
        click(login, R.id.btn_login);
        show(next(login, HomeActivity.class));
    }

    private static void show(Activity a) {
        System.out.println("== " + a.getClass().getSimpleName());
        print(a.getWindow().getDecorView(), "   ");
    }

    private static void print(View v, String indent) {
        // A hidden view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            // Every printed line has the same indent, so the output is a flat list of texts in
            // tree order, not a nested outline.
            System.out.println(indent + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent);
            }
        }
    }
}

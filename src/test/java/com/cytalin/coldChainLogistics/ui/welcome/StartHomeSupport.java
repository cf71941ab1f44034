package com.cytalin.coldChainLogistics.ui.welcome;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshAdapterViewBase;
import com.cytalin.coldChainLogistics.network.VolleyRequest;
import com.cytalin.coldChainLogistics.tools.ShareInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.AccountRoutes;
import stubserver.StubServer;

/** What the start-home tests share: a signed-in member as the log-in leaves it, typing, waiting for answers and screens. */
public final class StartHomeSupport {
    private StartHomeSupport() {
    }

    /** A registered member whose log-in state is stored as the log-in screen stores it. */
    public static Map<String, Object> signedIn(String mobile) throws Exception {
        StubServer.start();
        Map<String, Object> m = AccountRoutes.signUp(mobile, "secret", "用户" + mobile.substring(7));
        ShareInfo s = ShareInfo.newInstance(RuntimeEnvironment.getApplication());
        s.put("islogin", true);
        s.put("userId", String.valueOf(m.get("id")));
        s.put("token", "t" + m.get("id"));
        s.put("huanxinid", mobile);
        s.put("user_mobile", mobile);
        s.put("realName", String.valueOf(m.get("realName")));
        s.put("loginPwd", String.valueOf(m.get("password")));
        s.put("xxzx_ip", "http://api.example:8811");
        return m;
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(v);
        v.performClick();
    }

    /** Idles the main looper until done holds; fails, naming the waiting line and the last toast, after a minute. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                StackTraceElement[] at = new Throwable().getStackTrace();
                throw new AssertionError("waited a minute at " + java.util.Arrays.stream(at)
                        .filter(e -> e.getClassName().endsWith("Test")).findFirst().orElse(at[1])
                        + " for what never came (last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + ")");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** True once every request the app sent through Volley has had its answer delivered. */
    public static boolean answered() {
        Object queue = ReflectionHelpers.getStaticField(VolleyRequest.class, "mRequestQueue");
        return ((java.util.Set<?>) ReflectionHelpers.getField(queue, "mCurrentRequests")).isEmpty();
    }

    /** Waits for the screen {@code from} starts next and brings it up with the intent it was given. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) throws InterruptedException {
        return Robolectric.buildActivity(cls, nextIntent(from, cls)).setup().get();
    }

    /** Waits for the intent with which {@code from} starts the screen {@code cls} next. */
    public static Intent nextIntent(Activity from, Class<? extends Activity> cls) throws InterruptedException {
        final Intent[] seen = new Intent[1];
        await(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            while (i != null && (i.getComponent() == null || !cls.getName().equals(i.getComponent().getClassName()))) {
                i = shadowOf(from).getNextStartedActivity();
            }
            seen[0] = i;
            return i != null;
        });
        assertNotNull("no " + cls.getSimpleName() + " started", seen[0]);
        return seen[0];
    }

    /** A finger pulls the list up from its bottom and lets go. */
    public static void pullUp(PullToRefreshAdapterViewBase<? extends ListView> pull) {
        ListView list = pull.getRefreshableView();
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        float from = pull.getHeight() * 0.8f, to = pull.getHeight() * 0.1f;
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int i = 1; i <= 10; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 10, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, to, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
